package com.duowan.mobile.basemedia.api.channel;

import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's channel service: answers with the channel and mic queue the host joins.
 */
public class ChannelApi {
    public static class Factory {
        private static final ChannelApi INSTANCE = new ChannelApi();

        public static ChannelApi get() {
            return INSTANCE;
        }
    }

    private ChannelInfo currentChannelInfo = new ChannelInfo(0, 0, null);
    private ChannelState channelState = ChannelState.No_Channel;
    private List<MicTopInfo> micQueue = new ArrayList<>();

    public synchronized void join(ChannelInfo info, List<MicTopInfo> queue) {
        currentChannelInfo = info;
        micQueue = queue;
        channelState = ChannelState.In_Channel;
    }

    public synchronized void leave() {
        currentChannelInfo = new ChannelInfo(0, 0, null);
        micQueue = new ArrayList<>();
        channelState = ChannelState.No_Channel;
    }

    public synchronized ChannelInfo getCurrentChannelInfo() {
        return currentChannelInfo;
    }

    public synchronized ChannelState getChannelState() {
        return channelState;
    }

    public synchronized List<MicTopInfo> getCurrentMicQueue() {
        return micQueue;
    }
}
