/*
 * Gson-mapped media facts stored as strings or string arrays: running length, year, age limit,
 * cast and director lists, and a registration id. It extends BaseObservable, but only setAgeLimit
 * notifies data-binding observers; the other setters change fields silently, and regId has no
 * setter.
 */
package com.zendenor.play.rest.model.content;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaDetails extends BaseObservable implements Serializable {
    @Expose
    String length;
    @Expose
    String year;
    @Expose
    @SerializedName("age_limit")
    String ageLimit;
    /**
     * The JSON cast and director arrays map to plural field names; either stays null when absent.
     */
    @Expose
    @SerializedName("cast")
    String[] casts;
    @Expose
    @SerializedName("director")
    String[] directors;
    @Expose
    String regId;

    public String getAgeLimit() {
        return ageLimit;
    }

    public String[] getCasts() {
        return casts;
    }

    public String[] getDirectors() {
        return directors;
    }

    public String getLength() {
        return length;
    }

    public String getRegId() {
        return regId;
    }

    public String getYear() {
        return year;
    }

    public void setAgeLimit(String ageLimit) {
        this.ageLimit = ageLimit;
        notifyPropertyChanged(7);
    }

    public void setCasts(String[] casts) {
        this.casts = casts;
    }

    public void setDirectors(String[] directors) {
        this.directors = directors;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
