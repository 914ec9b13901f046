package com.yymobile.core;

import com.yymobile.core.ent.ProtosMapper;
import com.yymobile.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yymobile.core.ent.protos.IEntProtocol;

/**
 * Stand-in for the app's base of a core (service): bus binding hooks, sending a protocol request
 * and receiving the replies that ProtosMapper routes to it.
 */
public abstract class AbstractBaseCore {
    public void onEventBind() {
    }

    public void onEventUnBind() {
    }

    public void onProtocolSuccess(IEntClient_onReceive_EventArgs arg) {
    }

    protected void sendEntRequest(IEntProtocol request) {
        ProtosMapper.send(request);
    }
}
