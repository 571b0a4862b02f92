/*
 * Media subtype carrying season and episode numbers as strings exactly as received, without
 * parsing, so either may be null.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

public class Series extends Media {
    @Expose
    private String season_number;
    @Expose
    private String episode_number;

    public String getSeasonNumber() {
        return season_number;
    }

    public String getEpisodeNumber() {
        return episode_number;
    }
}
