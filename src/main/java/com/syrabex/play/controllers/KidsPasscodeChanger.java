/*
 * Three distinct int codes, 1 to 3, that are passed around to choose the PIN screen's purpose.
 */
package com.syrabex.play.controllers;

/**
 * Why the kids-mode PIN screen is shown; any other mode asks for the PIN to leave kids mode.
 */
public final class KidsPasscodeChanger {

    /** The user is choosing a new PIN. */
    public static final int MODE_RESET_PIN = 1;
    /** Signing in again in kids mode failed, so the PIN is asked for. */
    public static final int MODE_AUTO_LOGIN_FAILURE = 2;
    /** The kids-mode session ran out, so the PIN is asked for. */
    public static final int MODE_KIDS_EXPIRY = 3;

    /**
     * Private, so the class is never instantiated and only carries constants.
     */
    private KidsPasscodeChanger() {
    }
}
