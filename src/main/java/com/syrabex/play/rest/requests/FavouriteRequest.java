/*
 * The field not chosen stays null, and Gson drops null fields by default, which keeps that key out
 * unless its Gson instance serializes nulls.
 */
package com.syrabex.play.rest.requests;

/**
 * Request body adding a media item or a series to the favourites; only the id key of its kind is
 * sent.
 */
public class FavouriteRequest {
    private String media_id;
    private String series_id;

    public FavouriteRequest(String id, boolean isSeries) {
        if (isSeries) {
            this.series_id = id;
        } else {
            this.media_id = id;
        }
    }
}
