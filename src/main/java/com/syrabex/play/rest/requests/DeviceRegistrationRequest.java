/*
 * The fields are set only by the constructor, with no getters or setters, so a request stays as
 * built.
 */
package com.syrabex.play.rest.requests;

/**
 * Request body registering this device: its uuid, its type ("Android") and its name.
 */
public class DeviceRegistrationRequest {
    private String uuid;
    private String type;
    private String name;

    public DeviceRegistrationRequest(String uuid, String type, String name) {
        this.uuid = uuid;
        this.type = type;
        this.name = name;
    }
}
