/*
 * Holds a profile id and its pin, set once by the constructor.
 */
package com.zendenor.play.rest.requests;

public class SwitchProfile {
    String profile_id;
    String pin;

    public SwitchProfile(String profile_id, String pin) {
        this.profile_id = profile_id;
        this.pin = pin;
    }
}
