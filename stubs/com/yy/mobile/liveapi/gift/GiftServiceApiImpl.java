package com.yy.mobile.liveapi.gift;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's gift service: the put-away list is what was loaded; queryGiftConfig
 * loads the server's config later on the main looper and, once it
 * has a list, posts GiftEvent(0).
 */
public class GiftServiceApiImpl implements IGiftServiceApi {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile List<ExternalPaidGiftConfig> serverConfig = new ArrayList<>();
    private volatile List<ExternalPaidGiftConfig> putAwayList = new ArrayList<>();

    /** The host's data: the gifts the gift server has, and whether the app has loaded them yet. */
    public void setServerConfig(List<ExternalPaidGiftConfig> config, boolean loaded) {
        serverConfig = config;
        putAwayList = loaded ? new ArrayList<>(config) : new ArrayList<ExternalPaidGiftConfig>();
    }

    @Override
    public List<ExternalPaidGiftConfig> getPutAwayGiftList() {
        return putAwayList;
    }

    @Override
    public void queryGiftConfig() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!serverConfig.isEmpty()) {
                    putAwayList = new ArrayList<>(serverConfig);
                    RxBus.getDefault().post(new GiftEvent(0));
                }
            }
        });
    }
}
