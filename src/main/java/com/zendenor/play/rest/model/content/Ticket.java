/*
 * Extends MMResponse with ticket, type, ttl, DRM type and license server url strings. With no
 * annotations, the JSON keys must match the field names, such as "drm_type", and ttl stays a
 * string.
 */
package com.zendenor.play.rest.model.content;

import com.syrabex.play.rest.model.content.MMResponse;


public class Ticket extends MMResponse {
    String ticket;
    String type;
    String ttl;
    String drm_type;
    String license_server_url;

    public String getTicket() {
        return ticket;
    }

    public String getType() {
        return type;
    }

    public String getTtl() {
        return ttl;
    }

    public String getDRMType() {
        return drm_type;
    }

    public String getLicenseServerURL() {
        return license_server_url;
    }
}
