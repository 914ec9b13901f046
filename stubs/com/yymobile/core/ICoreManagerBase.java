package com.yymobile.core;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's core manager: getCore answers from the cores the host registers and from
 * the registered DartsFactory maps; addClient binds a core's bus events.
 */
public class ICoreManagerBase {
    private static final Map<Class<?>, Object> CORES = new ConcurrentHashMap<>();
    private static final Map<String, DartsFactory> FACTORIES = new ConcurrentHashMap<>();

    public static void registerCore(Class<?> cls, Object core) {
        CORES.put(cls, core);
    }

    public static void registerDartsFactory(DartsFactory factory) {
        FACTORIES.put(factory.getDartsFactoryName(), factory);
    }

    public static Object getCore(Class<?> cls) {
        Object core = CORES.get(cls);
        if (core != null) {
            return core;
        }
        for (DartsFactory factory : FACTORIES.values()) {
            Darts darts = factory.getDartsMap().get(cls);
            if (darts != null) {
                return darts.getInstance();
            }
        }
        return null;
    }

    public static void addClient(AbstractBaseCore client) {
        client.onEventBind();
    }
}
