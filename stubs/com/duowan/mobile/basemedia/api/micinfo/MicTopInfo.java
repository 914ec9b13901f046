package com.duowan.mobile.basemedia.api.micinfo;

/**
 * Stand-in for the app's entry of the mic queue: an anchor's uid and nickname (may be unknown).
 */
public class MicTopInfo {
    public long uid;
    public String name;

    public MicTopInfo(long uid, String name) {
        this.uid = uid;
        this.name = name;
    }
}
