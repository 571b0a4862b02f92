/*
 * Opens MainActivity once the splash layout is set, then finishes so the splash screen doesn't
 * stay on the back stack.
 */
package com.syrabex.play;

import android.content.Intent;
import android.os.Bundle;

import com.lanvevan.alt.R;

public class SplashActivity extends AltActivity {
    public static String splashTag = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
