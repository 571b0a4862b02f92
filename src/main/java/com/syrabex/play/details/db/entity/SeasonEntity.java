/*
 * Holds a season in two shapes: @Expose fields for Gson, many of them @Ignore maps and lists, and
 * flat columns stored in the season table. normalize copies the "default" title and descriptions,
 * the self link, category titles as genres and the first trailer's uid into those columns, once
 * per instance. The trailer objects themselves are not stored with the season; only their uid is
 * kept, in trailer_uid.
 */
package com.syrabex.play.details.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.annotation.NonNull;

import com.syrabex.play.details.db.common.Category;
import com.syrabex.play.details.db.common.EpisodeDetails;
import com.syrabex.play.details.db.common.ImageType;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

/**
 * Season entity
 */
@Entity(tableName = "season")
public class SeasonEntity {
    @PrimaryKey
    @NonNull
    public String uid;

    @Expose
    public Integer id;

    @Expose
    public Integer season_number;

    @Expose
    public Integer episode_count;

    public String shortDescription;

    public String mediumDescription;

    public String longDescription;

    public String self_href;

    public ArrayList<String> genres;

    @Expose @Ignore
    public Map<String, String> parental_control;

    public String title;

    @Expose @Ignore
    public Map<String, Map<String, String>> _links;

    @Expose @Ignore
    public Map<String, String> descriptions;

    @Expose @Ignore
    public Map<String, String> titles;

    @Expose @Ignore
    public Map<String, String> long_descriptions;

    @Expose @Ignore
    public Map<String, String> medium_descriptions;

    @Expose @Ignore
    public ArrayList<EpisodeDetails> episodes;

    @Expose @Ignore
    public ArrayList<TrailerEntity> trailers;

    public String trailer_uid;

    @Expose @Ignore
    public ArrayList<Category> categories;

    @Expose @Ignore
    public ArrayList<ImageType> images;

    private long updatedAt;
    @Ignore
    private boolean normalized = false;

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void generateUid() {
        if (id != null) {
            this.uid = "season-" + id.toString();
        }
    }

    public void cacheTrailerUid() {
        if (trailers != null && trailers.size() > 0) {
            // Only generateUid runs on the trailer, not its normalize, so its streams are not
            // flattened here. A trailer with id 7 yields trailer_uid "trailer-7"; with a null id
            // the trailer's existing uid, possibly null, is copied.
            trailers.get(0).generateUid();
            this.trailer_uid = trailers.get(0).uid;
        }
    }

    public void cacheHrefs() {
        if (_links != null && _links.containsKey("self")) {
            // Reads the href of the "self" link; a self map without "href" stores null.
            this.self_href = _links.get("self").get("href");
        }
    }

    public void cacheTitle() {
        if (this.titles != null && this.titles.containsKey("default")) {
            this.title = this.titles.get("default");
        }
    }

    public void cacheGenres() {
        if (this.categories != null && this.categories.size() > 0) {
            // A fresh list replaces any earlier genres. If a category or its titles map is null,
            // the loop stops there, the exception is printed, and genres keeps the titles gathered
            // before it: categories A, null, C give only A's title.
            this.genres = new ArrayList<>();
            try {
                for (int i = 0; i < this.categories.size(); i++) {
                    this.genres.add(this.categories.get(i).titles.get("default"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void cacheDescriptions() {
        // Each description level is set on its own; a map without "default" sets that level to
        // null, while a null map leaves it as it was.
        if (descriptions != null) {
            this.shortDescription = descriptions.get("default");
        }
        if (medium_descriptions != null) {
            this.mediumDescription = medium_descriptions.get("default");
        }
        if (long_descriptions != null) {
            this.longDescription = long_descriptions.get("default");
        }
    }

    public void normalize() {
        // The flag lets callers such as SeriesEntity.normalize call this again without redoing the
        // work.
        if (!normalized) {
            generateUid();
            cacheTrailerUid();
            cacheHrefs();
            cacheTitle();
            cacheGenres();
            cacheDescriptions();
            this.normalized = true;
        }
    }
}
