/*
 * Immutable pairing of a language name with a series id string, both fixed at construction and
 * carrying no serialization annotations.
 */
package com.zendenor.play.rest.model.content;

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
