package com.yy.mobile.liveapi.gift;

import java.util.List;

/**
 * Stand-in for the app's gift service.
 */
public interface IGiftServiceApi {
    List<ExternalPaidGiftConfig> getPutAwayGiftList();

    /** Loads the gift config; a GiftEvent is posted once it has the list. */
    void queryGiftConfig();
}
