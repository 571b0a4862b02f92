/*
 * A media item stored in table media under its uid and parsed from the server with Gson.
 * cacheImageUrls flattens the images list into six per-format URL fields so that rows carry them
 * directly. getType derives a display label from uid and tags. seriesUid and seasonUid are
 * indexed.
 */
package com.syrabex.play.catalog.db.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;

@Entity(tableName = "media",
        indices = {
                @Index(value = "seriesUid"),
                @Index(value = "seasonUid")
        })
public class MediaEntity {
    @Expose
    public ArrayList<String> customerGroups;
    @Expose
    public ArrayList<HashMap<String, String>> parentalControl;
    @Expose
    public ArrayList<HashMap<String, String>> images;
    @Expose
    public ArrayList<HashMap<String, String>> externalIds;
    @PrimaryKey
    @NonNull
    @Expose
    public String uid;
    @Expose
    public String system_thumbnail_hd;
    @Expose
    public String system_thumbnail_ld;
    @Expose
    public String system_tiles_hd;
    public String system_tiles_sd;
    @Expose
    public String poster_banner_hd;
    public String poster_banner_ld;
    public Integer playback_progress;

    @Expose
    public ArrayList<HashMap<String, String>> genres;
    @Expose
    public ArrayList<HashMap<String, String>> credits;
    @Expose
    public ArrayList<String> tags;
    @Expose
    public String seasonUid;
    @Expose
    public String seriesTitle;
    @Expose
    public String seriesUid;
    @Expose
    public String seasonTitle;
    @Expose
    public Integer seasonNumber;
    @Expose
    public Integer episodeNumber;
    @Expose
    public Integer releaseYear;
    @Expose
    public Integer length;
    @Expose
    public String longDescription;
    @Expose
    public String mediumDescription;
    @Expose
    public String shortDescription;
    @Expose
    public String type;
    @Expose
    public String title;
    @Expose
    public ArrayList<String> subtypes;

    private long updatedAt;

    public MediaEntity() {
    }

    // Scans images in order and copies the url of each entry whose type and format match one of
    // six pairs. A later match for the same pair overwrites an earlier one, and unmatched entries
    // are skipped. Each entry must hold type and format keys. A null images list leaves the fields
    // unchanged. SectionListRepository calls this on each item before insert.
    public void cacheImageUrls() {
        Gson gson = new Gson();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).get("type").equals("system") && images.get(i).get("format").equals("thumbnail-hd")) {
                    system_thumbnail_hd = images.get(i).get("url");
                } else if (images.get(i).get("type").equals("system") && images.get(i).get("format").equals("thumbnail-ld")) {
                    system_thumbnail_ld = images.get(i).get("url");
                } else if (images.get(i).get("type").equals("system") && images.get(i).get("format").equals("tiles-hd")) {
                    system_tiles_hd = images.get(i).get("url");
                } else if (images.get(i).get("type").equals("system") && images.get(i).get("format").equals("tiles-sd")) {
                    system_tiles_sd = images.get(i).get("url");
                } else if (images.get(i).get("type").equals("poster") && images.get(i).get("format").equals("banner-hd")) {
                    poster_banner_hd = images.get(i).get("url");
                } else if (images.get(i).get("type").equals("poster") && images.get(i).get("format").equals("banner-ld")) {
                    poster_banner_ld = images.get(i).get("url");
                }

            }
        }
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    // Returns Show for any uid containing series, and that check runs first. Otherwise, for a uid
    // containing media, the first tag starting with type- gives the label with its first letter
    // capitalised, e.g. type-movie gives Movie. Any other uid, or no such tag, gives an empty
    // string. tags must be non-null for media uids.
    public String getType() {
        if (this.uid.contains("series"))
            return "Show";
        if (this.uid.contains("media")) {
            for (final String tag : tags) {
                if (tag.startsWith("type-")) {
                    // replace removes every occurrence of type-, not just the prefix.
                    final String type = tag.replace("type-", "");
                    return String.valueOf(type.charAt(0)).toUpperCase() + type.substring(1, type.length());
                }
            }
        }
        return "";
    }
}
