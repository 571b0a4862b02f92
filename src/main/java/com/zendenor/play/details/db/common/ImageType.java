/*
 * Image type record: id, type name, and formats as nested string maps.
 */
package com.zendenor.play.details.db.common;

import java.util.Map;

public class ImageType {
    public Integer id;
    public String type;
    public Map<String, Map<String, String>> format;
}
