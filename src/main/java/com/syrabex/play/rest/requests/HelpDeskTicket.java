/*
 * The app fills a ticket through its setters and wraps it in FaqPostRequest; a ticket read back
 * from the reply exposes the help desk's id through getId. Keys match the field names except for
 * type and custom_fields, and the app and device details live in the inner CustomFields.
 */
package com.syrabex.play.rest.requests;

import com.google.gson.annotations.SerializedName;

/**
 * A help-desk ticket: what the app posts, and what the help desk returns (with its id).
 */
public class HelpDeskTicket {
    /**
     * This has a getter but no setter, so only a parsed reply fills it, and a ticket built in the
     * app has a null id.
     */
    private String id;
    private String description;
    private String subject;
    private String email;
    /**
     * Priority and status are plain ints, so they go out as 0 when never set.
     */
    private int priority;
    private int status;
    /**
     * Mapped to the key type; it is write-only, as there is no getter.
     */
    @SerializedName("type")
    private String ticketType;
    /**
     * Mapped to custom_fields; it stays null unless setCustomFeilds was called, in which case the
     * nested details go under that key.
     */
    @SerializedName("custom_fields")
    private CustomFields customFeilds;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Description, subject and email keep their own names as keys.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Setter only, so the type cannot be read back from the object.
     */
    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public CustomFields getCustomFeilds() {
        return customFeilds;
    }

    public void setCustomFeilds(CustomFields customFeilds) {
        this.customFeilds = customFeilds;
    }

    /**
     * The app and device details sent with a ticket, under the help desk's custom field names.
     */
    public class CustomFields {
        /**
         * Each field below is sent under the key named in its annotation, which often differs from
         * the Java name.
         */
        @SerializedName("user_platform")
        private String userPlatform;
        @SerializedName("app_name")
        private String appName;
        @SerializedName("app_version")
        private String appVersion;
        @SerializedName("account_type")
        private String accountType;
        @SerializedName("mobile_os_version")
        private String mobileOsVersion;
        @SerializedName("device_make")
        private String deviceMake;
        @SerializedName("device_model")
        private String deviceModel;
        /**
         * The carrier name goes under mobile_carrier_nametype.
         */
        @SerializedName("mobile_carrier_nametype")
        private String carrierName;
        @SerializedName("user_timezone")
        private String timeZone;
        /**
         * The last three keys are plain strings set only through their setters; null ones are left
         * out of the body unless its Gson instance serializes nulls.
         */
        @SerializedName("input")
        private String input;
        @SerializedName("query_type")
        private String queryType;
        @SerializedName("query_sub_type")
        private String querySubType;

        public String getUserPlatform() {
            return userPlatform;
        }

        public void setUserPlatform(String userPlatform) {
            this.userPlatform = userPlatform;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getMobileOsVersion() {
            return mobileOsVersion;
        }

        public void setMobileOsVersion(String mobileOsVersion) {
            this.mobileOsVersion = mobileOsVersion;
        }

        public String getDeviceMake() {
            return deviceMake;
        }

        public void setDeviceMake(String deviceMake) {
            this.deviceMake = deviceMake;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public String getCarrierName() {
            return carrierName;
        }

        public void setCarrierName(String carrierName) {
            this.carrierName = carrierName;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public String getInput() {
            return input;
        }

        public void setInput(String input) {
            this.input = input;
        }

        public String getQueryType() {
            return queryType;
        }

        public void setQueryType(String queryType) {
            this.queryType = queryType;
        }

        public String getQuerySubType() {
            return querySubType;
        }

        public void setQuerySubType(String querySubType) {
            this.querySubType = querySubType;
        }
    }
}
