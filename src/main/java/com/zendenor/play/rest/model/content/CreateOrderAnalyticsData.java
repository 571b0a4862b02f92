/*
 * An immutable Gson payload. All eighteen values are fixed in the constructor and written under
 * the snake_case names their annotations give. There are no getters, so the object exists only to
 * be serialized. With Gson's default settings, a null field is left out of the JSON.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

/**
 * Where an order comes from (campaign, app, device, user and attribution ids), sent with the
 * order for the backend's analytics.
 */
public class CreateOrderAnalyticsData {

    @SerializedName("utm_source")
    private final String utmSource;
    @SerializedName("application_id")
    private final String applicationId;
    @SerializedName("application_version")
    private final String applicationVersion;
    @SerializedName("user_id")
    private final String userId;
    @SerializedName("city")
    private final String city;
    @SerializedName("country")
    private final String country;
    @SerializedName("region")
    private final String region;
    @SerializedName("manufacturer")
    private final String manufacturer;
    @SerializedName("model")
    private final String model;
    @SerializedName("os_name")
    private final String osName;
    @SerializedName("os_version")
    private final String osVersion;
    @SerializedName("utm_medium")
    private final String utmMedium;
    @SerializedName("utm_campaign")
    private final String utmCampaign;
    @SerializedName("utm_content")
    private final String utmContent;
    @SerializedName("account_type")
    private final String accountType;
    @SerializedName("order_id")
    private final String orderId;
    @SerializedName("af_uid")
    private final String afUid;
    @SerializedName("af_id")
    private final String afId;

    /**
     * Takes eighteen String parameters in field order. The compiler cannot catch two swapped
     * arguments, so callers must keep this order; for example, utmMedium comes twelfth, right
     * after osVersion, and afId comes last.
     */
    public CreateOrderAnalyticsData(String utmSource, String applicationId, String applicationVersion, String userId,
                                    String city, String country, String region, String manufacturer, String model,
                                    String osName, String osVersion, String utmMedium, String utmCampaign,
                                    String utmContent, String accountType, String orderId, String afUid, String afId) {
        // Each argument is copied as given, with no checks or defaults, so an empty string is sent
        // while a null is dropped.
        this.utmSource = utmSource;
        this.applicationId = applicationId;
        this.applicationVersion = applicationVersion;
        this.userId = userId;
        this.city = city;
        this.country = country;
        this.region = region;
        this.manufacturer = manufacturer;
        this.model = model;
        this.osName = osName;
        this.osVersion = osVersion;
        this.utmMedium = utmMedium;
        this.utmCampaign = utmCampaign;
        this.utmContent = utmContent;
        this.accountType = accountType;
        this.orderId = orderId;
        this.afUid = afUid;
        this.afId = afId;
    }
}
