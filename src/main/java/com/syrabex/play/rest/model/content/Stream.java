/*
 * Describes one playable stream: its type, source, id, an optional DRM descriptor and a list of
 * flags, each of which can be replaced after parsing.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Stream implements Serializable {

    @Expose
    String type;
    @Expose
    String src;
    @Expose
    String id;
    @Expose
    DRM drm;
    /**
     * Starts as an empty list, but setFlags can replace it with null.
     */
    @Expose
    List<String> flags = new ArrayList<>();

    public String getType() {
        return type;
    }

    public String getSrc() {
        return src;
    }

    public String getId() {
        return id;
    }

    public DRM getDrm() {
        return drm;
    }

    public List<String> getFlags() {
        return flags;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDrm(DRM drm) {
        this.drm = drm;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFlags(List<String> flags) {
        this.flags = flags;
    }

    /**
     * An inner class, not a static one, that carries only the DRM type; each instance needs an
     * enclosing Stream.
     */
    public class DRM implements Serializable {
        @Expose
        String type;

        public String getType() {
            return type;
        }
    }
}
