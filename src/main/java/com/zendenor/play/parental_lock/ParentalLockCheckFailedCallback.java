package com.zendenor.play.parental_lock;

/**
 * A base of the player and playlist parental lock callbacks: the title may not play.
 */
public interface ParentalLockCheckFailedCallback {

    /** The lock holds the title's rating back and its PIN was not entered. */
    void onParentalLockCheckFailed();
}
