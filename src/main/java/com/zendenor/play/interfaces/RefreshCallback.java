/*
 * Signals to a listener that a refresh has finished.
 */
package com.zendenor.play.interfaces;

public interface RefreshCallback {
    void onRefreshFinished();
}
