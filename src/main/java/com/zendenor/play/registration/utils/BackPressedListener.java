/*
 * A one-method contract an activity calls on a fragment when back is pressed.
 */
package com.zendenor.play.registration.utils;

/**
 * A fragment that handles the back key itself; its activity hands the press to it instead of
 * going back.
 */
public interface BackPressedListener {
    void onBackPressed();
}
