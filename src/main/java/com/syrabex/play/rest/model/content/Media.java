/*
 * Content item model mapped from JSON that derives display values from its raw fields, mostly from
 * tag strings: display type, binge product ID, publish date and language all come from tags with
 * fixed prefixes. Stream lists are regrouped into maps keyed by flags and DRM type, images into a
 * map keyed by image type, and watch progress falls back to locally saved progress. Identity and
 * title prefer the item's own media_id and title over the base response's values, and equality
 * compares only media_id.
 */
package com.syrabex.play.rest.model.content;

import com.zendenor.play.rest.model.content.Genre;
import com.zendenor.play.rest.model.content.Trailer;
import com.zendenor.play.rest.model.content.MediaDetails;
import com.zendenor.play.rest.model.content.Image;
import android.text.TextUtils;

import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.ProgressUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Media extends MMResponse {
    @Expose
    private List<Image> images = new ArrayList<Image>();
    /**
     * Not annotated for mapping; created in the constructor and refilled from images by
     * getImageMap.
     */
    private Map<String, Image> imageMap;

    @Expose
    private Map<String, String> descriptions = new HashMap<>();
    @Expose
    private Map<String, String> long_descriptions = new HashMap<>();

    @Expose
    private MediaDetails details;

    @Expose
    private List<MMResponse> categories = new ArrayList<>();

    @Expose
    private List<Series> series = new ArrayList<Series>();

    @Expose
    private Map<String, List<Stream>> streams = new HashMap<>();
    @Expose
    private List<Season> seasons = new ArrayList<>();

    @Expose
    private List<Trailer> trailers = new ArrayList<>();

    /**
     * Also unannotated; stays an empty list until setFinalPricing replaces it.
     */
    private List<Prices> finalPricing = new ArrayList<Prices>();

    @Expose
    private List<String> tags = new ArrayList<>();

    @SerializedName("external_id")
    private String externalID;

    private int bingeExpiryDays = 0;
    @Expose
    private Integer media_id;
    private boolean isAdRequired;

    @Expose
    String asset_type;

    @Expose
    String type;

    @Expose
    private String title;
    private int progress;

    @Expose
    private Media latest_episode;
    private boolean bingeBanner;
    private boolean tvodBanner;
    private List<Genre> genre;

    public Media() {
        imageMap = new HashMap<>();
    }

    public Media getLatest_episode() {
        return latest_episode;
    }

    public void setLatest_episode(Media latest_episode) {
        this.latest_episode = latest_episode;
    }

    /**
     * Falls back to the base response id when no media_id was received.
     */
    @Override
    public Integer getId() {
        return (this.media_id != null ? this.media_id : super.getId());
    }

    public void setId(int id) {
        this.media_id = id;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setFinalPricing(List<Prices> finalPricing) {
        this.finalPricing = finalPricing;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    /**
     * Builds new outer and inner maps on each call but shares the Stream objects. The inner key is
     * the DRM type alone when a stream has DRM but no flags, the flags joined by dashes plus the
     * DRM type when it has both, and the stream type when it has no DRM, whatever its flags.
     */
    public Map<String, Map<String, Stream>> getStreams() {
        Map<String, Map<String, Stream>> cloneMap = new HashMap<>();
        for (String key : streams.keySet()) {
            List<Stream> streamList = streams.get(key);
            Map<String, Stream> cloneStreamList = new HashMap<>();
            String flagsString;
            for (Stream stream : streamList) {
                flagsString = "";
                if (stream.getFlags().size() > 0) {
                    for (String item : stream.getFlags()) {
                        if (!flagsString.isEmpty()) {
                            flagsString += "-";
                        }
                        flagsString += item;
                    }
                }
                // For example, flags a and b with DRM type x give the key a-b-x, and DRM type x
                // with no flags gives x. A later stream with the same key replaces the earlier one
                // in the inner map.
                if (stream.getDrm() != null && flagsString.isEmpty()) {
                    cloneStreamList.put(stream.getDrm().getType(), stream);
                } else if (stream.getDrm() != null) {
                    cloneStreamList.put(flagsString + "-" + stream.getDrm().getType(), stream);
                } else {
                    cloneStreamList.put(stream.getType(), stream);
                }
            }
            cloneMap.put(key, cloneStreamList);
        }
        return cloneMap;
    }

    @Override
    public String getTitle() {
        // An empty or null own title counts as missing.
        return (!TextUtils.isEmpty(this.title) ? title : super.getTitle());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Series> getSeries() {
        return series;
    }

    public void setSeries(List<Series> series) {
        this.series = series;
    }

    // display type taken from a "type-" tag of a video, or derived from program / series
    public String getType() {
        // Only a video with a non-empty tag list reaches the tag scan. There the first type- tag
        // wins and its first letter is upper-cased, so type-movie gives Movie. A video whose tags
        // hold no type- tag returns an empty string without checking series.
        if (type != null && type.equals("video") && tags != null && tags.size() > 0) {
            for (String tag : tags) {
                if (tag.startsWith("type-")) {
                    String type = tag.replace("type-", "");
                    String firstLetter = String.valueOf(type.charAt(0)).toUpperCase();
                    return firstLetter + type.substring(1, type.length());
                }
            }
        } else if (!TextUtils.isEmpty(type) && type.equals("program")) {
            return "Show";
        } else if (getSeries() != null && !getSeries().isEmpty()) {
            return "Episode";
        }
        return "";
    }

    public String getTypeUnprocessed() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Matches the text anywhere in a tag, not only as a prefix.
     */
    public boolean isBinge() {
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                if (tag.contains("binge-product")) {
                    return true;
                }
            }
        }
        return false;

    }

    public int bingeProductID() {
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                if (tag.contains("binge-product")) {
                    // Uses the first tag containing the text. The part after the prefix must parse
                    // as an int, otherwise NumberFormatException reaches the caller; 0 means no
                    // such tag.
                    return Integer.parseInt(tag.replace("binge-product-", ""));
                }
            }
        }
        return 0;
    }

    public int getBingeExpiryDays() {
        return bingeExpiryDays;
    }

    public void setBingeExpiryDays(int bingeExpiryDays) {
        this.bingeExpiryDays = bingeExpiryDays;
    }

    /**
     * Returns 0 when no binge-publish tag parses. A tag that throws is logged, and the scan moves
     * on to the next tag.
     */
    public long bingePublishDate() {
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                if (tag.contains("binge-publish")) {
                    try {
                        String date = tag.replace("binge-publish-", "");
                        String[] dateArray = DeviceUtils.splitIntoChunks(date, 2);
                        // Pieces 03, 15, 20 and 21 give month 2 (Calendar months start at 0), day
                        // 15 and year 2021.
                        int month = Integer.parseInt(dateArray[0]) - 1;
                        int day = Integer.parseInt(dateArray[1]);
                        int year = Integer.parseInt(dateArray[2] + dateArray[3]);
                        Calendar calendar = Calendar.getInstance();
                        // Only the date fields are set, so the time of day comes from the current
                        // clock.
                        calendar.set(year, month, day);
                        return calendar.getTimeInMillis();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0;

    }

    public boolean isBingeBanner() {
        return bingeBanner;
    }

    public void setBingeBanner(boolean bingeBanner) {
        this.bingeBanner = bingeBanner;
    }

    public boolean isTvodBanner() {
        return tvodBanner;
    }

    public void setTvodBanner(boolean tvodBanner) {
        this.tvodBanner = tvodBanner;
    }

    /**
     * Uses the first tag containing language and maps it through DeviceUtils after dropping the
     * language- prefix; the result is Unknown when no tag matches.
     */
    public String getLanguage() {
        String language = "Unknown";
        for (String tag : tags) {
            if (tag.contains("language")) {
                language = DeviceUtils.getLanguageName(tag.replace("language-", ""));
                break;
            }
        }
        return language;
    }

    /**
     * Gives FREE as soon as any price is free, otherwise an empty string, which is also the result
     * for an empty pricing list.
     */
    public String getPackage() {
        String packageFinder = "";
        for (Prices prices : finalPricing) {
            if (prices.isFree()) {
                packageFinder = "FREE";
                break;
            }
        }
        return packageFinder;
    }

    public List<Prices> getFinalPricing() {
        return finalPricing;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * Rebuilds from the current image list on every call. Entries are keyed by image type, so a
     * later image of the same type wins, and keys added by earlier calls stay in the map.
     */
    public Map<String, Image> getImageMap() {
        setImageMap(images);
        return imageMap;
    }

    /**
     * Also replaces the image list, then adds into the existing map rather than a new one.
     */
    public void setImageMap(final List<Image> images) {
        this.images = images;
        for (Image image : images) {
            imageMap.put(image.getType(), image);
        }
    }

    public void setImageMap(final Map<String, Image> imageMap) {
        this.imageMap = imageMap;
    }

    public Map<String, String> getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(Map<String, String> descriptions) {
        this.descriptions = descriptions;
    }

    public Map<String, String> getLongDescriptions() {
        return long_descriptions;
    }

    public void setLong_descriptions(Map<String, String> long_descriptions) {
        this.long_descriptions = long_descriptions;
    }

    public MediaDetails getDetails() {
        return details;
    }

    public void setDetails(MediaDetails details) {
        this.details = details;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public List<MMResponse> getCategories() {
        return categories;
    }

    public List<Trailer> getTrailers() {
        return trailers;
    }

    public boolean isAdRequired() {
        return isAdRequired;
    }

    public void setAdRequired(boolean isAdRequired) {
        this.isAdRequired = isAdRequired;
    }

    public int getVideoProgress() {
        // A progress of 0 counts as unset and falls back to the locally saved progress for this
        // id.
        return (getProgress() == 0 ? ProgressUtils.getSavedProgress(getId().intValue()) : getProgress());
    }

    public int getWatchedPercentage() {
        if (getDetails() == null) {
            return 0;
        }

        int progress = getVideoProgress();
        int videoDuration = getVideoDuration();

        // For example, progress 30 against a duration of 120 gives a ratio of 0.25 before scaling
        // by PROGRESS_SCALE. Results below MIN_WATCHED_PERCENT are raised to it, and others are
        // truncated toward zero.
        float watchVal = ((float) progress / (float) videoDuration) * AppConstants.PROGRESS_SCALE;
        int watchPercent;
        if (watchVal < AppConstants.MIN_WATCHED_PERCENT) {
            watchPercent = (int) AppConstants.MIN_WATCHED_PERCENT;
        } else {
            watchPercent = (int) watchVal;
        }

        return watchPercent;
    }

    private int getVideoDuration() {
        if (getDetails() == null) {
            return 0;
        }
        // The details length string must hold a plain integer, otherwise NumberFormatException
        // reaches the caller.
        return Integer.parseInt(getDetails().getLength());
    }

    public boolean isAShow() {
        // Also true for a video tagged type-show, since getType capitalises that tag.
        return ("Show".equalsIgnoreCase(getType()));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Media) {
            Media m = (Media) o;
            // Compares the media_id fields directly, not getId, so two items without a media_id
            // are equal whatever their base ids.
            return media_id != null ? media_id.equals(m.media_id) : m.media_id == null;
        }
        return false;
    }

    public void setGenre(List<Genre> genres) {
        genre = genres;
    }

    public List<Genre> getGenre() {
        return genre;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
