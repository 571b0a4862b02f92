/*
 * Pairs a language name with a series id, both set once in the constructor and only read
 * afterwards, since there are no setters or JSON annotations.
 */
package com.syrabex.play.rest.model.content;

public class Language {
    private String name;
    private String seriesId;

    public Language(String name, String seriesId) {
        this.name = name;
        this.seriesId = seriesId;
    }

    public String getName() {
        return name;
    }

    public String getSeriesId() {
        return seriesId;
    }

}
