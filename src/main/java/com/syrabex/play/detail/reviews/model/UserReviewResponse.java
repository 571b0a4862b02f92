/*
 * Gson model of the review file: the "groups" array maps to a list of UserReviewGroup.
 */
package com.syrabex.play.detail.reviews.model;

import com.google.gson.annotations.SerializedName;
import com.zendenor.play.detail.reviews.model.UserReviewGroup;

import java.util.List;

/**
 * App data file read by RestServiceFactory.getUserReview: the user reviews, grouped by series.
 */
public class UserReviewResponse {

    @SerializedName("groups")
    private List<UserReviewGroup> groups;

    /**
     * Returns null when the file has no groups entry, because Gson leaves absent fields unset.
     */
    public List<UserReviewGroup> getGroups() {
        return groups;
    }
}
