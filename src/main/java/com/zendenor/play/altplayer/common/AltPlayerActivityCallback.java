/*
 * Returns a result to the player for a given request code.
 */
package com.zendenor.play.altplayer.common;

public interface AltPlayerActivityCallback {
    void onPlayerActivityCallback(int requestCode, final Object result);
}
