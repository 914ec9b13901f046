// Stand-in for the host app's screen helper: reports the display size in pixels.
package com.yy.mobile.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ResolutionUtils {
    public static void getScreenSize(Context context, Point out) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        out.set(dm.widthPixels, dm.heightPixels);
    }
}
