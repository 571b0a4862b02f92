/*
 * Holds a user record: id, names, contact details, consent flags, status and code, session token,
 * linked profile and account, history, assets and links. Gson fills most fields, several under
 * keys that differ from the field names. socialLoginPlatform, userConsent and
 * isNewUserForSocialLogin carry no annotation and have setters, so app code sets them.
 * getFirstName and getLastName never return null, while every other getter returns its stored
 * value as is.
 */
package com.zendenor.play.rest.model.content;

import com.syrabex.play.rest.model.content.History;
import com.syrabex.play.rest.model.content.Link;
import android.text.TextUtils;

import com.syrabex.play.altplayer.models.MediaModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class UserProfile{

    @SerializedName("date_created")
    private String dateCreated;
    @Expose
    private String id;
    @Expose
    private String message;
    @SerializedName("phone_number")
    private String phoneNumber;
    @Expose
    private String progress;
    @Expose
    Profile profile;
    /**
     * Holds the "login" value, which this class exposes through getEmail.
     */
    @SerializedName("login")
    private String email;
    /**
     * The JSON keys "name" and "surname" fill firstName and lastName.
     */
    @SerializedName("name")
    private String firstName;
    @SerializedName("surname")
    private String lastName;
    /**
     * Primitive booleans, so a missing "marketing_consent" or "email_verified" key reads as false.
     */
    @SerializedName("marketing_consent")
    private boolean marketingConsent;
    @SerializedName("email_verified")
    private boolean emailVerified;
    @SerializedName("country_code")
    private String countryCode;
    @Expose
    private String order_status;
    /**
     * The same Profile type as profile, but read from the "account" key. setAccount can replace
     * it.
     */
    @Expose
    Profile account;
    @Expose
    List<History> history;

    @Expose
    List<MediaModel> assets;
    @Expose
    @SerializedName("_links")
    private Map<String, Link> links;
    @Expose
    private Map<String, String> details;
    private String socialLoginPlatform;
    @Expose
    private String status;
    /**
     * Read from the "session_token" key and exposed through getSessionToken and setSessionToken.
     */
    @Expose
    String session_token;
    /**
     * Primitive int, so a missing "code" leaves 0, which a caller cannot tell apart from a zero
     * that was sent.
     */
    @Expose
    private int code;
    private Map<String, String> userConsent;

    @Expose
    private int count;

    public Profile getAccount() {
        return account;
    }

    /**
     * Read from the "_domain" key; setDomain and getDomain are its accessors.
     */
    @Expose
    private String _domain;
    /**
     * Not annotated. It starts false and changes only through setNewUserForSocialLogin.
     */
    boolean isNewUserForSocialLogin;

    public List<MediaModel> getAssets() {
        return assets;
    }

    public String getCountryCode() {
        return countryCode;
    }


    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }


    public String getDateCreated() {
        return dateCreated;
    }


    public Map<String, String> getDetails() {
        return details;
    }

    public String getEmail() {
        return email;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a profile without "name" returns "" here
     * instead of null. getLastName does the same with "surname".
     */
    public String getFirstName() {
        return TextUtils.isEmpty(firstName) ? "" : firstName;
    }

    public List<History> getHistory() {
        return history;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return TextUtils.isEmpty(lastName) ? "" : lastName;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public boolean isMarketingConsent() {
        return marketingConsent;
    }

    public String getMessage() {
        return message;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public String getOrderStatus() {
        return order_status;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProgress() {
        return progress;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getSocialLoginPlatform() {
        return socialLoginPlatform;
    }

    public String getStatus() {
        return status;
    }

    public Map<String, String> getUserConsent() {
        return userConsent;
    }



    public boolean isNewUserForSocialLogin() {
        return isNewUserForSocialLogin;
    }

    public void setAccount(Profile account) {
        this.account = account;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }



    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewUserForSocialLogin(boolean newUserForSocialLogin) {
        isNewUserForSocialLogin = newUserForSocialLogin;
    }

    public void setSocialLoginPlatform(String socialLoginPlatform) {
        this.socialLoginPlatform = socialLoginPlatform;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserConsent(Map<String, String> userConsent) {
        this.userConsent = userConsent;
    }

    public void setDomain(String s) {
        _domain = s;
    }
    public String getDomain(){
        return _domain;
    }
    public String getSessionToken() {
        return session_token;
    }

    public void setSessionToken(String session_token) {
        this.session_token = session_token;
    }
}
