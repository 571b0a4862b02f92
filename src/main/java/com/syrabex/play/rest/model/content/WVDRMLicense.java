/*
 * Gson reads the licence from the key license and returns it as unparsed text.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

/**
 * A Widevine licence answered by the player backend for a stream.
 */
public class WVDRMLicense {

    @SerializedName("license")
    private String license;

    public String getLicense() {
        return license;
    }
}
