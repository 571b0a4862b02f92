/*
 * A single-method callback, so the Kotlin player screen passes it as a lambda for each of its pick
 * dialogs.
 */
package com.syrabex.play.altplayer.listeners;

/**
 * Told the row picked in one of the player's pick lists (video quality, subtitles, audio): its
 * position and the value it stands for.
 */
public interface QualitySelectListener {

    void notifySelected(int lastPos, String selectedSubtitle);
}
