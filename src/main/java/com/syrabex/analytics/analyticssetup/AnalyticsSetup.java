/*
 * Sends an activity to AnalyticsTracker as an activity event, named by its simple class name with
 * its title as the screen name. A null activity is ignored and a null title is sent as an empty
 * string.
 */
package com.syrabex.analytics.analyticssetup;

import android.app.Activity;

import com.syrabex.analytics.AnalyticsTracker;

/**
 * Records which activity the user is on when it shows something of its own (popups).
 */
public class AnalyticsSetup {

    private AnalyticsSetup() {
    }

    public static void trackActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        CharSequence title = activity.getTitle();
        AnalyticsTracker.getInstance().logActivityEvent(activity.getClass().getSimpleName(),
                title == null ? "" : title.toString());
    }
}
