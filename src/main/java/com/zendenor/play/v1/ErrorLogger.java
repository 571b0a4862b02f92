/*
 * A single shared instance that writes warnings to logcat under one tag.
 */
package com.zendenor.play.v1;

import android.util.Log;

/**
 * Logs errors the app recovers from, to logcat. Used as ErrorLogger.ErrorLogger.logMessage(..).
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    /**
     * The field has the same name as the class, which is why calls go through the class name
     * twice.
     */
    public static final ErrorLogger ErrorLogger = new ErrorLogger();

    public void logMessage(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public void logException(Exception e) {
        // The exception's string form is the message, and the exception itself is passed along so
        // its stack trace is printed too.
        Log.w(TAG, String.valueOf(e), e);
    }
}
