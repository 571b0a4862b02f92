/*
 * Adds a list of section lists on top of MMResponse. The list starts empty, so a response without
 * a "lists" key yields an empty list, not null.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Section extends MMResponse {

    @Expose
    private List<SectionList> lists = new ArrayList<>();

    /**
     * @return The lists
     */
    public List<SectionList> getLists() {
        return lists;
    }

    /**
     * @param lists The lists
     */
    public void setLists(List<SectionList> lists) {
        this.lists = lists;
    }

}
