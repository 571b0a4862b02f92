/*
 * Wraps one device identifier, set only through the constructor.
 */
package com.zendenor.play.rest.model.content;

public class DeviceUuid{

    private String device_uuid;

    public DeviceUuid(String device_udid) {
        this.device_uuid = device_udid;
    }
}
