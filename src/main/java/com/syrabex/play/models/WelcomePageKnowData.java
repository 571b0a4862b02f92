/*
 * Holds the event mode, title, id and type of one piece of content, set once in the constructor
 * and read through getters; the fields are package-private, so same-package code can still change
 * them.
 */
package com.syrabex.play.models;

public class WelcomePageKnowData {

    String eventMode;
    String contentTitle;
    String contentId;
    String contentType;

    public WelcomePageKnowData(String eventMode, String contentTitle, String contentId, String contentType){
        this.eventMode = eventMode;
        this.contentTitle = contentTitle;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public String getEventMode() {
        return eventMode;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {return contentType; }
}
