package com.yy.mobile.plugin.main.events;

/**
 * Stand-in for the app's notice that a running gift PK is to stop.
 */
public class IAuthClient_onStopGiftPk_EventArgs {
    private final int pking;

    public IAuthClient_onStopGiftPk_EventArgs(int pking) {
        this.pking = pking;
    }

    public int getPking() {
        return pking;
    }
}
