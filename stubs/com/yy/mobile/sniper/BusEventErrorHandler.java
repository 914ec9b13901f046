package com.yy.mobile.sniper;

import com.yy.mobile.util.log.MLog;

/**
 * Stand-in for the app's handler of errors thrown by bus-event handlers: logs them.
 */
public class BusEventErrorHandler {
    public static void handleThrow(Object target, String method, Object event, Throwable throwable) {
        MLog.error("BusEventErrorHandler", target + "." + method + "(" + event + ") threw " + throwable);
        MLog.error("BusEventErrorHandler", throwable);
    }
}
