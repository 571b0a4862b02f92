/*
 * Holds the process-wide GoogleAnalytics instance and one cached PlayTracker per TrackerType, all
 * in static fields. initialize must run first: it stores the context that the no-argument
 * getAnalyticsInstance uses, and it installs an exception reporter. Later callers go through
 * getTracker, which builds each tracker once, on its first request.
 */
package com.syrabex.googleanalytics;

import android.content.Context;
import android.util.Log;

import com.lanvevan.alt.R;
import com.syrabex.play.constants.AppConstants;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {

    private static final String PROPERTY_ID =  "UA-00000000-0";
    private static GoogleAnalytics analytics;
    private static Context context;

    static Map<TrackerType , PlayTracker> trackers = new HashMap<TrackerType, PlayTracker>();

    public static void initialize(Context context) {
        AnalyticsTracker.context = context;
        initializeUncaughtExceptionHandler();
    }

    /**
     * The previous default handler is passed in, so uncaught exceptions are reported and still
     * reach it.
     */
    private static void initializeUncaughtExceptionHandler() {
        Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(
                getAnalyticsInstance().newTracker(PROPERTY_ID),
                Thread.getDefaultUncaughtExceptionHandler(),
                context);

// Make myHandler the new default uncaught exception handler.
        Thread.setDefaultUncaughtExceptionHandler(myHandler);
    }

    public static synchronized GoogleAnalytics getAnalyticsInstance()
    {
        // Without initialize the context is null; the error is logged, but the lookup below still
        // runs with that null.
        if (context == null) {
            Log.e("GoogleAnalytics", " AnalyticsTracker " + AppConstants.ga);
        }
        if(analytics == null) {
            analytics = GoogleAnalytics.getInstance(context);
        }
        return analytics;
    }

    /**
     * This context is used only if no instance exists yet, and it is not stored.
     */
    public static synchronized GoogleAnalytics getAnalyticsInstance(Context context)
    {
        if(analytics == null) {
            analytics = GoogleAnalytics.getInstance(context);
        }
        return analytics;
    }

    /**
     * Builds a tracker the first time a type is asked for and returns the cached one after that.
     * APP_TRACKER uses the property id; GLOBAL_TRACKER and any other type are built from XML
     * tracker resources.
     */
    public static synchronized PlayTracker getTracker(TrackerType trackerName) {
        if(!trackers.containsKey(trackerName)) {
            GoogleAnalytics analytics = getAnalyticsInstance();
            Tracker tracker = null;
            if (trackerName == TrackerType.APP_TRACKER) {
                tracker = analytics.newTracker(PROPERTY_ID);
            } else if (trackerName == TrackerType.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            trackers.put(trackerName, new PlayTracker(tracker));
        }
        return trackers.get(trackerName);
    }

    /** A screen view: the page, under the flow it belongs to as its screen. */
    public static void logScreenView(String page, String flow) {
        getTracker(TrackerType.APP_TRACKER).getScreenClient().logPage(page, flow);
    }

    /** An event of a flow: the flow is its category, the event its action. */
    public static void trackEvent(String event, String flow) {
        // Sent through the three-argument logEvent, so the label is empty and the value is 0.
        getTracker(TrackerType.APP_TRACKER).getEventClient().logEvent(flow, event, "");
    }
}
