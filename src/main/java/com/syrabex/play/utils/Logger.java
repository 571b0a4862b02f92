/*
 * Routes messages to Android logcat at debug, info or warning level, each level with several alias
 * methods. Errors are logged with their stack trace and also passed to Crashlytics as logged
 * exceptions.
 */
package com.syrabex.play.utils;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * The app's logging front: every call goes to logcat, errors also to crash reporting.
 */
public class Logger {

    public static void debug(String tag, String message) {
        // String.valueOf makes a null message log as the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        log(tag, message);
    }

    public static void logInfo(String tag, String message) {
        log(tag, message);
    }

    public static void logMessage(String tag, Object message) {
        log(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable throwable) {
        // The throwable's string form becomes the log message, and the throwable itself supplies
        // the stack trace.
        Log.e(tag, String.valueOf(throwable), throwable);
        Crashlytics.logException(throwable);
    }

    public static void logError(String tag, Exception exception) {
        error(tag, exception);
    }

    public static void logException(String tag, Exception exception) {
        error(tag, exception);
    }

    public static void printException(String tag, Exception exception) {
        error(tag, exception);
    }
}
