/*
 * Gson reads id and uuid from same-named keys; registerDevice stores the id as
 * UserPreferences.deviceId.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

/**
 * A device registered on the account. The uuid is the one sent at registration.
 */
public class Device {
    @Expose
    private String id;
    @Expose
    private String uuid;

    public String getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }
}
