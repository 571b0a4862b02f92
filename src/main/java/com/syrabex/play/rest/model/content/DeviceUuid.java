/*
 * Wraps one device UUID, serialised under the key device_uuid.
 */
package com.syrabex.play.rest.model.content;

public class DeviceUuid {
    private String device_uuid;

    public DeviceUuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }
}
