/*
 * Registers a single, lazily built GiftPkCoreImpl as the implementation of IGiftPkCore. The
 * constructor fills a map from interface class to Darts entry. Each entry's callback returns the
 * shared instance from the nested holder class, so the GiftPkCoreImpl is created on the first
 * request for it, not when the factory is built.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.creategiftpk.core.GiftPkCoreImpl;
import com.yy.mobile.creategiftpk.core.IGiftPkCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class creategiftpk$$$DartsFactory$$$proxy implements DartsFactory {
    private List<Darts> mDartsList;
    private Map<Class, Darts> mDartsMap;

    public creategiftpk$$$DartsFactory$$$proxy() {
        init();
    }

    private void init() {
        mDartsMap = new HashMap<>();
        final Darts dart0 = new Darts(true, new Darts.InnerClass() {
            public Object getImplInstance() {
                return creategiftpk$$$DartsFactory$$$proxy.getGiftPkCoreImplInstance();
            }
        });
            mDartsMap.put(IGiftPkCore.class, dart0);
    }

    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    public String getDartsFactoryName() {
        return "creategiftpk$$$DartsFactory$$$proxy";
    }


    public static GiftPkCoreImpl getGiftPkCoreImplInstance() {
        return GiftPkCoreImplDartsInnerInstance.instance;
    }
    /**
     * Holder-class idiom: the JVM initializes this class only when instance is first read, so the
     * GiftPkCoreImpl constructor, with its client and protocol registrations, runs once, without
     * extra locking.
     */
    private static class GiftPkCoreImplDartsInnerInstance {
        private static final GiftPkCoreImpl instance = new GiftPkCoreImpl();
    }
}
