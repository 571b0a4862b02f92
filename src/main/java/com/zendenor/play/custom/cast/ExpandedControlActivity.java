/*
 * Shows the Cast framework's expanded controller and records in AppPreferences whether it is in
 * the foreground. The boolean is written true after the screen resumes and false before it pauses,
 * so it is true only between those two callbacks.
 */
package com.zendenor.play.custom.cast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.syrabex.play.datamanager.AppPreferences;

/**
 * The full-screen controls of the title playing on the cast device (the Cast framework's expanded
 * controller). While it is shown, IS_EXP_CNTRL_VIEVED is set, so that ChromeCastController keeps
 * the title that finishes playing.
 */
public class ExpandedControlActivity extends ExpandedControllerActivity {

    @Override
    protected void onResume() {
        super.onResume();
        AppPreferences.getInstance().putBoolean("IS_EXP_CNTRL_VIEVED", true);
    }

    @Override
    protected void onPause() {
        AppPreferences.getInstance().putBoolean("IS_EXP_CNTRL_VIEVED", false);
        super.onPause();
    }
}
