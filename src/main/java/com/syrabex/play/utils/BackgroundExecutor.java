/*
 * One shared worker thread runs jobs in the order they are given, so a slow job delays the ones
 * behind it. The executor is never shut down.
 */
package com.syrabex.play.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short jobs (such as fetching a push's image) off the main thread, one after another.
 */
public class BackgroundExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
