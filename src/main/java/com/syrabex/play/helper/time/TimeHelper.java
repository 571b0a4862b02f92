/*
 * Static clock readings only; the private constructor keeps the class from being instantiated.
 * Both millisecond methods read the wall clock, so their values shift if the device time is
 * changed.
 */
package com.syrabex.play.helper.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Clock readings for cache ages, request cache-busting and error reports.
 */
public final class TimeHelper {

    private TimeHelper() {
    }

    /**
     * Now in milliseconds since the epoch; the repositories compare it with updatedAt + ttl (ms).
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Now in milliseconds, sent as a query value so every lookup URL is new.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Now as an ISO 8601 UTC text, e.g. "2016-06-27T16:12:54+0000".
     */
    public static String getCurrentTimestamp() {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps ASCII digits whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
