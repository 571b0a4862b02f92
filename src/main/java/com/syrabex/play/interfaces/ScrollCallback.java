package com.syrabex.play.interfaces;

/**
 * The interface Scroll callback is used to notify the caller about the scrolling event
 */
public interface ScrollCallback {

    /**
     * On scroll.
     */
    void onScroll();
}
