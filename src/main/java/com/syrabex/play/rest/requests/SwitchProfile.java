/*
 * Holds the target profile id and its PIN, stored as given.
 */
package com.syrabex.play.rest.requests;

public class SwitchProfile {
    String profile_id;
    String pin;

    public SwitchProfile(String profileId, String pin) {
        this.profile_id = profileId;
        this.pin = pin;
    }
}
