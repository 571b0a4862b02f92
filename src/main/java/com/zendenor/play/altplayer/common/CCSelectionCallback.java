/*
 * Reports the caption option chosen along with its code.
 */
package com.zendenor.play.altplayer.common;

public interface CCSelectionCallback {
    void notifySelected(int option, String code);
}
