package com.yymobile.core.channel;

/**
 * Stand-in for the app's channel state.
 */
public enum ChannelState {
    No_Channel, In_Channel
}
