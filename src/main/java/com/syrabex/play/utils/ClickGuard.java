/*
 * One timestamp is kept for the whole process, so taps on different buttons count against each
 * other.
 */
package com.syrabex.play.utils;

import android.os.SystemClock;

/**
 * Drops a second tap that comes within a short time of the one before.
 */
public class ClickGuard {

    private static final long MIN_INTERVAL_MS = 600;
    /**
     * Starting at minus the interval lets the very first tap pass, even while elapsedRealtime is
     * still small.
     */
    private static long lastClick = -MIN_INTERVAL_MS;

    /** True when this tap comes too soon after the last accepted one; an accepted tap is remembered. */
    public static synchronized boolean isDoubleClick() {
        // elapsedRealtime keeps counting regardless of wall-clock changes, so setting the clock
        // neither blocks nor frees taps.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
