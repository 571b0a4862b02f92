package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Content {

    @SerializedName("catchupChannelUid")
    @Expose
    private Object catchupChannelUid;
    @SerializedName("catchupEventEndDate")
    @Expose
    private Object catchupEventEndDate;
    @SerializedName("catchupEventStartDate")
    @Expose
    private Object catchupEventStartDate;
    /**
     * List fields start empty, so a response that omits the key leaves an empty list; a key
     * present with an explicit null still replaces it with null.
     */
    @SerializedName("credits")
    @Expose
    private List<Credit> credits = new ArrayList<Credit>();
    @SerializedName("customerGroups")
    @Expose
    private List<String> customerGroups = new ArrayList<String>();
    @SerializedName("details")
    @Expose
    private List<Object> details = new ArrayList<Object>();
    @SerializedName("distributorId")
    @Expose
    private Object distributorId;
    @SerializedName("distributorName")
    @Expose
    private String distributorName;
    @SerializedName("episodeNumber")
    @Expose
    private Integer episodeNumber;
    @SerializedName("genres")
    @Expose
    private List<Genre> genres = new ArrayList<Genre>();
    @SerializedName("images")
    @Expose
    private List<ContentImage> images = new ArrayList<ContentImage>();
    /**
     * Boxed Integer rather than int, so an absent value stays null instead of reading as zero; the
     * same holds for episodeNumber and seasonNumber.
     */
    @SerializedName("length")
    @Expose
    private Integer length;
    @SerializedName("restrictionTags")
    @Expose
    private List<Object> restrictionTags = new ArrayList<Object>();
    @SerializedName("seasonNumber")
    @Expose
    private Integer seasonNumber;
    @SerializedName("seasonTitle")
    @Expose
    private String seasonTitle;
    @SerializedName("seasonUid")
    @Expose
    private String seasonUid;
    @SerializedName("seriesTitle")
    @Expose
    private String seriesTitle;
    @SerializedName("seriesUid")
    @Expose
    private String seriesUid;
    @SerializedName("shortDescription")
    @Expose
    private String shortDescription;
    @SerializedName("studio")
    @Expose
    private List<Object> studio = new ArrayList<Object>();
    @SerializedName("subtypes")
    @Expose
    private List<String> subtypes = new ArrayList<String>();
    @SerializedName("tags")
    @Expose
    private List<String> tags = new ArrayList<String>();
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("trailers")
    @Expose
    private List<Object> trailers = new ArrayList<Object>();
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("uid")
    @Expose
    private String uid;
    @Expose
    private Integer releaseYear;

    /**
     * @return The catchupChannelUid
     */
    public Object getCatchupChannelUid() {
        return catchupChannelUid;
    }

    /**
     * @return The catchupEventEndDate
     */
    public Object getCatchupEventEndDate() {
        return catchupEventEndDate;
    }

    /**
     * @return The catchupEventStartDate
     */
    public Object getCatchupEventStartDate() {
        return catchupEventStartDate;
    }

    /**
     * @return The credits
     */
    public List<Credit> getCredits() {
        // Returns the live list, so changes made by the caller are visible on this object.
        return credits;
    }

    /**
     * @return The customerGroups
     */
    public List<String> getCustomerGroups() {
        return customerGroups;
    }

    /**
     * @return The details
     */
    public List<Object> getDetails() {
        return details;
    }

    /**
     * @return The distributorId
     */
    public Object getDistributorId() {
        return distributorId;
    }

    /**
     * @return The distributorName
     */
    public String getDistributorName() {
        return distributorName;
    }

    /**
     * @return The episodeNumber
     */
    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    /**
     * @return The genres
     */
    public List<Genre> getGenres() {
        return genres;
    }

    /**
     * @return The images
     */
    public List<ContentImage> getImages() {
        return images;
    }

    /**
     * @return The length
     */
    public Integer getLength() {
        return length;
    }

    /**
     * @return The releaseYear
     */
    public Integer getReleaseYear() {
        return releaseYear;
    }

    /**
     * @return The restrictionTags
     */
    public List<Object> getRestrictionTags() {
        return restrictionTags;
    }

    /**
     * @return The seasonNumber
     */
    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    /**
     * @return The seasonTitle
     */
    public String getSeasonTitle() {
        return seasonTitle;
    }

    /**
     * @return The seasonUid
     */
    public String getSeasonUid() {
        return seasonUid;
    }

    /**
     * @return The seriesTitle
     */
    public String getSeriesTitle() {
        return seriesTitle;
    }

    /**
     * @return The seriesUid
     */
    public String getSeriesUid() {
        return seriesUid;
    }

    /**
     * @return The shortDescription
     */
    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * @return The studio
     */
    public List<Object> getStudio() {
        return studio;
    }

    /**
     * @return The subtypes
     */
    public List<String> getSubtypes() {
        return subtypes;
    }

    /**
     * @return The tags
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The trailers
     */
    public List<Object> getTrailers() {
        return trailers;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @return The uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @param catchupChannelUid The catchupChannelUid
     */
    public void setCatchupChannelUid(Object catchupChannelUid) {
        this.catchupChannelUid = catchupChannelUid;
    }

    /**
     * @param catchupEventEndDate The catchupEventEndDate
     */
    public void setCatchupEventEndDate(Object catchupEventEndDate) {
        this.catchupEventEndDate = catchupEventEndDate;
    }

    /**
     * @param catchupEventStartDate The catchupEventStartDate
     */
    public void setCatchupEventStartDate(Object catchupEventStartDate) {
        this.catchupEventStartDate = catchupEventStartDate;
    }

    /**
     * @param credits The credits
     */
    public void setCredits(List<Credit> credits) {
        // Stores the given reference as is; passing null makes getCredits return null, so callers
        // that iterate must check for it.
        this.credits = credits;
    }

    /**
     * @param customerGroups The customerGroups
     */
    public void setCustomerGroups(List<String> customerGroups) {
        this.customerGroups = customerGroups;
    }

    /**
     * @param details The details
     */
    public void setDetails(List<Object> details) {
        this.details = details;
    }

    /**
     * @param distributorId The distributorId
     */
    public void setDistributorId(Object distributorId) {
        this.distributorId = distributorId;
    }

    /**
     * @param distributorName The distributorName
     */
    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    /**
     * @param episodeNumber The episodeNumber
     */
    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    /**
     * @param genres The genres
     */
    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    /**
     * @param images The images
     */
    public void setImages(List<ContentImage> images) {
        this.images = images;
    }

    /**
     * @param length The length
     */
    public void setLength(Integer length) {
        this.length = length;
    }

    /**
     * @param releaseYear The releaseYear
     */
    public void setReleaseYear(Integer releaseYear) {
        this.releaseYear = releaseYear;
    }

    /**
     * @param restrictionTags The restrictionTags
     */
    public void setRestrictionTags(List<Object> restrictionTags) {
        this.restrictionTags = restrictionTags;
    }

    /**
     * @param seasonNumber The seasonNumber
     */
    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * @param seasonTitle The seasonTitle
     */
    public void setSeasonTitle(String seasonTitle) {
        this.seasonTitle = seasonTitle;
    }

    /**
     * @param seasonUid The seasonUid
     */
    public void setSeasonUid(String seasonUid) {
        this.seasonUid = seasonUid;
    }

    /**
     * @param seriesTitle The seriesTitle
     */
    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    /**
     * @param seriesUid The seriesUid
     */
    public void setSeriesUid(String seriesUid) {
        this.seriesUid = seriesUid;
    }

    /**
     * @param studio The studio
     */
    public void setStudio(List<Object> studio) {
        this.studio = studio;
    }

    /**
     * @param subtypes The subtypes
     */
    public void setSubtypes(List<String> subtypes) {
        this.subtypes = subtypes;
    }

    /**
     * @param tags The tags
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param trailers The trailers
     */
    public void setTrailers(List<Object> trailers) {
        this.trailers = trailers;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param uid The uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

}
