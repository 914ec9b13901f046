package com.yy.mobile.ylink.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's api registry: getApi returns the api the host registered, or null.
 */
public class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();
    private final Map<Class<?>, Object> apis = new HashMap<>();

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void registerApi(Class<T> cls, T api) {
        apis.put(cls, api);
    }

    public synchronized <T> T getApi(Class<T> cls) {
        return cls.cast(apis.get(cls));
    }
}
