/*
 * Converts between dp and px using the system display density, and reports the screen size in dp.
 * Results are rounded to the nearest whole number.
 */
package com.syrabex.play.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Conversions between dp and px on the device's display.
 */
public class DimensionUtils {

    public static int dpToPx(int dp) {
        // Resources.getSystem gives the display's density without needing a context. For example,
        // 16 dp at density 2.625 gives 42 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    /** The screen's width and height in dp. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height follow the current orientation. For example, 1080 by 2160 px at density
        // 2.625 gives 411 by 823 dp.
        return new int[]{Math.round(metrics.widthPixels / metrics.density), Math.round(metrics.heightPixels / metrics.density)};
    }
}
