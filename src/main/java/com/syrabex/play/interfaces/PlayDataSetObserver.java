package com.syrabex.play.interfaces;

/**
 * The interface Data set observer is notified when the data set changes.
 */
public interface PlayDataSetObserver {
    /**
     * Receives the position of the changed item.
     */
    void onDataSetChanged(int position);
}
