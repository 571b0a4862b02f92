/*
 * Works out how many grid columns fit the screen width, measured in dp.
 */
package com.syrabex.play.catalog;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utility {
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        // For example, 800 px at density 2 is 400 dp, and 400/120 gives 3 columns; 1280 px at
        // density 2 is 640 dp, and 640/187 gives 3 columns.
        int scalingFactor = dpWidth >= 600 ? 187 : 120;
        return (int) (dpWidth / scalingFactor);
    }
}
