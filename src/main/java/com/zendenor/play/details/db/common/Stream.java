/*
 * Stream entry with id, source, type, DRM map, flags, bitrate, asset type and size as public boxed
 * fields.
 */
package com.zendenor.play.details.db.common;

import java.util.ArrayList;
import java.util.Map;

public class Stream {
    public Integer id;
    public String src;
    public String type;
    public Map<String, String> drm;
    public ArrayList<String> flags;
    public Integer bitrate;
    public String assetType;
    public Long size;

    public Stream() {

    }
}
