/*
 * Works as a static, process-wide throttle with no instances; pause and resume each keep their own
 * timestamp, so a pause never suppresses a resume.
 */
package com.syrabex.play.views;

import android.os.SystemClock;

/**
 * One pause or resume broadcast reaches every downloads page that is open and lists the item
 * (each tab registers its own receiver), so it is logged once: the first check within a short
 * window lets it through and the others in that window are suppressed.
 */
final class DownloadStateChecker {

    private static final long WINDOW_MS = 1000;
    private static final int PAUSE = 0;
    private static final int RESUME = 1;

    /** When a pause and a resume were last let through. */
    private static final long[] lastPassed = {-WINDOW_MS, -WINDOW_MS};

    private DownloadStateChecker() {
    }

    static boolean isPauseSuppressed() {
        return isSuppressed(PAUSE);
    }

    static boolean isResumeSuppressed() {
        return isSuppressed(RESUME);
    }

    /**
     * Synchronized so that two receivers checking at the same moment cannot both pass.
     */
    private static synchronized boolean isSuppressed(int kind) {
        long now = SystemClock.elapsedRealtime();
        // For example, a pause passing at 5000 ms stores 5000. A check at 5600 gives 600 < 1000
        // and is suppressed, while one at 6000 gives 1000 and passes. The starting value of -1000
        // lets the first check pass even at time 0.
        if (now - lastPassed[kind] < WINDOW_MS) {
            return true;
        }
        lastPassed[kind] = now;
        return false;
    }
}
