/*
 * Thin static wrappers that reduce backend dates to milliseconds through DateConverter and compare
 * those values.
 */
package com.zendenor.play.utils;

import com.syrabex.play.utils.DateConverter;

/**
 * Backend dates (ISO 8601 or milliseconds as text) compared as milliseconds.
 */
public class TimeUtils {

    /** Milliseconds of the date; 0 when it cannot be read. */
    public static long parseTime(String date) {
        return DateConverter.parse(date);
    }

    /** Negative when first is before second, 0 when equal, positive when after. */
    public static int compareTime(long first, long second) {
        // Long.compare is used instead of subtraction, so values far apart cannot overflow the int
        // result.
        return Long.compare(first, second);
    }

    /** True when validTo is not after currentDate (an unreadable validTo counts as expired). */
    public static boolean isExpired(String currentDate, String validTo) {
        // An equal date counts as expired, because the comparison is less-than-or-equal.
        return parseTime(validTo) <= parseTime(currentDate);
    }

    /** Whole days from now to end, both in milliseconds (negative once end has passed). */
    public static int getRemainingDays(long now, long end) {
        // The long day count is narrowed to int.
        return (int) DateConverter.diffInDays(now, end);
    }

    /** True when first is a later date than second. */
    public static boolean isAfter(String first, String second) {
        // Two unreadable dates both read as 0, so the answer is false.
        return parseTime(first) > parseTime(second);
    }
}
