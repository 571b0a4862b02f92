package com.zendenor.play.parental_lock;

/**
 * A base of the player and playlist parental lock callbacks: the title may play.
 */
public interface ParentalLockPinCallback {

    /** No lock holds the title's rating back, or the right PIN was entered. */
    void onParentalLockCleared();
}
