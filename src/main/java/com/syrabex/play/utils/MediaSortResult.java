/*
 * Immutable value carrying one load state of a paged list. The factory methods set count only for
 * LOADED and message only for FAILED, leaving 0 and null otherwise.
 */
package com.syrabex.play.utils;

/**
 * State of a paged media or review list while it loads: loading, loaded (with how many items the
 * page brought) or failed (with the message to show).
 */
public class MediaSortResult {

    public static final int LOADING = 0;
    public static final int LOADED = 1;
    public static final int FAILED = 2;

    private final int status;
    private final int count;
    private final String message;

    /**
     * The constructor does not check the status against the three constants or tie count and
     * message to it; the factory methods keep those pairings.
     */
    public MediaSortResult(int status, int count, String message) {
        this.status = status;
        this.count = count;
        this.message = message;
    }

    public static MediaSortResult loading() {
        return new MediaSortResult(LOADING, 0, null);
    }

    public static MediaSortResult loaded(int count) {
        return new MediaSortResult(LOADED, count, null);
    }

    public static MediaSortResult failed(String message) {
        return new MediaSortResult(FAILED, 0, message);
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }
}
