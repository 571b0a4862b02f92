/*
 * Detail-view variant of Media that adds pricing, subtitles grouped under string keys, a season
 * number, an episode count and a list of episode media. It has getters only, so its fields are
 * filled by the JSON mapper rather than by code here.
 */
package com.syrabex.play.rest.model.content;

import com.syrabex.play.details.db.common.Subtitle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsMedia extends Media {
    private MediaPricing pricing;

    /**
     * Starts as an empty map, so callers get an empty map rather than null when the response has
     * no subtitles key.
     */
    @Expose
    @SerializedName("subtitles")
    private Map<String, List<Subtitle>> subtitles = new HashMap<String, List<Subtitle>>();

    @Expose
    private int season_number;

    @Expose
    private int episode_count;

    private ArrayList<Media> episodes;

    public MediaPricing getPricing() {
        return pricing;
    }

    public Map<String, List<Subtitle>> getSubtitles() {
        return subtitles;
    }

    public int getSeason_number() {
        return season_number;
    }

    public int getEpisode_count() {
        return episode_count;
    }

    public ArrayList<Media> getEpisodes() {
        return episodes;
    }

}
