package com.syrabex.play.views;

import android.os.SystemClock;

/**
 * One pause or resume broadcast reaches every downloads page that is open and lists the item
 * (each tab registers its own receiver), so it is logged once: the first check within a short
 * window lets it through and the others in that window are suppressed.
 */
final class DownloadStateChecker {

    private static final long WINDOW_MS = 1000;

    private static long lastPause = -WINDOW_MS;
    private static long lastResume = -WINDOW_MS;

    private DownloadStateChecker() {
    }

    static synchronized boolean isPauseSuppressed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastPause < WINDOW_MS) {
            return true;
        }
        lastPause = now;
        return false;
    }

    static synchronized boolean isResumeSuppressed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastResume < WINDOW_MS) {
            return true;
        }
        lastResume = now;
        return false;
    }
}
