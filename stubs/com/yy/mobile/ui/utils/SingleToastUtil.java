// Stand-in for the host app's toast helper: shows one toast at a time, replacing the previous one.
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.widget.Toast;

public class SingleToastUtil {
    private static Toast sToast;

    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
