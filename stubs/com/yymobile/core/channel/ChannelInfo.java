package com.yymobile.core.channel;

/**
 * Stand-in for the app's channel info: top and sub channel ids and the channel's mode.
 */
public class ChannelInfo {
    public enum ChannelMode {
        Free_Mode, Chairman_Mode, MicQueue_Mode
    }

    public long topSid;
    public long subSid;
    public ChannelMode channelMode;

    public ChannelInfo(long topSid, long subSid, ChannelMode channelMode) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.channelMode = channelMode;
    }
}
