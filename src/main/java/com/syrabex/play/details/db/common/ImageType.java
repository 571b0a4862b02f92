/*
 * Data holder for an image type: an id, a type string and a two-level map of formats.
 */
package com.syrabex.play.details.db.common;

import java.util.Map;

public class ImageType {
    public Integer id;
    public Map<String, Map<String, String>> format;
    public String type;
}
