/*
 * Replacement for the maker's helper library (not served): the largest safe inset of the display
 * cutout in pixels, "0" without a cutout.
 */
package com.plugins.lib.base;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class NotchUtils {
    public static String getDisplayMargin(Activity activity) {
        if (Build.VERSION.SDK_INT < 28) {
            return "0";
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return "0";
        }
        int margin = Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
        return String.valueOf(margin);
    }
}
