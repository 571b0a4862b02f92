package com.syrabex.googleanalytics;

import com.google.android.gms.analytics.Tracker;

/**
 * Represents the base tracker which is used to log event and screen hits.
 */
public class PlayTracker {

    private Tracker tracker;
    private PlayScreenClient screenClient;
    private PlayEventClient eventClient;

    /**
     * Both clients wrap this one Tracker, so screen values set through one apply to hits of the
     * other.
     */
    PlayTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Returns the screen logging service.
     */
    public PlayScreenClient getScreenClient() {
        // Created lazily on first use, without locking.
        if(this.screenClient == null)
            this.screenClient = new PlayScreenClient(tracker);
        return this.screenClient;
    }

    /**
     * Returns the event logging service.
     */
    public PlayEventClient getEventClient() {
        if(this.eventClient == null)
            this.eventClient = new PlayEventClient(tracker);
        return this.eventClient;
    }
}
