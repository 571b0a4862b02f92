// Stand-in for the WebEngage SDK's WebEngageActivityLifeCycleCallbacks: follows which activity is in front and
// logs it.
package com.webengage.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class WebEngageActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "WebEngageLifecycle";

    private String currentActivity;

    /**
     * The context is ignored, and this stub only logs resumes and pauses; WebEngage's own class
     * drives the SDK's session tracking.
     */
    public WebEngageActivityLifeCycleCallbacks(Context context) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity.getClass().getName();
        Log.d(TAG, "Resumed " + currentActivity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.getClass().getName().equals(currentActivity)) {
            currentActivity = null;
        }
        Log.d(TAG, "Paused " + activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
