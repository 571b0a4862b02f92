/*
 * Gson-mapped image record holding a numeric id, a type string, and a map from format key to
 * ImageFormat, each read or replaced through plain accessors.
 */
package com.zendenor.play.rest.model.content;

import com.syrabex.play.rest.model.content.ImageFormat;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Map;

public class Image implements Serializable {

    @Expose
    private Map<String, ImageFormat> format;
    @Expose
    private Integer id;
    @Expose
    private String type;

    public Map<String, ImageFormat> getFormat() {
        return format;
    }

    /**
     * Reads the id field that setId writes; the getter is named getImageId, not getId.
     */
    public Integer getImageId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setFormat(Map<String, ImageFormat> mMap) {
        this.format = mMap;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
