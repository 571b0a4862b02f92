/*
 * Read-only holder: with no setters or constructor here, both getters return null until something
 * else fills the fields.
 */
package com.syrabex.downloadmanager.model;

/**
 * One subtitle track of a title to download: its language and the URL of its file.
 */
public class Subtitle {

    private String language;
    private String src;

    public String getLanguage() {
        return language;
    }

    public String getSrc() {
        return src;
    }
}
