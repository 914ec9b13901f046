package com.yy.mobile.liveapi.gift;

/**
 * Stand-in for the app's gift event; eventId 0 says the gift config was loaded.
 */
public class GiftEvent {
    public int eventId;

    public GiftEvent(int eventId) {
        this.eventId = eventId;
    }
}
