/*
 * getExecutor and diskIO hand out the same single-thread executor, so tasks sent through either
 * run one at a time in the order submitted. networkIO runs up to three tasks at once. Each
 * instance creates its own pair of executors.
 */
package com.syrabex.play.persist;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors the local stores and repositories run their work on: one thread for disk work (so
 * database writes keep their order) and a small pool for network fetches.
 */
public class DatabaseHelper {

    private final ExecutorService diskIO = Executors.newSingleThreadExecutor();
    private final ExecutorService networkIO = Executors.newFixedThreadPool(3);

    public Executor getExecutor() {
        return diskIO;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }
}
