// Stand-in for the host app's navigation bar helper: reads the framework's navigation bar height.
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.content.res.Resources;

public class NavigationBarUtils {
    /** The framework dimen navigation_bar_height in pixels, 0 when absent. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
