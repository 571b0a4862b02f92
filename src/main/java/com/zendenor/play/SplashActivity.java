/*
 * Opens MainActivity and finishes at once, so the splash screen does not stay on the back stack;
 * it logs the start and end of onCreate.
 */
package com.zendenor.play;

import android.content.Intent;
import android.os.Bundle;

import com.zendenor.play.utils.AppLogger;

public class SplashActivity extends AltActivity {
    public static String TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppLogger.debug(TAG, "<-- RXTIME onCreate start: ");

        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
        AppLogger.debug(TAG, "RXTIME onCreate end: ");
    }
}
