/*
 * The loading step picks one of these values from the loaded profile, and each PIN step branches
 * on it for its label, its inputs and its submit action.
 */
package com.zendenor.play.settings.pin

/**
 * What the parental lock's PIN screen is for: setting the first PIN (with a level), setting a new
 * one with a one-time code, or entering the PIN to switch the lock on or off.
 */
enum class PinMode {
    CREATE,
    RE_SET_PIN,
    VERIFY
}
