package com.syrabex.googleanalytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Represents the screen tracker. Sends the screen name hit to the Analytics SDK whenever a new page is visible.
 */
public class PlayScreenClient {

    /**
     * The same Tracker is used by the PlayEventClient of the same PlayTracker.
     */
    private Tracker tracker;

    PlayScreenClient(Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Sends the screen view hit to the Analytics SDK. Tracker parses the HitBuilders.ScreenViewBuilder().build()
     * and logs page view hit.
     *
     * @param screenName I/P activity name.
     */
    public void logPage(String screenName) {

        try {
            // setPage and setScreenName stay on the tracker, so every later hit from it, events
            // included, carries these values until they are changed.
            this.tracker.setPage(screenName);
            this.tracker.setScreenName(screenName);
            this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the screen view hit to the Analytics SDK. Tracker parses the HitBuilders.ScreenViewBuilder().build()
     * and logs page view hit.
     *
     * @param pageName   I/P page name.
     * @param screenName I/P activity name.
     */
    public void logPage(String pageName, String screenName) {

        try {
            // Page and screen name can differ here, unlike the single-argument overload.
            this.tracker.setPage(pageName);
            this.tracker.setScreenName(screenName);
            this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the screen view hit to the Analytics SDK. Tracker parses the HitBuilders.ScreenViewBuilder().build()
     * and logs page view hit.
     * HitBuilders.ScreenViewBuilder is a hit type used for screen view.
     *
     * @param screenName I/P screen value.
     */
    public void logScreen(String screenName) {
        try {
            // Leaves the previously set page in place.
            this.tracker.setScreenName(screenName);
            this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
