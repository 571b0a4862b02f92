/*
 * Combines ParentalLockCheckFailedCallback and ParentalLockPinCallback into one type and adds no
 * members.
 */
package com.zendenor.play.parental_lock;

public interface PlayerParentalLockCallback extends ParentalLockCheckFailedCallback, ParentalLockPinCallback {
}
