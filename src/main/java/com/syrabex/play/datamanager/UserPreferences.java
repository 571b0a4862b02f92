/*
 * Keeps the signed-in user's account, profile, contact, language, order and consent settings in
 * the key-value store inherited from BasePreferences, reached through the one shared object from
 * getInstance once initPreferences has handed it a context. Most methods pair a fixed key constant
 * with a typed put or get of the base class, while setValue, setFlag, saveBoolean, hasFlag and
 * getBooleanOrDefault take the key from the caller. A few getters derive their result:
 * getAccountId turns an empty id into null, getUserName joins the two name parts, and isSubscribed
 * depends on the login flag.
 */
package com.syrabex.play.datamanager;

import android.content.Context;

import com.lanvevan.alt.R;
import com.syrabex.play.rest.model.content.ConsentResponseModel;
import com.syrabex.play.rest.model.content.Order;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class UserPreferences extends BasePreferences {
    private static UserPreferences instance = null;

    /**
     * Builds the instance lazily on the first call; the second null check inside the lock keeps
     * two threads that both saw null from each creating one.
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

    /**
     * Passes the context and the user_preference string resource to the base init, so these
     * settings are kept apart from AppPreferences, which uses the app_name resource.
     */
    public void initPreferences(Context context) {
        init(context, context.getString(R.string.user_preference));
    }

    /**
     * These strings are the names the values are stored under, so renaming a constant leaves
     * values written under the old name unreachable.
     */
    private static final String PREF_KEY_ACCOUNT_ID = "accountId";
    private static final String PREF_KEY_PROFILE_ID = "profileId";
    private static final String PREF_KEY_FIRST_NAME = "first_name";
    private static final String PREF_KEY_LAST_NAME = "last_name";
    private static final String PREF_KEY_SESSION_TOKEN = "sessionToken";
    private static final String PREF_KEY_EMAIL = "email";
    private static final String PREF_KEY_PHONE = "phone";
    private static final String PREF_KEY_COUNTRY_CODE = "countryCode";
    private static final String PREF_KEY_DEVICE_ID = "deviceId";
    private static final String PREF_KEY_REGIONAL_LANGUAGE = "userHasRegionalLanguageSet";
    private static final String PREF_KEY_SELECTED_REGIONAL_LANGUAGE = "userSelectedRegionalLanguage";
    private static final String PREF_KEY_SUBSCRIBED = "isSubscribed";
    private static final String PREF_KEY_LOGGED_IN = "loggedIn";
    private static final String PREF_KEY_GDPR = "userGDPR";
    private static final String IS_ORDER_AUTO_CANCLED = "isOrderAutoCancled";
    private static final String USER_GENDER = "userGender";
    private static final String USER_DOB = "userDOB";
    private static final String USER_LOCATION = "userLocation";
    private static final String SERVER_ADMIN_PROFILE_ID = "adminProfileId";

    /** Stores a string setting of the user under its key. */
    public void setValue(String key, String value) {
        putString(key, value);
    }

    public void setAccountId(String value) {
        putString(PREF_KEY_ACCOUNT_ID, value);
    }

    public String getAccountId() {
        // An empty stored id is reported as null, so callers can test for a missing account with a
        // null check alone.
        if (getString(PREF_KEY_ACCOUNT_ID).isEmpty()) {
            return null;
        }
        return getString(PREF_KEY_ACCOUNT_ID);
    }

    public void setProfileId(String value) {
        putString(PREF_KEY_PROFILE_ID, value);
    }

    public String getProfileId() {
        return getString(PREF_KEY_PROFILE_ID);
    }

    /** The id the signed-in user's own rows (e.g. watching history) are kept under: the profile in use. */
    public String getUserId() {
        return getProfileId();
    }

    public void setFirstName(String value) {
        // The literal text "null", in any letter case (for example "NULL"), is ignored and the
        // previously stored first name is kept.
        if ("null".equalsIgnoreCase(value)) {
            return;
        }
        putString(PREF_KEY_FIRST_NAME, value);
    }

    public String getFirstName() {
        return getString(PREF_KEY_FIRST_NAME);
    }

    public void setLastName(String value) {
        putString(PREF_KEY_LAST_NAME, value);
    }

    public String getLastName() {
        return getString(PREF_KEY_LAST_NAME);
    }

    public String getSessionToken() {
        return getString(PREF_KEY_SESSION_TOKEN);
    }

    public void setSessionToken(String value) {
        putString(PREF_KEY_SESSION_TOKEN, value);
    }

    public void setEmail(String value) {
        putString(PREF_KEY_EMAIL, value);
    }

    public String getEmail() {
        return getString(PREF_KEY_EMAIL);
    }

    public String getUserEmail() {
        return getEmail();
    }

    /** The signed-in user's first and last name. */
    public String getUserName() {
        // The trim drops the joining space when one part is empty: first "Ana" and last "" give
        // "Ana" rather than "Ana ".
        return (getFirstName() + " " + getLastName()).trim();
    }

    public void setPhone(String value) {
        putString(PREF_KEY_PHONE, value);
    }

    public String getPhone() {
        return getString(PREF_KEY_PHONE);
    }

    public void setCountryCode(String value) {
        putString(PREF_KEY_COUNTRY_CODE, value);
    }

    public String getCountryCode() {
        return getString(PREF_KEY_COUNTRY_CODE);
    }

    public void setDeviceId(String value) {
        putString(PREF_KEY_DEVICE_ID, value);
    }

    public String getDeviceId() {
        return getString(PREF_KEY_DEVICE_ID);
    }

    public boolean isRegionalLanguageSet() {
        // Defaults to false when the flag was never stored.
        return getBoolean(PREF_KEY_REGIONAL_LANGUAGE, false);
    }

    public void setRegionalLanguageSet(boolean value) {
        putBoolean(PREF_KEY_REGIONAL_LANGUAGE, value);
    }

    /** Same as isRegionalLanguageSet, under the name the newer code uses. */
    public boolean isRegionalLanguageSelected() {
        return isRegionalLanguageSet();
    }

    /** The stored flag, or defaultValue when the key was never stored. */
    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public void setSelectedRegionalLanguage(String value) {
        putString(PREF_KEY_SELECTED_REGIONAL_LANGUAGE, value);
    }

    public String getSelectedRegionalLanguage() {
        return getString(PREF_KEY_SELECTED_REGIONAL_LANGUAGE);
    }

    public void setOrderAutoCancelled(boolean isOrderAutoCancled) {
        putBoolean(IS_ORDER_AUTO_CANCLED, isOrderAutoCancled);
    }

    public boolean isOrderAutoCancelled() {
        return getBoolean(IS_ORDER_AUTO_CANCLED, false);
    }

    public void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * Writes two entries: a flag keyed by the product id as text (product id 42 gives key "42")
     * and the whole order under "tvodActiveOrder". The order and its product must be non-null,
     * since the id is read from them.
     */
    public void setTvodOrder(Order upFrontOrder, boolean value) {
        putBoolean(String.valueOf(upFrontOrder.getProduct().getId()), value);
        putObject("tvodActiveOrder", upFrontOrder);
    }

    /**
     * Reports only whether the key exists, so a flag stored as false still counts as present.
     */
    public boolean hasFlag(String key) {
        return contains(key);
    }

    public void setAdminProfileId(String adminProfileId) {
        putString(SERVER_ADMIN_PROFILE_ID, adminProfileId);
    }

    public void setUserDob(String dob) {
        putString(USER_DOB, dob);
    }
    public String getUserDob() {return getString(USER_DOB);}

    public void setUserGender(String gender) {
        putString(USER_GENDER, gender);
    }

    public String getUserLocation() {
        return getString(USER_LOCATION);
    }

    public void setUserLocation(String location) {
        putString(USER_LOCATION, location);
    }

    public void setGdprConsents(HashMap<String, ConsentResponseModel> gdpr) {
        putObject(PREF_KEY_GDPR, gdpr);
    }

    public HashMap<String, ConsentResponseModel> getGdprConsents() {
        // The anonymous TypeToken subclass captures the full generic type, so getObject can
        // rebuild the map with ConsentResponseModel values rather than untyped ones; the cast is
        // unchecked.
        Type type = new TypeToken<HashMap<String, ConsentResponseModel>>() {
        }.getType();
        return (HashMap<String, ConsentResponseModel>) getObject(PREF_KEY_GDPR, type);
    }

    public String getUserGender() {
        return getString(USER_GENDER);
    }
    public String getAdminProfileId() {
        return getString(SERVER_ADMIN_PROFILE_ID);
    }

    public boolean isSubscribed() {
        // A stored subscription flag counts only while the user is logged in; after logout this
        // reports false even if the flag is still true.
        if (isLoggedIn()) {
            return getBoolean(PREF_KEY_SUBSCRIBED, false);
        } else {
            return false;
        }
    }

    public void setSubscribed(boolean subscribed) {
        putObject(PREF_KEY_SUBSCRIBED, Boolean.valueOf(subscribed));
    }

    public boolean isLoggedIn() {
        return getBoolean(PREF_KEY_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        putObject(PREF_KEY_LOGGED_IN, Boolean.valueOf(loggedIn));
    }

    public void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void clearSession() {
        // Removes only these five keys; the account id, session token and login flag stay stored.
        remove("client_id");
        remove("redirect_uri");
        remove("code_verifier");
        remove("code");
        remove("is_linked_account");
    }

    public String getInvoiceNumber() {
        return getString("invoiceNumber");
    }

    public void setDoNotShowRenewNotification(boolean hide) {
        putBoolean("doNotShowRenewNotification", hide);
    }

    public void setGraceOrder(boolean isGrace) {
        putBoolean("isGraceOrder", isGrace);
    }

    public void setAutoRenewableSubscription(Order order) {
        // A null order is stored as false rather than rejected.
        putBoolean("isAutoRenewableSubscription",
                order != null && (order.isSubscription()));
    }

}
