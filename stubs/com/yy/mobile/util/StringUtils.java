// Stand-in for the host app's string helpers: emptiness check and lenient int parsing.
package com.yy.mobile.util;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Parses the trimmed text; 0 for null or non-numeric input. */
    public static int safeParseInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
