/*
 * Data holder for one subtitle track: id, source, type and language.
 */
package com.syrabex.play.details.db.common;

public class Subtitle {
    public Integer id;
    public String src;
    public String type;
    public String language;
}
