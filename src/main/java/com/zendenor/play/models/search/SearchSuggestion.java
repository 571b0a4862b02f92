/*
 * Gson-mapped model of one search result row that also carries a season number, an episode count
 * and a selection flag. Each annotated field is filled from the JSON key named in its annotation,
 * and primitives stay 0 when that key is absent. getType tags every instance with the
 * suggestion-item view type. equals, hashCode and toString cover the core result fields but leave
 * out season, episodeCount and selected.
 */
package com.zendenor.play.models.search;

import com.zendenor.play.search.adapters.ViewType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchSuggestion implements ViewType {

    @SerializedName(value = "id")
    private int mediaId;

    @SerializedName(value = "score")
    private double score;


    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "type")
    private String contentType;

    @SerializedName(value = "genre")
    private String genre;
    @SerializedName(value = "language")
    private String language;

    @SerializedName(value = "availableLanguages")
    private List<SearchAvailableLanguage> availableLanguage;

    @SerializedName(value = "year")
    private int year;

    @SerializedName(value = "image")
    private String image;

    /**
     * Gson reads either "image_" or "image_land" into this field and writes it back under
     * "image_".
     */
    @SerializedName(value = "image_", alternate = "image_land")
    private String imageLandscape;

    @SerializedName(value = "showDeeplink")
    private String showDeeplink;

    /** A row of the season picker: the season's number, its episode count and whether it is the one shown. */
    @SerializedName(value = "season")
    private int season;

    /**
     * Held as a String, so any caller that needs a number must parse it.
     */
    @SerializedName(value = "episodeCount")
    private String episodeCount;

    /**
     * Selection flag with no JSON key annotation; it starts false and changes only through
     * setSelected. It is outside equals and hashCode, so toggling it does not move the object
     * inside a hash-based collection.
     */
    private boolean selected;

    public SearchSuggestion() {
    }

    public List<SearchAvailableLanguage> getAvailableLanguage() {
        return availableLanguage;
    }

    public String getContentType() {
        return contentType;
    }

    public String getGenre() {
        return genre;
    }

    public String getImage() {
        return image;
    }

    public String getImageLandscape() {
        return imageLandscape;
    }

    public String getLanguage() {
        return language;
    }

    public int getMediaId() {
        return mediaId;
    }

    public double getScore() {
        return score;
    }

    public String getShowDeeplink() {
        return showDeeplink;
    }

    public String getTitle() {
        return title;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public String getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(String episodeCount) {
        this.episodeCount = episodeCount;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getType() {
        // The value comes from TYPES on ViewType, so every suggestion reports the same type
        // whatever its content.
        return TYPES.viewTypeSuggestionItem();
    }

    public int getYear() {
        return year;
    }

    /**
     * Takes an ArrayList, while the getter hands the field back as a plain List.
     */
    public void setAvailableLanguage(ArrayList<SearchAvailableLanguage> availableLanguage) {
        this.availableLanguage = availableLanguage;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageLandscape(String imageLandscape) {
        this.imageLandscape = imageLandscape;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setShowDeeplink(String showDeeplink) {
        this.showDeeplink = showDeeplink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchSuggestion)) return false;
        SearchSuggestion that = (SearchSuggestion) o;
        // Score uses Double.compare, so NaN matches NaN and 0.0 differs from -0.0. Season,
        // episodeCount and selected are ignored, so two rows that differ only in those fields are
        // equal.
        return getMediaId() == that.getMediaId() &&
                Double.compare(that.getScore(), getScore()) == 0 &&
                getYear() == that.getYear() &&
                Objects.equals(getTitle(), that.getTitle()) &&
                Objects.equals(getContentType(), that.getContentType()) &&
                Objects.equals(getGenre(), that.getGenre()) &&
                Objects.equals(getLanguage(), that.getLanguage()) &&
                Objects.equals(getAvailableLanguage(), that.getAvailableLanguage()) &&
                Objects.equals(getImage(), that.getImage()) &&
                Objects.equals(getImageLandscape(), that.getImageLandscape()) &&
                Objects.equals(getShowDeeplink(), that.getShowDeeplink());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects get equal hashes; boxing
        // score to Double stays consistent with the Double.compare test.
        return Objects.hash(getMediaId(), getScore(), getTitle(), getContentType(), getGenre(), getLanguage(), getAvailableLanguage(), getYear(), getImage(), getImageLandscape(), getShowDeeplink());
    }

    @Override
    public String toString() {
        // Omits availableLanguage, season, episodeCount and selected.
        return "SearchSuggestion{" +
                "mediaId=" + mediaId +
                ", score=" + score +
                ", title='" + title + '\'' +
                ", contentType='" + contentType + '\'' +
                ", genre='" + genre + '\'' +
                ", language='" + language + '\'' +
                ", year=" + year +
                ", image='" + image + '\'' +
                ", imageLandscape='" + imageLandscape + '\'' +
                ", showDeeplink='" + showDeeplink + '\'' +
                '}';
    }
}
