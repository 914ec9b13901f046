package com.duowan.mobile.basemedia.api.micinfo;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;

import java.util.List;

/**
 * Stand-in for the app's mic-queue service: the mic queue of the channel the host joined.
 */
public class ChannelMicCoreImpl implements IChannelMicCore {
    @Override
    public List<MicTopInfo> getMicQueueListInfo() {
        return ChannelApi.Factory.get().getCurrentMicQueue();
    }
}
