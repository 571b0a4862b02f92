/*
 * Static pass-throughs to DateConverter that add no logic of their own.
 */
package com.syrabex.play.utils;

/**
 * Backend dates as milliseconds, and whole days between two such times.
 */
public class TimeUtils {

    /** Milliseconds of a backend date (ISO or milliseconds as text); 0 when unreadable. */
    public static long parseDate(String date) {
        return DateConverter.parse(date);
    }

    /** Whole days from one time to another (negative when to is before from). */
    public static long daysBetween(long from, long to) {
        // E.g. from 0 to 86,400,000 ms gives 1, and swapping the arguments gives -1.
        return DateConverter.diffInDays(from, to);
    }
}
