/*
 * Holds per-user account, profile, subscription and consent state in one shared PreferenceStore,
 * with each value under a fixed string key shared by its getter and setter. Callers reach it
 * through getInstance. isSubscribed and isAutoRenewableSubscription report false unless loggedIn
 * is true, so setLoggedIn must be set for them to return stored values. setAccountId also forwards
 * the id to AltUtil, and resetUserPreference clears the preferences named by the user_preference
 * string resource.
 */
package com.zendenor.play.datamanager;

import android.content.Context;

import com.zendenor.play.rest.model.content.ConsentResponseModel;
import com.zendenor.play.rest.model.content.Order;
import com.zendenor.play.utils.AltUtil;
import com.lanvevan.alt.R;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class UserPreferences extends PreferenceStore {

    private static UserPreferences instance;

    /**
     * Created lazily with a double check, so the lock is only taken while the instance is still
     * null.
     */
    public static UserPreferences getInstance() {
        if (instance == null) {
            synchronized (UserPreferences.class) {
                if (instance == null) {
                    instance = new UserPreferences();
                }
            }
        }
        return instance;
    }

    public String getCountryCode() {
        return getString("countryCode");
    }

    public String getDeviceId() {
        return getString("deviceId");
    }

    public String getEmail() {
        return getString("email");
    }

    public String getFirstName() {
        return getString("first_name");
    }

    public String getLastName() {
        return getString("last_name");
    }

    public String getPhone() {
        return getString("phone");
    }

    public String getProfileId() {
        return getString("profileId");
    }

    public String getSelectedRegionalLanguage() {
        return getString("userSelectedRegionalLanguage");
    }

    public String getSessionToken() {
        return getString("sessionToken");
    }

    /**
     * Works for any preference key, not only class names.
     */
    public boolean hasKey (String className){
        return this.contains(className);
    }

    public String getInvoiceNumber() {
        return getString("invoiceNumber");
    }

    public String getUserDob() {
        return getString("userDOB");
    }

    public HashMap<String, ConsentResponseModel> getGdprConsents() {
        // The anonymous TypeToken subclass keeps the full HashMap<String, ConsentResponseModel>
        // type at runtime, so getObject can rebuild the generic map; the cast is unchecked.
        return (HashMap<String, ConsentResponseModel>) getObject("userGDPR", new TypeToken<HashMap<String, ConsentResponseModel>>() {
        }.getType());
    }

    public String getUserGender() {
        return getString("userGender");
    }

    public String getUserLocation() {
        return getString("userLocation");
    }

    public String getLocationIfIndia() {
        // Uses the country code from AltUtil, not the stored countryCode, and ignores case, so
        // "in" also matches; any other country yields "" instead of the stored location.
        if (AltUtil.getCountryCode().equalsIgnoreCase("IN")) {
            return getUserLocation();
        } else {
            return "";
        }
    }

    public void resetUserPreference(Context context) {
        clearAllPref(context, context.getString(R.string.user_preference));
    }

    public boolean isAutoRenewableSubscription() {
        // When logged out this returns false whatever value is stored.
        if (isLoggedIn())
            return getBoolean("isAutoRenewableSubscription", false);
        return false;
    }

    public boolean shouldHideRenewNotification() {
        return getBoolean("doNotShowRenewNotification", false);
    }

    public boolean isGraceOrder() {
        return contains("isGraceOrder");
    }

    public boolean isLoggedIn() {
        return getBoolean("loggedIn", false);
    }

    public boolean isOrderAutoCancelled() {
        // The key spelled isOrderAutoCancled is the same one that setOrderAutoCancelled writes, so
        // the two must change together.
        return getBoolean("isOrderAutoCancled", false);
    }

    public boolean isSubscribed() {
        if (isLoggedIn()) {
            return getBoolean("isSubscribed", false);
        }
        return false;
    }
    public boolean hasRegionalLanguageSet() {
        boolean isLanguageSet=getBoolean("userHasRegionalLanguageSet", false);
        return isLanguageSet;
    }

    public void setHasAccess(boolean hasTouched) {
        setBoolean("hasAccess", hasTouched);
    }

    public void setAccountId(String accountId) {
        setString("accountId", accountId);
        // The id is stored first, then passed to AltUtil.updateAccountId, so both receive the same
        // id on each call.
        AltUtil.updateAccountId(accountId);
    }

    public void setAdminProfileId(String profileId) {
        setString("adminProfileId", profileId);
    }

    public void setCountryCode(String countryCode) {
        setString("countryCode", countryCode);
    }

    public void setDeviceId(String deviceId) {
        setString("deviceId", deviceId);
    }

    public void setDoNotShowRenewNotification(boolean hide) {
        setBooleanInCommit("doNotShowRenewNotification", hide);
    }

    public void setEmail(String email) {
        setString("email", email);
    }

    public void setFirstName(String firstName) {
        // The literal string "null", in any letter case, is ignored and the earlier first name
        // stays; an actual null reference still goes to setString.
        if ("null".equalsIgnoreCase(firstName)) {
            return;
        }

        setString("first_name", firstName);
    }

    public void setGraceOrder(boolean isGrace) {
        setBoolean("isGraceOrder", isGrace);
    }

    public void setLastName(String lastName) {
        setString("last_name", lastName);
    }

    public void setPhone(String phone) {
        setString("phone", phone);
    }

    public void setProfileId(String profileId) {
        setString("profileId", profileId);
    }

    public void setSelectedRegionalLanguage(String selectedLanguageId) {
        setString("userSelectedRegionalLanguage", selectedLanguageId);
    }

    public void setSessionToken(String sessionToken) {
        setString("sessionToken", sessionToken);
    }

    public void setTvodOrder(Order order, boolean isActive) {
        // The order and its product are dereferenced, so both must be non-null. The active flag is
        // keyed by the product id as a string (id 42 gives key "42"), while the order itself
        // overwrites the single tvodActiveOrder entry.
        setBoolean(String.valueOf(order.getProduct().getId()), isActive);
        setObject("tvodActiveOrder", order);
    }

    /**
     * Writes any key it is given, so it can overwrite a boolean that other methods here use.
     */
    public void setFlag(String key, boolean value) {
        setBoolean(key, value);
    }

    public void setInvoiceNumber(String invoiceNumber) {
        setString("invoiceNumber", invoiceNumber);
    }

    public void setAutoRenewableSubscription(Order order) {
        // A null order stores false rather than failing.
        setBooleanInCommit("isAutoRenewableSubscription",
                order != null && (order.isSubscription()));
    }

    public void setUserDob(String dob) {
        setString("userDOB", dob);
    }

    public void setGdprConsents(HashMap<String, ConsentResponseModel> gdprMap) {
        setObject("userGDPR", gdprMap);
    }

    public void setUserGender(String gender) {
        setString("userGender", gender);
    }

    public void setUserLocation(String location) {
        setString("userLocation", location);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        setBooleanInCommit("loggedIn", isLoggedIn);
    }

    public void clearOAuthSession() {
        // Removes only these five OAuth keys; sessionToken and loggedIn are left unchanged.
        clearValue("client_id");
        clearValue("redirect_uri");
        clearValue("code_verifier");
        clearValue("code");
        clearValue("is_linked_account");
    }

    public void setSubscribed(boolean isSubscribed) {
        setBooleanInCommit("isSubscribed", isSubscribed);
    }

    public boolean hasAccess() {
        return contains("hasAccess");
    }

    public void setOrderAutoCancelled(boolean isCancelled) {
        setBoolean("isOrderAutoCancled", isCancelled);
    }

    public String getAccountId() {
        // An empty stored id is returned as null; otherwise the stored string is returned.
        return getString("accountId").isEmpty() ? null : getString("accountId");
    }

    public void setRegionalLanguageSet(boolean hasRegionalLanguageSet) {
        setBoolean("userHasRegionalLanguageSet", hasRegionalLanguageSet);
    }

    public String getAdminProfileId() {
        return getString("adminProfileId");
    }
}
