package com.duowan.mobile.basemedia.api.micinfo;

import java.util.List;

/**
 * Stand-in for the app's mic-queue service.
 */
public interface IChannelMicCore {
    List<MicTopInfo> getMicQueueListInfo();
}
