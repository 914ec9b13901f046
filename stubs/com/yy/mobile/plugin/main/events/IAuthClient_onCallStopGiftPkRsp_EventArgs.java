package com.yy.mobile.plugin.main.events;

/**
 * Stand-in for the app's event with the result of a stop-PK request (-1 when it timed out).
 */
public class IAuthClient_onCallStopGiftPkRsp_EventArgs {
    private final int result;

    public IAuthClient_onCallStopGiftPkRsp_EventArgs(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
