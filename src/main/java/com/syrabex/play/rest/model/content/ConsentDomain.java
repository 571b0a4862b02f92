/*
 * Gson builds it through the no-argument constructor, so the list starts empty and stays empty
 * when the key list is absent.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The consent types of one domain.
 */
public class ConsentDomain {
    @Expose
    private List<ConsentType> list = new ArrayList<>();

    public List<ConsentType> getList() {
        return list;
    }

    public void setList(List<ConsentType> list) {
        this.list = list;
    }
}
