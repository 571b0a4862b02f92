/*
 * Describes one media item or series as read from JSON, with its images, descriptions, tags and
 * grouping data. cacheImageUrls copies selected image URLs out of the images list into their own
 * fields. getType builds a display label from uid and tags.
 */
package com.zendenor.play.catalog.db.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaEntity {

  @Expose
  public String uid;

  @Expose
  public Integer length;

  @Expose
  public ArrayList<HashMap<String, String>> externalIds;

  @Expose
  public Integer seasonNumber;

  @Expose
  public String seasonTitle;

  @Expose
  public String seriesUid;

  @Expose
  public String type;

  @Expose
  public String poster_banner_hd;

  public String poster_banner_ld;

  @Expose
  public String seriesTitle;

  @Expose
  public String seasonUid;

  @Expose
  public String shortDescription;

  @Expose
  public ArrayList<String> tags;

  @Expose
  public Integer releaseYear;

  @Expose
  public Integer episodeNumber;

  @Expose
  public ArrayList<HashMap<String, String>> images;

  @Expose
  public String system_thumbnail_hd;

  @Expose
  public String system_thumbnail_ld;

  public String system_tiles_sd;

  @Expose
  public String system_tiles_hd;

  public Integer playback_progress;

  @Expose
  public ArrayList<HashMap<String, String>> credits;

  @Expose
  public String longDescription;

  @Expose
  public ArrayList<String> customerGroups;

  @Expose
  public String title;

  @Expose
  public String mediumDescription;

  @Expose
  public ArrayList<String> subtypes;

  @Expose
  public ArrayList<HashMap<String, String>> genres;

  @Expose
  public ArrayList<HashMap<String, String>> parentalControl;

  private long updatedAt;

  public long getUpdatedAt() {
        return updatedAt;
    }

  public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * For each image entry whose type and format pair is one of the six known pairs, copies its
     * url into the matching field. Later matches overwrite earlier ones, fields with no match keep
     * their value, and a null images list changes nothing. Every entry must have both type and
     * format keys, or equals is called on null and throws.
     */
    public void cacheImageUrls() {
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

    public String getType(){
        // A uid containing "series" yields "Show" even if it also contains "media". Otherwise the
        // first tag starting with "type-" gives the label, so "type-movie" becomes "Movie". uid
        // must be non-null, and so must tags on the media path. A bare "type-" tag leaves an empty
        // string, and charAt(0) then throws.
        if (uid.contains("series")) {
            return "Show";
        } else if (uid.contains("media")) {
            for (String tag : tags) {
                if (tag.startsWith("type-")) {
                    String type = tag.replace("type-", "");
                    return String.valueOf(type.charAt(0)).toUpperCase() + type.substring(1, type.length());
                }
            }
        }
        // Reached when uid contains neither word, or when no tag starts with "type-".
        return "";
    }
}
