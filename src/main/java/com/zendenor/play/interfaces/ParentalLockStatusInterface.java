package com.zendenor.play.interfaces;

/**
 * Interface for updating the parental lock status
 */

public interface ParentalLockStatusInterface {
    /**
     * Called with the new lock state.
     */
    void onStatusChange(boolean isLockStatusEnabled);
}
