package com.yy.android.sniper.api.darts;

/**
 * Stand-in for the app's service-lookup entry: knows how to make one implementation and hands it
 * out, keeping the first instance when it is a singleton.
 */
public class Darts {
    public interface InnerClass {
        Object getImplInstance();
    }

    private final boolean singleton;
    private final InnerClass innerClass;
    private Object instance;

    public Darts(boolean singleton, InnerClass innerClass) {
        this.singleton = singleton;
        this.innerClass = innerClass;
    }

    public synchronized Object getInstance() {
        if (!singleton) {
            return innerClass.getImplInstance();
        }
        if (instance == null) {
            instance = innerClass.getImplInstance();
        }
        return instance;
    }
}
