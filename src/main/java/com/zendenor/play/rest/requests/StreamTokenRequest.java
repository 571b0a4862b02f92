/*
 * Holds a content id, device UUID and licence type, set once; the snake_case field names serve as
 * JSON keys.
 */
package com.zendenor.play.rest.requests;

public class StreamTokenRequest {

    private String id;
    private String device_uuid;
    private String licence_type;

    public StreamTokenRequest(String id, String device_uuid, String licence_type) {
        this.id = id;
        this.device_uuid = device_uuid;
        this.licence_type = licence_type;
    }
}
