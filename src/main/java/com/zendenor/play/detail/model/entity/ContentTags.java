/*
 * Holds a title's tag strings as Gson reads them from the "tags" key. A missing or null key leaves
 * the field null, which getTags covers.
 */
package com.zendenor.play.detail.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a title (e.g. "no-download").
 */
public class ContentTags {

    @SerializedName("tags")
    private List<String> tags;

    /** Never null: no tags give an empty list. */
    public List<String> getTags() {
        // A new empty list is returned on each call when tags are absent, so adding to it changes
        // nothing that is stored.
        return tags != null ? tags : new ArrayList<>();
    }
}
