/*
 * A single no-argument callback; the implementer decides what to refresh.
 */
package com.syrabex.play.interfaces;

/**
 * Told by a tabbed drawer page when the items picked for deletion are gone from the backend.
 */
public interface ContainerCallback {

    void onDeleteCompleted();
}
