package com.yymobile.liveapi.plugincenter;

/**
 * Stand-in for the app's plug-in center api; the host implements it.
 */
public interface PluginCenterApi {
    void closePlugin(long pluginId);
}
