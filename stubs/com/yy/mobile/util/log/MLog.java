// Stand-in for the host app's logger: level checks and writes to android.util.Log.
package com.yy.mobile.util.log;

import android.util.Log;

public class MLog {
    /** Lowest android.util.Log priority that is written: debug and above. */
    private static int sLevel = Log.DEBUG;

    /** True when debug messages are written. */
    public static boolean isLogLevelAboveDebug() {
        return sLevel <= Log.DEBUG;
    }

    /** True when verbose messages are NOT written. */
    public static boolean isLogLevelAboveVerbose() {
        return sLevel > Log.VERBOSE;
    }

    public static void verbose(String tag, String msg) {
        if (sLevel <= Log.VERBOSE) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (sLevel <= Log.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
