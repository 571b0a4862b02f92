/*
 * Works out how many grid columns fit the screen width, measured in dp.
 */
package com.zendenor.play.catalog;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utility {

    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int scalingFactor = 120;
        //Change scaling factor only for tablets
        if (dpWidth >= 600) {
            scalingFactor = 187;
        }
        // Truncates the result, so a 411dp phone gives 411/120 = 3 columns and an 800dp tablet
        // gives 800/187 = 4.
        return (int) (dpWidth / scalingFactor);
    }
}
