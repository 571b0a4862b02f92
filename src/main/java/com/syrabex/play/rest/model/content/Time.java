/*
 * Keeps the server's time as text; callers parse it in whatever format the backend uses.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

/**
 * Server time as the backend formats it (GET time).
 */
public class Time {
    @Expose
    private String time;

    public String getTime() {
        return time;
    }
}
