// Stand-in for the WebEngage SDK's Channel: the channels a user can opt in to or out of, each with the user
// attribute that holds its opt-in.
package com.webengage.sdk.android;

public enum Channel {
    PUSH("we_push_opt_in"),
    IN_APP("we_inapp_opt_in"),
    EMAIL("we_email_opt_in"),
    SMS("we_sms_opt_in"),
    WHATSAPP("we_whatsapp_opt_in");

    private final String userAttributeKey;

    Channel(String userAttributeKey) {
        this.userAttributeKey = userAttributeKey;
    }

    public String getUserAttributeKey() {
        return userAttributeKey;
    }
}
