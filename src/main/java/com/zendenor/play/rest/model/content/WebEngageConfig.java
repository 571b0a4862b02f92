/*
 * Holds a list of excluded title strings and a completion percentage kept as a string, read from
 * "excludeTitle" and "completePercentage". Both are null when their keys are missing.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.util.List;

public class WebEngageConfig {


    @Expose
    List<String> excludeTitle;

    public List<String> getExcludeTitle() {
        return excludeTitle;
    }

    public String getCompletePercentage() {
        return completePercentage;
    }

    @Expose
    String completePercentage;

}
