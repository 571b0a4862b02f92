/*
 * Reads backend dates into epoch milliseconds and writes them back as UTC text. parse takes bare
 * digits as milliseconds; otherwise it swaps "Z" for "+00:00" and tries each pattern from most to
 * least precise, giving 0 when none fits. Every other method builds on parse, so 0 also stands for
 * an unreadable date. Formatters are created on each call, fixed to Locale.US, UTC and strict
 * parsing.
 */
package com.syrabex.play.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dates as the backends send them (ISO 8601, UTC) and as the app keeps them (milliseconds, also as
 * text, e.g. the stored server time).
 */
public class DateConverter {

    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", ISO, "yyyy-MM-dd"};

    /** Milliseconds of a date given as digits (milliseconds) or in ISO form; 0 when unreadable. */
    public static long parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        String text = date.trim();
        // Only an all-digit text is taken as milliseconds; a sign or inner spaces send it on to
        // the patterns. More than 19 digits make parseLong throw NumberFormatException.
        if (text.matches("\\d+")) {
            return Long.parseLong(text);
        }
        text = text.replace("Z", "+00:00");
        // Order matters here: parse ignores trailing text, so "yyyy-MM-dd" would read a full
        // timestamp and drop its time. For example, "2020-01-31T10:00:00Z" becomes "...+00:00",
        // fails the first pattern at the '.', and is read by the second.
        for (String pattern : PATTERNS) {
            try {
                return format(pattern).parse(text).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return 0;
    }

    public static long toMillis(String date) {
        return parse(date);
    }

    /** The date in the app's ISO form, UTC. */
    public static String formatDate(String date) {
        // An unreadable date parses to 0, so it is written as 1970-01-01T00:00:00.
        return format(ISO).format(new java.util.Date(parse(date)));
    }

    /** Positive when end is after now, 0 when equal, negative when before. */
    public static int compareDates(String now, String end) {
        return Long.compare(parse(end), parse(now));
    }

    /** Whole days from now to end (negative when end has passed). */
    public static long diffInDays(long now, long end) {
        // toDays truncates toward zero, so 47 hours is 1 day and minus 47 hours is -1.
        return TimeUnit.MILLISECONDS.toDays(end - now);
    }

    public static int daysUntil(String now, String end) {
        return (int) diffInDays(parse(now), parse(end));
    }

    public static int daysUntil(String now, long end) {
        return (int) diffInDays(parse(now), end);
    }

    /** The date read in the pattern from, written in the pattern to (UTC); "" when there is none. */
    public static String changeDateFormat(String from, String to, String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // Strict parsing rejects impossible values, such as month 13 in from. The text then
            // goes to parse.
            return format(to).format(format(from).parse(date));
        } catch (ParseException e) {
            long millis = parse(date);
            // When parse also fails, the original text is returned unchanged rather than an epoch
            // date.
            return millis == 0 ? date : format(to).format(new java.util.Date(millis));
        }
    }

    public static String convert(String from, String to, String date) {
        return changeDateFormat(from, to, date);
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Non-lenient parsing rejects "2020-02-30" instead of rolling it over into March.
        format.setLenient(false);
        return format;
    }
}
