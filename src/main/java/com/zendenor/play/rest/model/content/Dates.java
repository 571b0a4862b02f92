/*
 * Holds four date values as unparsed strings; the getters give camel-case names to the snake_case
 * fields, and no value is checked or converted.
 */
package com.zendenor.play.rest.model.content;

import java.io.Serializable;

public class Dates implements Serializable {

    private String valid_from;
    private String valid_to;
    private String created;
    private String updated;

    public String getCreated() {
        return created;
    }

    public String getUpdated() {
        return updated;
    }

    public String getValidFrom() {
        return valid_from;
    }

    public String getValidTo() {
        return valid_to;
    }
}
