package com.yy.android.sniper.api.event;

/**
 * Stand-in for the app's bus-event binder: subscribes a target's bus handlers and drops them.
 */
public interface EventBinder<T> {
    void bindEvent(T target);

    void unBindEvent();
}
