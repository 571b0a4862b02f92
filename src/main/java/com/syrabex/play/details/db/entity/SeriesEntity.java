/*
 * Holds a series in two shapes: @Expose maps and nested objects for Gson, and flat columns for the
 * series table. normalize runs once per instance and flattens the nested data. It copies "default"
 * titles and descriptions, turns category titles into genres, and normalizes the first trailer,
 * every season and the latest episode to collect their uids. It also copies image source URLs and
 * derives season_id from the first season uid. The nested entities are normalized along the way,
 * so their uids match the references kept here.
 */
package com.syrabex.play.details.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.annotation.NonNull;

import com.syrabex.play.details.db.common.Category;
import com.syrabex.play.details.db.common.ExtraDetails;
import com.syrabex.play.details.db.common.ImageType;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

/**
 * Series Details
 */
@Entity(tableName = "series")
public class SeriesEntity {
    @PrimaryKey
    @NonNull
    public String uid;

    @Expose
    public Integer id;
    public ArrayList<String> tags;
    public String shortDescription;
    public String mediumDescription;
    public String longDescription;
    public String latest_episode_uid;
    public ArrayList<String> latest_episode_tags;
    public ExtraDetails details;
    public ArrayList<String> season_uids;
    public String title;
    public String system_thumbnail_hd;
    public String system_tiles_hd;
    public String poster_banner_hd;
    public String poster_banner_ld;
    public String trailer_uid;
    public ArrayList<String> genres;

    @Expose @Ignore
    public Map<String, String> parental_control;

    /**
     * Not stored; normalize derives it from the first season uid.
     */
    @Ignore
    public Integer season_id;

    @Ignore
    public Integer episode_id;

    @Ignore
    public Integer season_number;

    @Ignore
    public Integer episode_number;

    @Expose @Ignore
    public Map<String, String> titles;

    @Expose @Ignore
    public Map<String, String> descriptions;

    @Expose @Ignore
    public Map<String, String> long_descriptions;

    @Expose @Ignore
    public Map<String, String> medium_descriptions;

    @Expose @Ignore
    public ArrayList<Category> categories;

    @Expose @Ignore
    public VideoEntity latest_episode;

    @Expose @Ignore
    public ArrayList<SeasonEntity> seasons;

    @Expose @Ignore
    public ArrayList<TrailerEntity> trailers;

    @Expose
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
            this.uid = "series-" + id.toString();
        }
    }

    public void cacheTitle() {
        if (this.titles != null && this.titles.containsKey("default")) {
            this.title = this.titles.get("default");
        }
    }

    public void cacheDescriptions() {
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

    public void cacheGenres() {
        if (this.categories != null && this.categories.size() > 0) {
            // A null category or titles map ends the loop, and genres keeps the titles added
            // before it.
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

    public void cacheTrailerUid() {
        if (trailers != null && trailers.size() > 0) {
            // Unlike in SeasonEntity, the trailer is fully normalized here, so its uid is
            // generated and its web streams are flattened before trailer_uid is read.
            trailers.get(0).normalize();
            this.trailer_uid = trailers.get(0).uid;
        }
    }

    public void cacheSeasonUids() {
        if (seasons != null && seasons.size() > 0) {
            // season_uids keeps the order of seasons, and each season is normalized first so its
            // uid exists: ids 3 and 4 give ["season-3","season-4"].
            this.season_uids = new ArrayList<>();

            for (int i = 0; i < seasons.size(); i++) {
                seasons.get(i).normalize();
                this.season_uids.add(seasons.get(i).uid);
            }
        }
    }

    public void cacheImageUrls() {
        // A later image of the same type overwrites an earlier one. A missing format or a null
        // type throws, and the catch ends the loop quietly, keeping the URLs already set; a system
        // image without "tiles-hd" keeps its thumbnail, because the thumbnail is assigned first.
        try {
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    ImageType image = images.get(i);
                    if (image.type.equals("system")) {
                        this.system_thumbnail_hd = image.format.get("thumbnail-hd").get("source");
                        this.system_tiles_hd = image.format.get("tiles-hd").get("source");
                    } else if (image.type.equals("poster")) {
                        this.poster_banner_hd = image.format.get("banner-hd").get("source");
                        this.poster_banner_ld = image.format.get("banner-ld").get("source");
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void cacheLatestEpisode() {
        // Requires latest_episode to be non-null, which normalize checks before the call. The tag
        // list and details object are shared with the episode by reference.
        latest_episode.normalize();
        this.latest_episode_uid = latest_episode.uid;
        this.latest_episode_tags = latest_episode.tags;
        this.details = latest_episode.details;
    }

    public void normalize() {
        if (normalized) return;

        generateUid();
        cacheTitle();
        cacheDescriptions();
        cacheGenres();
        cacheTrailerUid();
        cacheSeasonUids();
        cacheImageUrls();

        if (latest_episode != null) {
            cacheLatestEpisode();
        }

        // Takes the text after the first dash: "season-42" splits into ["season","42"] and gives
        // 42. This relies on the "season-" + id form from SeasonEntity.generateUid; a uid with no
        // dash or with a non-numeric part throws out of normalize before normalized is set.
        if (season_uids != null && season_uids.size() > 0 && season_uids.get(0) != null) {
            String uid = season_uids.get(0);
            String[] parts = uid.split("-");
            this.season_id = Integer.valueOf(parts[1]);
        }

        // The flag is set last, so a throw above leaves it false and a later call runs every step
        // again.
        normalized = true;
    }
}
