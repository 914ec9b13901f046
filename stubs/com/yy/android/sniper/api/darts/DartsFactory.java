package com.yy.android.sniper.api.darts;

import java.util.Map;

/**
 * Stand-in for the app's generated service factories: each maps service interfaces to the Darts
 * that make their implementations.
 */
public interface DartsFactory {
    Map<Class, Darts> getDartsMap();

    String getDartsFactoryName();
}
