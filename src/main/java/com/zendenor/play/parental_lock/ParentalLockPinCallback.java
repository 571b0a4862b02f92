package com.zendenor.play.parental_lock;

/**
 * A base of the player and playlist parental lock callbacks; it names no members.
 */
public interface ParentalLockPinCallback {
}
