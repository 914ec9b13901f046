package com.duowan.mobile.basemedia.api.event;

/**
 * Stand-in for the app's event that the mic queue's top entries were queried.
 */
public class IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs {
}
