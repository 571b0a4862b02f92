/*
 * Holds the text for a subscription page: titles, a short description, a list of mobile feature
 * lines and a validity string. It implements Serializable and has only getters, so its values come
 * from deserialization.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionPage implements Serializable {


    @Expose
    private String featureTitle;

    @Expose
    private String featureTvod;


    /**
     * Starts empty, so a missing "featuresMobile" key leaves an empty list rather than null.
     */
    @Expose
    private List<String> featuresMobile = new ArrayList<String>();

    @Expose
    private String shortDescription;

    @Expose
    private String title;

    /**
     * Read from "validityAndroid", while every other field here uses its own name as its key.
     */
    @Expose
    @SerializedName("validityAndroid")
    private String validity;

    public String getFeatureTitle() {
        return featureTitle;
    }

    public String getFeatureTvod() {
        return featureTvod;
    }

    public List<String> getFeaturesMobile() {
        return featuresMobile;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getTitle() {
        return title;
    }

    public String getValidity() {
        return validity;
    }

}
