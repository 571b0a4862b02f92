/*
 * Static helpers the screens share, with no state of their own. Every value is read fresh, either
 * from UserPreferences (the user's domain, tier and notification switch) or from AppPreferences
 * (ISO code, country code, ad units and language names). Opening a title never starts a screen
 * directly: openContent packs href, type, media id and source into a "BROADCAST_ADAPTER_CLICK"
 * broadcast for a receiver to act on, and the three open-page methods are aliases of it. The rest
 * are small helpers for dates, text splitting, progress and tags, plus toast, keyboard and device
 * checks.
 */
package com.syrabex.play.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;

/**
 * Helpers shared by the screens: domain of the catalogue calls, toasts, broadcasts between
 * screens and device facts.
 */
public class AppUtils {

    /** The user's own domain, or the configured ISO code while the user has none. */
    public static String getDomain() {
        String userDomain = UserPreferences.getInstance().getString("userDomain");
        if (userDomain.isEmpty()) {
            userDomain = getFallbackDomain();
        }
        return userDomain;
    }

    /** The domain of the device's region, from the config's ISO code. */
    public static String getFallbackDomain() {
        return AppPreferences.getInstance().getString("isoCode");
    }

    public static String getCountryCode() {
        return AppPreferences.getInstance().getString("countryCode");
    }

    /** The country the user is in (the ISO code the geolocation gave). */
    public static String getCountry() {
        return getCountryCode();
    }

    /** A backend date as the account page shows it, e.g. 31-01-2020. */
    public static String formatDate(String date) {
        // When the text does not start in this pattern, changeDateFormat falls back to
        // DateConverter.parse. For example, "2020-01-31" fails at the 'T', is read by the
        // date-only pattern, and still gives "31-01-2020".
        return DateConverter.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy", date);
    }

    /** Whole days from one backend date to another. */
    public static long getDaysBetween(String from, String to) {
        // The count is truncated toward zero: 36 hours gives 1, and minus 36 hours gives -1.
        // DateConverter's int result is widened to long.
        return DateConverter.daysUntil(from, to);
    }

    public static boolean isDebugMode(Context context) {
        // FLAG_DEBUGGABLE comes from the installed build's manifest, so this reflects how the app
        // was built, not a device setting.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

    /** Applies what every screen shares when it is created: the orientation of its device kind. */
    public static void initActivity(Activity activity) {
        // Tablets, as marked by the tablet_screen resource, may rotate freely; phones are held in
        // portrait.
        activity.setRequestedOrientation(activity.getResources().getBoolean(R.bool.tablet_screen)
                ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** A full-screen flow's start (the subscribe steps): the screen takes its device kind's orientation. */
    public static void setupScreen(Activity activity) {
        initActivity(activity);
    }

    /** Whole days from one backend date to another (negative when to has passed). */
    public static long daysBetween(String from, String to) {
        return getDaysBetween(from, to);
    }

    public static boolean isActivityValid(Activity activity) {
        // isDestroyed is checked as well because an activity destroyed by a configuration change
        // is not finishing.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isSafeToShow(Activity activity) {
        return isActivityValid(activity);
    }

    public static void showToast(Context context, String message) {
        // A null context shows nothing and throws nothing.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastRes(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network. isConnected excludes a
        // network that is still connecting.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /** Sends an app broadcast; receivers match the action and the "text/plain" type. */
    public static void sendBroadcast(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The MIME type takes part in intent matching, so a receiver whose filter names the action
        // but no data type does not get this broadcast.
        intent.setType("text/plain");
        context.sendBroadcast(intent);
    }

    /** Asks the main screen to open a title, as a tap on a card does. */
    public static void openContent(Context context, String typeOfItem, String href, String mediaId, String contentSource) {
        // These four key names are what a receiver of this action must read. A null argument is
        // stored as a null string under its key.
        Bundle bundle = new Bundle();
        bundle.putString("href", href);
        bundle.putString("typeOfItem", typeOfItem);
        bundle.putString("mediaId", mediaId);
        bundle.putString("contentSource", contentSource);
        sendBroadcast(context, "BROADCAST_ADAPTER_CLICK", bundle);
    }

    /**
     * Opens the page of a title from a card (type "Video", "Show" or "Episode"); the title of the
     * section it was opened from goes along as the content source.
     */
    public static void openMediaPage(Context context, String typeOfItem, String href, String mediaId, String sectionTitle) {
        openContent(context, typeOfItem, href, mediaId, sectionTitle);
    }

    /** Opens the page of a title from a grid tile or a rail header, as openMediaPage does. */
    public static void openDetails(Context context, String typeOfItem, String href, String mediaId, String sectionTitle) {
        openContent(context, typeOfItem, href, mediaId, sectionTitle);
    }

    /** Opens the page of a title from a column rail, as openMediaPage does. */
    public static void openDetailsPage(Context context, String typeOfItem, String href, String mediaId, String sectionTitle) {
        openContent(context, typeOfItem, href, mediaId, sectionTitle);
    }

    /** The age rating of a title ("U/A 13+"), or "" when it has none. */
    public static String getRatingText(com.syrabex.play.altplayer.models.MediaModel media) {
        // A missing media, details or age limit gives "" instead of throwing. A value that is
        // present is trimmed.
        if (media == null || media.getDetails() == null || media.getDetails().getAgeLimit() == null) {
            return "";
        }
        return media.getDetails().getAgeLimit().trim();
    }

    /**
     * The Ad Manager unit of the rail banners for the user's tier: subscribed, registered (signed
     * in) or anonymous, from the config's banner ad settings.
     */
    public static String getAdUnitId() {
        UserPreferences user = UserPreferences.getInstance();
        // Subscription is checked first, so a subscribed user who is also signed in gets the
        // subscribed unit.
        String key = user.isSubscribed() ? "subscribedBannerAd"
                : user.isLoggedIn() ? "registeredBannerAd" : "anonymousBannerAd";
        return AppPreferences.getInstance().getString(key);
    }

    /** Whether the user lets the app show push notifications (on until switched off in settings). */
    public static boolean isNotificationEnabled() {
        // true is the default when the key has never been written.
        return UserPreferences.getInstance().getBoolean("notification_enabled", true);
    }

    /** Cuts text into pieces of the given length, the last one shorter if needed. */
    public static String[] split(String text, int length) {
        // This is ceiling division: 10 characters in pieces of 4 give (10 + 3) / 4 = 3 pieces,
        // "abcd", "efgh" and "ij". An empty text gives an empty array. length must be above zero,
        // or the division throws.
        int count = (text.length() + length - 1) / length;
        String[] pieces = new String[count];
        for (int i = 0; i < count; i++) {
            // Math.min clamps the last piece's end to the text length.
            pieces[i] = text.substring(i * length, Math.min(text.length(), (i + 1) * length));
        }
        return pieces;
    }

    /** The name of a language code: the config's name for it, else its English name ("hi" gives "Hindi"). */
    public static String getLanguageName(String code) {
        java.util.Map<?, ?> languages = AppPreferences.getInstance().getObject("languages", java.util.Map.class);
        Object name = languages == null ? null : languages.get(code);
        // For a code Locale does not know, getDisplayLanguage gives back the code itself.
        return name != null ? String.valueOf(name) : new java.util.Locale(code).getDisplayLanguage(java.util.Locale.ENGLISH);
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The maker is prefixed only when the model text does not already start with it, and the
        // match is case-sensitive.
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    /** The share of total reached by progress, in percent. */
    public static double getProgress(double progress, double total) {
        // A zero or negative total gives 0 instead of dividing by it. For example, 30 of 120 gives
        // 25.0. The result is not capped at 100.
        return total <= 0 ? 0 : progress * 100 / total;
    }

    /** Focuses the field and opens the soft keyboard for it. */
    public static void showKeyboard(Context context, android.view.View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus comes first because showSoftInput acts on the view that currently has focus.
        view.requestFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request that the system may decline, for example when a
            // hardware keyboard is attached.
            imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the soft keyboard opened for the field. */
    public static void hideKeyboard(Context context, android.view.View view) {
        if (context == null || view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 places no conditions, so the keyboard closes however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether a tag blocks the media in the device's country: a tag containing "block" lists the
     * blocked country codes after its first "-", comma separated ("block-IN,US").
     */
    public static boolean isBlockedInRegion(java.util.List<String> tags) {
        // The code comes from the config and is compared ignoring case. tags is walked as given
        // and must not be null.
        String countryCode = getCountryCode();
        for (String tag : tags) {
            if (tag != null && tag.contains("block")) {
                // Only the piece after the first hyphen is read: "block-IN,US" gives "IN,US",
                // while "block-IN-US" gives only "IN".
                String[] parts = tag.split("-");
                if (parts.length > 1) {
                    for (String country : parts[1].split(",")) {
                        if (country.equalsIgnoreCase(countryCode)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** The customer group the user's media access is sold in: the user's domain. */
    public static String getCustomerGroup() {
        return getDomain();
    }

    /** VR media (a "vr" tag) show the fixed VR placeholder instead of their poster. */
    public static boolean shouldShowPlaceholder(java.util.List<String> tags) {
        if (tags != null) {
            for (String tag : tags) {
                // The tag must equal "vr", ignoring case. A null list, or a list without that tag,
                // gives false.
                if ("vr".equalsIgnoreCase(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True on a tablet-sized screen (the sw600dp resources). */
    public static boolean isTablet(Context context) {
        // This reads the same tablet_screen boolean that initActivity uses to choose the
        // orientation.
        return context.getResources().getBoolean(R.bool.tablet_screen);
    }
}
