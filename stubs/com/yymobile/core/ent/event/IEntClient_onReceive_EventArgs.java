package com.yymobile.core.ent.event;

import com.yymobile.core.ent.protos.IEntProtocol;

/**
 * Stand-in for the app's event of a received protocol reply.
 */
public class IEntClient_onReceive_EventArgs {
    private final IEntProtocol protocol;

    public IEntClient_onReceive_EventArgs(IEntProtocol protocol) {
        this.protocol = protocol;
    }

    public IEntProtocol getProtocol() {
        return protocol;
    }
}
