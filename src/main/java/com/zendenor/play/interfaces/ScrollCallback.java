/*
 * Signals that a scroll happened, without passing a position or distance.
 */
package com.zendenor.play.interfaces;

public interface ScrollCallback {
    void onScrolled();
}
