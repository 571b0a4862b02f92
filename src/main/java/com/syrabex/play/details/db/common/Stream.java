/*
 * Data holder for one media stream: source, type, size, bitrate, flags, asset type and a string
 * map of DRM values.
 */
package com.syrabex.play.details.db.common;

import java.util.ArrayList;
import java.util.Map;

public class Stream {
    public Integer id;
    public String src;
    public String type;
    public Long size;
    public Integer bitrate;
    public ArrayList<String> flags;
    public String assetType;
    public Map<String, String> drm;
}
