package com.syrabex.play.rest.model.content;

/**
 * One subtitle track of a media item. Every field is nullable, with no defaults.
 */
public class Subtitle {
    public Integer id;
    public String src;
    public String type;
    public String language;
}
