/*
 * Holds one timestamp string, read from the "timestamp" key.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

public class TimeApiFailure {

    @Expose
    String timestamp;

    public String getTimestamp() {
        return timestamp;
    }
}
