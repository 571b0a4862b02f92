/*
 * Bundles an id, device UUID and licence type into one request object, stored exactly as passed.
 */
package com.syrabex.play.rest.requests;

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
