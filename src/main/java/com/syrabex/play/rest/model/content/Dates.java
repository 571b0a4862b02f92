/*
 * Holds the created, valid_from, valid_to and updated timestamps as the raw strings from JSON;
 * nothing here parses them.
 */
package com.syrabex.play.rest.model.content;

import java.io.Serializable;

public class Dates implements Serializable {

    private String created;
    private String valid_from;
    private String valid_to;
    private String updated;

    public String getCreated() {
        return created;
    }

    public String getValidFrom() {
        return valid_from;
    }

    public String getValidTo() {
        return valid_to;
    }

    public String getUpdated() {
        return updated;
    }
}
