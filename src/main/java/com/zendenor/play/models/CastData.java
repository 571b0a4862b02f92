/*
 * Bundles the values that describe one media item to cast: URLs, session and device identifiers,
 * images, and the series, kids and movie flags. They are set once through the constructor and read
 * through a few getters.
 */
package com.zendenor.play.models;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Stores the casting related information.
 */
public class CastData {

    /**
     * These fields are package-private, so classes in this package can read or change them
     * directly, bypassing the getters.
     */
    String href;
    int mediaId;
    boolean isSeries = false;
    String baseURL;
    String sessionToken;
    String streamID;
    String deviceID;
    String typeofItem;
    String episodeNumber;
    List<Map<String, String>> imageList;
    boolean isKidsContent;
    boolean isMovieCasting = false;
    private Integer seriesId;

    public CastData(String baseUrl, String mediaHref, String sessionToken, int mediaId, String streamId, String deviceUDID, String typeOfContent,
                    List<Map<String, String>> imgList, boolean isMediaSeries, String episodeTitle, boolean isKids, boolean isMovie, int serId) {
        this.mediaId = mediaId;
        this.href = mediaHref;
        this.baseURL = baseUrl;
        this.sessionToken = sessionToken;
        this.streamID = streamId;
        this.deviceID = deviceUDID;
        // The content type is stored lowercased, so "Movie" becomes "movie". Null or empty input
        // is stored unchanged, which also keeps toLowerCase from being called on null.
        this.typeofItem = !TextUtils.isEmpty(typeOfContent) ? typeOfContent.toLowerCase() : typeOfContent;
        this.imageList = imgList;
        this.isSeries = isMediaSeries;
        this.episodeNumber = episodeTitle;
        this.isKidsContent = isKids;
        this.isMovieCasting = isMovie;
        // The int argument is autoboxed, so getSeriesId returns a non-null Integer for any object
        // built by this constructor.
        this.seriesId = serId;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public String getHref() {
        return href;
    }

    public int getMediaId() {
        return mediaId;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public String getTypeOfItem() {
        return typeofItem;
    }

    public boolean isMovieCasting() {
        return isMovieCasting;
    }

    public boolean isSeries() {
        return isSeries;
    }
}
