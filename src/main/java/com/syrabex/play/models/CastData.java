package com.syrabex.play.models;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * The type Cast data.
 */
public class CastData {

    /**
     * The Base url.
     */
    String baseURL;

    /**
     * The Href.
     */
    String href;

    /**
     * The Session token.
     */
    String sessionToken;

    /**
     * The Media id.
     */
    int mediaId;

    /**
     * The Stream id.
     */
    String streamID;
    /**
     * The Typeof item
     */
    String typeofItem;

    List<Map<String, String>> imageList;
    boolean isSeries = false;
    String episodeNumber;
    private Integer seriesId;
    boolean isKidsContent = false;
    boolean isMovieCasting = false;

    String deviceID;

    /**
     * Instantiates a new Cast data.
     *
     * @param baseURL
     *         the base url
     * @param href
     *         the href
     * @param sessionToken
     *         the session token
     * @param mediaId
     *         the media id
     * @param streamID
     *         the stream id
     * @param typeofItem
     *         the type of item
     */
    public CastData(String baseURL, String href, String sessionToken, int mediaId, String streamID, String deviceId, String typeofItem, List<Map<String, String>> imageList, boolean isSeries, String episodeNumber, boolean isKidsContent, boolean isMovieCasting, int seriesId) {
        this.mediaId = mediaId;
        this.href = href;
        this.baseURL = baseURL;
        this.sessionToken = sessionToken;
        this.streamID = streamID;
        this.deviceID = deviceId;
        // The item type is stored in lower case, so comparisons against it should use lower-case
        // literals; a null or empty value is kept as it is.
        this.typeofItem = !TextUtils.isEmpty(typeofItem) ? typeofItem.toLowerCase() : typeofItem;
        this.imageList = imageList;
        this.isSeries = isSeries;
        this.episodeNumber = episodeNumber;
        this.isKidsContent = isKidsContent;
        this.isMovieCasting = isMovieCasting;
        // The int parameter is boxed here, so getSeriesId never returns null for objects built by
        // this constructor.
        this.seriesId = seriesId;
    }

    /**
     * Gets media id.
     *
     * @return the media id
     */
    public int getMediaId() {
        return mediaId;
    }

    /**
     * Gets href.
     *
     * @return the href
     */
    public String getHref() {
        return href;
    }

    /**
     * Gets type of item.
     *
     * @return the type of item
     */
    public String getTypeOfItem() {
        return typeofItem;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public boolean isMovieCasting(){
        return isMovieCasting;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public Integer getSeriesId() {
        return seriesId;
    }
}
