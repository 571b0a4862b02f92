/*
 * Media subtype for a season. It adds a boxed episode count read from episode_count, which stays
 * null when absent, plus a season number that defaults to 0 and an episode list.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Season extends Media {

    @Expose
    @SerializedName("episode_count")
    private Integer episodeCount;

    private int season_number;

    private ArrayList<Episode> episodes;

    public Integer getEpisodeCount() {
        return episodeCount;
    }

    public int getSeason_number() {
        return season_number;
    }

    public ArrayList<Episode> getEpisodes() {
        return episodes;
    }
}
