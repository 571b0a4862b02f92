/*
 * Holds a count and a map from string keys to lists of Subtitle, read from "count" and
 * "subtitles". The map field is declared as HashMap, so Gson builds a HashMap for it. It stays
 * null when the key is missing, and count is never checked against the map.
 */
package com.zendenor.play.rest.model.content;

import com.syrabex.play.details.db.common.Subtitle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class SubtitleResponse {

    @Expose
    @SerializedName("count")
    private int count;
    @Expose
    @SerializedName("subtitles")
    private HashMap<String, List<Subtitle>> subtitleMap;

    public int getCount() {
        return count;
    }

    public HashMap<String, List<Subtitle>> getSubtitleMap() {
        return subtitleMap;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSubtitleMap(HashMap<String, List<Subtitle>> subtitleMap) {
        this.subtitleMap = subtitleMap;
    }
}
