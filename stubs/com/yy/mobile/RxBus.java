package com.yy.mobile;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Stand-in for the app's event bus: every posted event goes to the subscribers registered for
 * its class, on the posting thread. The app's delivery flags are accepted and not needed here.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> register(Class<T> cls) {
        return bus.ofType(cls);
    }

    public <T> Observable<T> register(Class<T> cls, boolean flag) {
        return register(cls);
    }

    public <T> Observable<T> register(Class<T> cls, boolean flag, boolean sync) {
        return register(cls);
    }
}
