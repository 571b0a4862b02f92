/*
 * Gson fills both fields from the "id" and "reviews" keys. A missing id stays 0, and a missing
 * reviews key leaves getReviews returning null.
 */
package com.zendenor.play.detail.reviews.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reviews of one series (id) in UserReviewResponse.
 */
public class UserReviewGroup {

    @SerializedName("id")
    private int id;

    @SerializedName("reviews")
    private List<UserReviewModel> reviews;

    public int getId() {
        return id;
    }

    public List<UserReviewModel> getReviews() {
        return reviews;
    }
}
