/*
 * Holds a welcome page title, description and image urls. The outer fields use their own names as
 * keys, while ImageUrl reads its tablet and mobile urls from "android_tab" and "android_phone".
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

public class WelcomePage {

    String title;
    ImageUrl url;
    String description;


    public class ImageUrl{
        @SerializedName("android_tab")
        String tablet;

        @SerializedName("android_phone")
        String mobile;

        public String getMobile() {
            return mobile;
        }

        public String getTablet() {
            return tablet;
        }
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public ImageUrl getUrl() {
        return url;
    }
}
