/*
 * Static logging calls under several aliases that all lead to three paths: Logger.log,
 * Logger.debug and Logger.error. The exception is the string form of e, which writes to logcat
 * directly.
 */
package com.zendenor.play.utils;

import android.util.Log;

import com.syrabex.play.utils.Logger;

/**
 * The app's logging front, under this version's names: it hands on to Logger (logcat; a throwable
 * also goes to crash reporting).
 */
public class AppLogger {

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void logInfo(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger.debug(tag, message);
    }

    /**
     * Same as debug.
     */
    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void d(String tag, Throwable throwable) {
        // Only the throwable's toString text is logged, at debug level, so there is no stack trace
        // and no crash report.
        debug(tag, String.valueOf(throwable));
    }

    public static void DEBUG(String tag, String message) {
        debug(tag, message);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void e(String tag, String message) {
        // Goes straight to logcat, not through Logger. A null message is logged as the text
        // "null".
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }

    public static void error(String tag, Throwable throwable) {
        // The only error path that passes a Throwable on to Logger.
        Logger.error(tag, throwable);
    }

    public static void logError(String tag, Throwable throwable) {
        error(tag, throwable);
    }
}
