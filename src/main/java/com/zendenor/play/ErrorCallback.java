/*
 * A single callback with no arguments, so the failure's cause is not passed on to the receiver.
 */
package com.zendenor.play;

/**
 * Told when a request failed for good (its retries are used up).
 */
public interface ErrorCallback {
    void callback();
}
