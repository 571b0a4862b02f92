/*
 * Subtitle entry: id, language, type and source, all public fields.
 */
package com.zendenor.play.details.db.common;

public class Subtitle {

    public Integer id;
    public String language;
    public String type;
    public String src;

    public Subtitle() { }
}
