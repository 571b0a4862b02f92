/*
 * Static helpers shared across the app's screens: formatting of dates, durations, file sizes and
 * names, ad-unit and banner lookups chosen by the user's tier, runtime permission and Google
 * account checks, notifications, broadcasts, sharing and a pending-order status check. Most
 * helpers read settings from the AppPreferences and UserPreferences singletons, so their results
 * depend on what those stores hold at call time. The tier helpers rank subscribed above registered
 * above anonymous and pick the matching tag or preference. Two static fields carry state between
 * calls: a first-request flag for the storage permission and the notification manager kept so the
 * Chromecast notification can be cancelled later. Several helpers cast their Context to Activity
 * and start requests whose results arrive through that activity's result callbacks.
 */
package com.zendenor.play.utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.syrabex.analytics.AnalyticsManager;
import com.zendenor.analytics.constants.AnalyticsConstants;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.MainActivity;
import com.syrabex.play.account.db.entity.UserState;
import com.syrabex.play.altplayer.models.MediaModel;
import com.zendenor.play.altsubscription.constants.requests;
import com.zendenor.play.campaign.CampaignConstants;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.BasePreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.zendenor.play.detail.model.entity.ContentTags;
import com.zendenor.play.rest.model.content.ApiErrorResponse;
import com.zendenor.play.rest.model.content.CreateOrderAnalyticsData;
import com.syrabex.play.rest.model.content.GeoLocation;
import com.syrabex.play.rest.model.content.MMResponse;
import com.syrabex.play.rest.model.content.Order;
import com.zendenor.play.rest.model.content.OrderStatus;
import com.syrabex.play.rest.model.content.SocialShare;
import com.zendenor.play.rest.services.ResponseCallback;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.LocalizedStrings;
import com.zendenor.play.v1.ErrorLogger;
import com.appsflyer.AppsFlyerProperties;
import com.lanvevan.alt.R;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class AltUtil {
    private static final String TAG = AltUtil.class.getSimpleName();
    /**
     * Shared by every call to checkStoragePermission in the process. It lets the very first call
     * request the permission even though the rationale check reports false before any request has
     * been made. After that first call, requests happen only when the rationale check is true.
     */
    private static boolean isFirstPermissionRequest = true;
    /**
     * Set by showChromecastNotification and read by cancelChromecastNotification. Until a
     * notification has been shown in this process it stays null, and cancelling does nothing.
     */
    private static NotificationManager notificationManager;

    /**
     * A tag counts only if it contains "block" and has a "-"; the text after the first "-" is read
     * as a comma-separated country list and compared case-insensitively with the stored country
     * code. Only the second piece is read, so for "block-IN,US" with code "us" the result is true,
     * while a third "-" piece is ignored. An empty list gives false.
     */
    public static boolean isBlockedInCountry(List<String> tags) {
        String currentISOCode = AltUtil.getCountryCode();
        for (String tag : tags) {
            if (tag != null && tag.contains("block")) {
                String[] parts = tag.split("-");
                if (parts.length > 1) {
                    String[] countries = parts[1].split(",");
                    for (String country : countries) {
                        if (currentISOCode.equalsIgnoreCase(country)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static String getCountryCode() {
        return AppPreferences.getInstance().getString("countryCode");
    }

    /**
     * The input is split on single spaces and each word gets an upper-case first letter and
     * lower-case rest. The words are joined with no separator, so "hello WORLD" becomes
     * "HelloWorld".
     */
    public static String toTitleCase(String givenString) {
        String[] arr = givenString.trim().split(" ");
        StringBuilder sb = new StringBuilder();

        for (String anArr : arr) {
            sb.append(formatWordCapitalized(anArr));
        }
        return sb.toString();
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = BaseApplication.getAppContext().getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    public static String formatDate(Date date) {
        // Formats in the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String formatPhoneNumber(String phoneNumber, String countryCode) {

        // Any number that already holds a dash is returned as is, so a number formatted by an
        // earlier call is not prefixed twice.
        if (phoneNumber.contains("-")) {
            if (phoneNumber.indexOf("-") < phoneNumber.length()) {
                return phoneNumber;
            }
        }
        // With country code "12" and number "345" the result is "+12 - 345"; a code that already
        // has "+" is used unchanged. An empty or null code leaves the number untouched.
        if (!TextUtils.isEmpty(countryCode)) {
            if (countryCode.contains("+")) {
                phoneNumber = countryCode + " - " + phoneNumber;
            } else {
                phoneNumber = "+" + countryCode + " - " + phoneNumber;
            }
        }
        return phoneNumber;
    }

    public static String formatDateTime(String date) {
        try {
            // The input has no zone marker, so it is read as GMT; the output is formatted in the
            // device's default zone. The quoted '\n' in the output pattern puts the time on its
            // own line under the date. A null or unparseable input gives "".
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy'\n'hh:mm a");
            return outputFormat.format(inputFormat.parse(date));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Strips "?domain=xx" query parameter from a URL string.
     */
    public static String stripDomainParam(String url) {
        // Only letters are matched after "=", so the match ends at the first non-letter; a
        // "&domain=" parameter is not touched, and anything after the stripped part stays as it
        // was.
        return url.replaceAll("\\?domain=[a-zA-Z]+", "");
    }

    public static String formatDateShort(String date) {
        try {
            // Same GMT parsing as formatDateTime; the month is written as a short name in the
            // default locale. A parse failure gives "".
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
            return outputFormat.format(inputFormat.parse(date));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNotEmpty(List<MediaModel> mediaModelList) {
        return mediaModelList != null && mediaModelList.size() > 0;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkStoragePermission(Context context) {
        int storagePermission = BaseApplication.getAppContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            // The rationale check is false both before the first request and after the user has
            // refused permanently; the static flag separates the two. When neither holds, the
            // dialog below sends the user to the app's settings page.
            if (isFirstPermissionRequest || ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                isFirstPermissionRequest = false;
                ((Activity) context).requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission. \n Settings->Permission->Storage");
                builder.setPositiveButton("Grant", (dialog, which) -> {
                    dialog.cancel();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", BaseApplication.getAppContext().getPackageName(), null));
                    ((Activity) context).startActivityForResult(intent, 101);
                });
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                builder.show();
            }
            return false;
        }
        return true;
    }

    public static void applyDeviceOrientation(Activity activity) {
        // When the device is not allowed, the activity ignores the sensor; otherwise its
        // orientation is left as declared.
        if (!BaseApplication.getInstance().isDeviceAllowed()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }

    /**
     * The length is parsed with the caller's pattern and re-printed as H:mm:ss, and only the two
     * largest non-zero units are kept. With pattern "HH:mm:ss": "00:45:30" gives "45m" (seconds
     * dropped), "00:00:42" gives "42s", "01:00:10" gives "1h" and "01:30:00" gives "1h 30m". A
     * parse failure gives "".
     */
    public static String formatDuration(String format, String length) {
        try {
            SimpleDateFormat inputFormatter = new SimpleDateFormat(format);
            Date date = inputFormatter.parse(length);
            SimpleDateFormat outputFormatter = new SimpleDateFormat("H:mm:ss");
            String newFormat = outputFormatter.format(date);
            String[] actualTime = newFormat.split("\\:");

            if (actualTime[0].equals("0")) {
                if (actualTime[1].equals("00")) {
                    return actualTime[2] + "s";
                } else {
                    return actualTime[1] + "m";
                }
            } else {
                if (actualTime[1].equals("00")) {
                    return actualTime[0] + "h";
                } else {
                    return actualTime[0] + "h " + actualTime[1] + "m";
                }
            }

        } catch (Exception e) {
            return "";
        }
    }

    public static String formatFileSize(long bytes) {
        // Long.MIN_VALUE has no positive counterpart, so its absolute value is taken as
        // Long.MAX_VALUE instead of staying negative.
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        if (absB < 1024) {
            // Below 1024 the signed value is printed in bytes, so -500 gives "-500 B".
            return bytes + " B";
        }
        long value = absB;
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        // Each pass shifts the value right by 10 bits and moves the unit letter one step along
        // "KMGTPE". The last step to the printed unit is the integer division by 1024 below, so
        // fractions are dropped: for 1536 the loop does not run, the unit stays K, and 1536 / 1024
        // prints "1KB".
        for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        // The sign is restored after the shifts were done on the absolute value.
        value *= Long.signum(bytes);
        return String.format("%s%cB", value / 1024, ci.current());
    }

    /** Forgets the signed-in user's session: its token and the account and profile it was for. */
    public static void clearUserSession() {
        UserPreferences preferences = UserPreferences.getInstance();
        preferences.setSessionToken("");
        preferences.setAccountId("");
        preferences.setProfileId("");
    }

    /**
     * The row is written on the database helper's executor, not on the caller's thread. The login
     * and regional-language flags are read when the task runs, not when this method is called. The
     * id is fixed at 1, so every save targets the same row.
     */
    public static void saveUserState() {
        BaseApplication.getInstance().getDbHelper().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                UserState userState = new UserState();
                userState.id = 1;
                userState.isLoggedIn = UserPreferences.getInstance().isLoggedIn();
                userState.isRegionalLanguageSelected = UserPreferences.getInstance().isRegionalLanguageSelected();
                BaseApplication.getInstance().getAppDatabase().userStateDao().insert(userState);
            }
        });
    }

    public static String formatSeconds(String length) {
        // A non-numeric string throws NumberFormatException here, which is not caught. 3725 gives
        // 1 hour, 2 minutes and 5 seconds, printed "01h 02m". Seconds appear only when hours and
        // minutes are both zero ("59" gives "59s"), and whole hours alone give "01h".
        long input = Long.valueOf(length);
        long hours = input / 3600;
        long minutes = (input % 3600) / 60;
        long seconds = input % 60;
        if (hours == 0) {
            if (minutes == 0) {
                return String.format(Locale.US, "%02ds", seconds);
            }
            return String.format(Locale.US, "%02dm", minutes);
        } else {
            if (minutes == 0) {
                return String.format(Locale.US, "%02dh", hours);
            } else {
                return String.format(Locale.US, "%02dh %02dm", hours, minutes);
            }
        }
    }

    /**
     * Returns the first tag containing the given prefix with the prefix removed,
     * skipping "anonymous-access"; null if there is none.
     */
    private static String findPrefixedValue(List<String> tagList, String prefix) {
        for (String tag : tagList) {
            // The prefix may appear anywhere in the tag, not only at its start. "anonymous-access"
            // is excluded because it would otherwise match the "anonymous-" prefix. replaceAll
            // treats the prefix as a regular expression and removes every occurrence, so
            // "registered-abc" gives "abc".
            if (tag.contains(prefix) && !tag.equalsIgnoreCase("anonymous-access")) {
                return tag.replaceAll(prefix, "");
            }
        }
        return null;
    }

    /**
     * Returns the parent FragmentManager only if the Fragment is currently added,
     * otherwise null.
     */
    public static FragmentManager getFragmentManagerOrNull(Fragment fragment) {
        // Callers must handle null both when the fragment is not added and when the lookup throws
        // IllegalStateException, which is logged here.
        try {
            if (fragment.isAdded()) {
                return fragment.getParentFragmentManager();
            }
        } catch (IllegalStateException e) {
            ErrorLogger.ErrorLogger.logMessage("AltUtil.getFragmentManager " + e.toString());
        }
        return null;
    }

    /**
     * Finds the first tag containing the given prefix and puts its value
     * into the "videoAd" template from preferences.
     */
    private static String findVideoAdUnit(List<String> tagList, String prefix, AppPreferences appPreferences) {
        for (String tag : tagList) {
            // Matching follows findPrefixedValue. The part left after the prefix replaces the
            // "[ad_unit_id]" placeholder in the "videoAd" template from preferences, so
            // "subscribed-xyz" puts "xyz" into the template.
            if (tag.contains(prefix) && !tag.equalsIgnoreCase("anonymous-access")) {
                String tagValue = tag.replaceAll(prefix, "");
                return appPreferences.getString("videoAd").replace("[ad_unit_id]", tagValue);
            }
        }
        return null;
    }

    /**
     * Resolves DFP ad unit ID based on user tier and content tags.
     * The ad unit ID is the fourth "-"-separated part of a "dfp" tag.
     */
    public static String getDfpAdUnit(List<String> contentTags) {
        UserPreferences userPreferences = UserPreferences.getInstance();
        // Subscription wins over login, so a subscribed user is always handled as "subscribed"
        // whatever the login flag says.
        String tier = userPreferences.isSubscribed() ? "subscribed"
                : userPreferences.isLoggedIn() ? "registered" : "anonymous";
        String adUnitId = "";
        for (String tag : contentTags) {
            // The loop does not stop at a match, so when several "dfp" tags fit the tier, the last
            // one wins. "dfp-a-subscribed-unit1" splits into four parts and yields "unit1"; a
            // matching tag with fewer parts leaves the earlier value in place.
            if (tag.startsWith("dfp") && tag.contains(tier)) {
                String[] parts = tag.split("-");
                if (parts.length > 3) {
                    adUnitId = parts[3];
                }
            }
        }
        // No match gives "" here, while getVideoAdUnitForTier and getUserTierValue return null in
        // the same case.
        if (TextUtils.isEmpty(adUnitId)) {
            return "";
        }
        return AppPreferences.getInstance().getString("videoAd").replace("[ad_unit_id]", adUnitId);
    }

    /**
     * Finds the user-tier-specific value from a tag list.
     * Checks for "subscribed-", "registered-", or "anonymous-" prefix based on login state.
     */
    public static String getUserTierValue(List<String> tagList) {
        // Tier precedence matches getDfpAdUnit: subscribed, then registered, then anonymous. The
        // result is null when no tag carries the chosen prefix.
        UserPreferences userPreferences = UserPreferences.getInstance();
        if (userPreferences.isSubscribed()) {
            return findPrefixedValue(tagList, "subscribed-");
        }
        if (userPreferences.isLoggedIn()) {
            return findPrefixedValue(tagList, "registered-");
        }
        return findPrefixedValue(tagList, "anonymous-");
    }

    /**
     * Returns the video ad unit for the user's current tier by parsing content tags.
     */
    public static String getVideoAdUnitForTier(List<String> tagList) {
        // Same tier order as getUserTierValue. The result is the "videoAd" template with the tag's
        // value filled in, or null when no tag matches.
        UserPreferences userPreferences = UserPreferences.getInstance();
        AppPreferences appPreferences = AppPreferences.getInstance();
        if (userPreferences.isSubscribed()) {
            return findVideoAdUnit(tagList, "subscribed-", appPreferences);
        }
        if (userPreferences.isLoggedIn()) {
            return findVideoAdUnit(tagList, "registered-", appPreferences);
        }
        return findVideoAdUnit(tagList, "anonymous-", appPreferences);
    }

    public static String getState() {
        return AppPreferences.getInstance().getString("state");
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkAccountPermission(Context context) {
        // From API 23, GET_ACCOUNTS is a runtime permission. Without it, a request goes out with
        // the ACCOUNT_PICKER code and false is returned; the outcome arrives in the Activity's
        // onRequestPermissionsResult. With it, or below API 23, the account check may open the
        // picker instead.
        if (Build.VERSION.SDK_INT >= 23) {

            if (context.checkSelfPermission(Manifest.permission.GET_ACCOUNTS)
                    == PackageManager.PERMISSION_GRANTED) {
                return checkGoogleAccount(context);
            } else {
                ((Activity) context).requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, requests.ACCOUNT_PICKER.getRequestCode());
                return false;
            }

        } else {
            return checkGoogleAccount(context);
        }
    }

    /**
     * A null list or null target gives false; otherwise the do-while walks the list until an
     * element equals the target ignoring case, returning false once the iterator runs out.
     */
    public static boolean containsIgnoreCase(List<String> list, String t) {
        if (t != null && list != null) {
            Iterator iterator = list.iterator();

            String item;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                item = (String) iterator.next();
            } while (!item.equalsIgnoreCase(t));

            return true;
        } else {
            return false;
        }
    }

    /**
     * A null topic is ignored. The listener logs the same success text whatever the task result,
     * unlike subscribeToTopic, which checks it.
     */
    public static void unsubscribeFromTopic(final String topic) {
        if (topic == null)
            return;

        FirebaseMessaging.getInstance()
                .unsubscribeFromTopic(topic)
                .addOnCompleteListener(task -> AppLogger.logInfo("FCM: ", "MessageUnSubscribe to topic Success"));
    }

    public static void showToast(Context context, int string) {
        Toast.makeText(context, context.getString(string), Toast.LENGTH_SHORT).show();
    }

    public static void openAccountPicker(Context context) {
        // Only accounts of type "com.google" are offered. The choice comes back through
        // onActivityResult with the ACCOUNT_PICKER request code, the same code
        // checkAccountPermission uses for its permission request.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
        ((Activity) context).startActivityForResult(intent, requests.ACCOUNT_PICKER.getRequestCode());
    }

    public static void setAdaptiveOrientation(Activity activity) {
        // Allowed devices are forced to landscape and all others to portrait. An exception from
        // the portrait request is printed and swallowed, so the activity keeps its current
        // orientation.
        if (BaseApplication.getInstance().isDeviceAllowed()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            try {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean checkPlayServices(final Context context, boolean showDialog) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // When Play services are missing or outdated and showDialog is true, Google's resolution
        // dialog is shown with request code 1. Dismissing it finishes the activity, so the screen
        // does not go on without the services. False is returned either way.
        if (result != ConnectionResult.SUCCESS) {
            if (showDialog) {
                Dialog dialog = googleAPI.getErrorDialog((Activity) context, result, 1);
                dialog.setOnDismissListener(dialog1 -> ((Activity) context).finish());
                dialog.show();
            }
            return false;
        }
        AppLogger.logDebug("-------------", " " + googleAPI.getErrorString(result));
        return true;
    }

    private static boolean hasGoogleAccount(Context context) {
        AccountManager accMgr = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        // On API 23 and later this needs GET_ACCOUNTS, which checkAccountPermission obtains before
        // it gets here.
        final Account[] accounts = accMgr.getAccountsByType("com.google");
        int size = accounts.length;
        return size >= 1;
    }

    public static boolean isTablet(Context context) {
        // The flag comes from a boolean resource, so it follows whichever resource qualifier
        // matches the device's configuration.
        return context.getResources().getBoolean(R.bool.tablet_screen);
    }

    /**
     * A false result means the account picker has been opened and the caller must wait for its
     * activity result before going on.
     */
    public static boolean checkGoogleAccount(Context context) {
        if (hasGoogleAccount(context)) {
            return true;
        } else {
            openAccountPicker(context);
            return false;
        }
    }

    /**
     * Null, empty and unparseable strings all give 0, so a result of 0 cannot be told apart from
     * the input "0". Unlike parseIntOrDefault, an empty string does not reach the parser.
     */
    public static int parseIntSafe(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return Integer.parseInt(str);
            }
        } catch (Exception ex) {
            AppLogger.logError(TAG, ex);
        }
        return 0;
    }

    public static void subscribeToTopic(final String topic) {
        // A null topic is ignored; the result of the subscription is only logged, never passed
        // back to the caller.
        if (topic == null)
            return;

        FirebaseMessaging.getInstance()
                .subscribeToTopic(topic)
                .addOnCompleteListener(task -> {
                    String msg = "MessageSubscribe to topic Success";
                    if (!task.isSuccessful()) {
                        msg = "MessageSubscribe to topic Failed";
                    }
                    AppLogger.logInfo("FCM: ", msg);
                });
    }

    public static void showKeyboard(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboardFromActivity(Activity activity) {
        try {
            // When no view has focus, getCurrentFocus returns null; the resulting
            // NullPointerException is caught and nothing happens.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {

        }

    }

    /**
     * Only the first letter after whitespace, or at the start, is upper-cased and the rest is kept
     * as it is, unlike formatWordCapitalized, which lower-cases the rest. Non-letters do not clear
     * the flag, so "1st place" becomes "1St Place". Null or empty input is returned unchanged.
     */
    public static String capitalizeWords(String target) {
        if (TextUtils.isEmpty(target)) {
            return target;
        }
        char[] chars = target.toCharArray();
        StringBuilder result = new StringBuilder();

        boolean capNext = true;

        for (char ch : chars) {
            if (capNext && Character.isLetter(ch)) {
                result.append(Character.toUpperCase(ch)); // Upper case
                capNext = false;
            } else {
                if (Character.isWhitespace(ch)) {
                    capNext = true;
                }
                result.append(ch); // Not upper case (space, digit, etc.)
            }
        }
        return result.toString();
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix check is case-sensitive. With manufacturer "acme", the model "acme X1" gives
        // "Acme X1", and the model "X1" also gives "Acme X1"; the model itself is not capitalized
        // in the second case.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    public static void fetchFcmToken(final FCMToken fcmToken) {
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        instanceId
                .getInstanceId()
                .addOnCompleteListener(task -> {
                    try {
                        if (task.isSuccessful())  {
                            if (task.getResult() != null) {
                                final String FCMToken = task.getResult().getToken();
                                AppLogger.logInfo("FCMToken", FCMToken);
                                fcmToken.onFCMTokenReceived(FCMToken);
                            }
                        } else if (task.getException() != null) {
                            throw new Exception(task.getException());
                        }
                    } catch (Exception e) {
                        ErrorLogger.ErrorLogger.logMessage("AltUtil.fetchFCMToken " + e.toString());
                    }
                });
    }

    public static String getHostFromUrl(String url) {
        String REGEX = "(?:([^:\\/?#]+):)?(?:\\/\\/)?([^?#]*)(?:\\?([^#]*))?(?:#(.*))?";
        Pattern regExpPattern = Pattern.compile(REGEX);
        Matcher urlMatcher = regExpPattern.matcher(url);
        if (urlMatcher.find()) {
            return urlMatcher.group(2);
        }
        return "";
    }

    public static void setDownloadStateIcon(ImageView imageView, int state) {
        // Several states share an icon and a tag, and the tag is not always equal to the state: 0,
        // 1 and 2 set tag 2, 5 sets tag 3 and 6 sets tag 5. Code reading the tag back sees these
        // values. Any state not listed leaves the view unchanged.
        switch (state) {
            case 0:
            case 2: {
                setImageState(imageView,View.VISIBLE, R.drawable.download_state_queued);
                imageView.setTag(2);
                break;
            }
            case 1: {
                setImageState(imageView,View.VISIBLE, R.drawable.download_state_queued);
                imageView.setTag(2);
                break;
            }
            case 3: {
                setImageState(imageView,View.VISIBLE, R.drawable.btn_download_pause);
                imageView.setTag(3);
                break;
            }
            case 4: {
                setImageState(imageView,View.VISIBLE, R.drawable.download_state_queued);
                imageView.setTag(4);
                break;
            }
            case 5: {
                setImageState(imageView,View.VISIBLE, R.drawable.btn_download_pause);
                imageView.setTag(3);
                break;
            }
            case 6: {
                setImageState(imageView,View.VISIBLE, R.drawable.download_state_downloaded);
                imageView.setTag(5);
                break;
            }
            case 7: {
                setImageState(imageView,View.VISIBLE, R.drawable.download_state_queued);
                imageView.setTag(7);
                break;
            }
            case 8: {
                setImageState(imageView,View.VISIBLE, R.drawable.download_state_queued);
                imageView.setTag(8);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The second argument is passed straight to setVisibility, so it takes any View visibility
     * constant, not only GONE.
     */
    private static void setImageState(ImageView imageView,int gone, int p) {
        imageView.setVisibility(gone);
        imageView.setImageResource(p);
    }

    public static void showChromecastNotification(Context context) {
        // Any earlier notification is removed first, so only one stays shown under id 10001.
        cancelChromecastNotification();
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setContentTitle("Chromecast Connected")
                        .setSmallIcon(getNotificationIcon());

        Intent notificationIntent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        // The flags make the notification ongoing and stop the user from clearing it, so it stays
        // until cancelChromecastNotification removes it.
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

        // The manager is kept in the static field so that cancelChromecastNotification can reach
        // it without a Context.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(10001, notification);
    }

    public static int getNotificationIcon() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.white_icon : R.mipmap.ic_launcher;
    }

    public static void cancelChromecastNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(10001);
        }
    }

    /**
     * False when there is no active network, or when the active one is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    public static void sendBroadcast(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Setting a MIME type changes intent matching: a receiver's filter must declare
        // "text/plain" as its data type, or it will not receive this broadcast.
        intent.setType("text/plain");
        context.sendBroadcast(intent);
    }

    public static int parseIntOrDefault(String value) {
        try {
            return value != null ? Integer.parseInt(value) : -1;
        } catch (NumberFormatException e) {
            ErrorLogger.ErrorLogger.logException(e);
            return -1;
        }
    }

    /**
     * Values are collected from preferences, Build, AppsFlyer and the analytics manager, while the
     * application id and version are fixed values written in here rather than read from the
     * package.
     */
    public static CreateOrderAnalyticsData buildOrderAnalyticsData(String orderId) {
        BasePreferences appPrefs = AppPreferences.getInstance();
        String utmSource = appPrefs.getString("partner_id");
        String applicationId = Integer.toString(6835);
        String applicationVersion = "2.5.1";
        String userId = UserPreferences.getInstance().getUserId();
        String city = appPrefs.getString("city");
        String country = appPrefs.getString("country");
        String region = appPrefs.getString("region");
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String osName = "android";
        String osVersion = Build.VERSION.RELEASE;
        String utmMedium = appPrefs.getString(CampaignConstants.UTM_MEDIUM);
        String utmCampaign = appPrefs.getString(CampaignConstants.UTM_CAMPAIGN);
        String utmContent = appPrefs.getString(CampaignConstants.UTM_CONTENT);
        String accountType = AnalyticsManager.getUserType();
        String af_uid = AppsFlyerProperties.getInstance()
                .getString(AnalyticsConstants.APPSFLYER_UID_KEY);
        String af_id = AppsFlyerProperties.getInstance()
                .getString(AnalyticsConstants.APPSFLYER_ID_KEY);

        // Every argument is a String, so the compiler cannot catch a swap; the order must match
        // the CreateOrderAnalyticsData constructor's parameter order.
        return new CreateOrderAnalyticsData(
                utmSource,
                applicationId,
                applicationVersion,
                userId,
                city,
                country,
                region,
                manufacturer,
                model,
                osName,
                osVersion,
                utmMedium,
                utmCampaign,
                utmContent,
                accountType,
                orderId,
                af_uid,
                af_id);
    }

    public static String formatDisplayName(String name) {
        // Null or "undefined" in any case gives "". Otherwise underscores and dashes become spaces
        // before capitalizing, so "action_movie-hd" becomes "Action Movie Hd".
        if (name == null || name.equalsIgnoreCase("undefined")) {
            return "";
        }
        name = name.trim();
        name = name.replace("_", " ");
        name = name.replace("-", " ");
        return capitalizeWords(name);
    }

    public static long daysBetween(String fromDate, String toDate) {
        long difference = 0;
        // Both values are parsed in the device's default zone. A ParseException leaves the
        // difference at 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            long fromMillis = format.parse(fromDate).getTime();
            long toMillis = format.parse(toDate).getTime();
            // The division truncates toward zero, so two times 36 hours apart give 1, and a toDate
            // before fromDate gives a negative count.
            difference = (toMillis - fromMillis) / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return difference;
    }

    public static Date parseMillisToDate(String endDate) {
        // The string must be epoch milliseconds; a non-numeric value throws NumberFormatException.
        return new Date(Long.parseLong(endDate));
    }

    public static Date parseDate(String dateStr) {
        try {
            // Parsed in the device's default zone, unlike formatDateTime, which reads the same
            // pattern as GMT. Null on failure, so callers must check.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateStr);
        } catch (Exception e) {
            AppLogger.logError(TAG, e);
        }
        return null;
    }

    public static boolean isCustomTabsSupported(Context context) {
        PackageManager pm = context.getPackageManager();
        // Get default VIEW intent handler.
        Intent activityIntent = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));

        // Get all apps that can handle VIEW intents.
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
        List<ResolveInfo> customTabsApps = new ArrayList<>();
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            // A browser supports Custom Tabs if the same package also exposes this service action;
            // one such package is enough for true.
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                customTabsApps.add(info);
            }
        }

        return customTabsApps.size() > 0;

    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connect.getActiveNetworkInfo();
        // Only the network type is checked, not whether the network is connected.
        return (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static String getTypeLabel(String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        // Comparison ignores case; any other non-empty type counts as "Video".
        if (type.equalsIgnoreCase("series") ||
                type.equalsIgnoreCase("Show") ||
                type.equalsIgnoreCase("Episode")) {
            return "Show";
        } else {
            return "Video";
        }
    }

    public static NotificationCompat.Builder buildDownloadNotification(Context context, String title) {
        NotificationCompat.Builder notificationBuilder;
        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setContentTitle(title)
                .setContentText("Download in progress")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true);
        // The notification's content is the custom layout, starting with a determinate progress
        // bar at 0 of 100. The builder is returned so the caller can update the progress and post
        // it.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        rv.setImageViewResource(R.id.status_icon, R.mipmap.ic_launcher);
        rv.setTextViewText(R.id.status_title, title);
        rv.setTextViewText(R.id.status_description, "Download in progress");
        rv.setProgressBar(R.id.status_progress, 100, 0, false);
        notificationBuilder.setContent(rv);

        // The empty intent gives the notification a content intent that names no target activity.
        Intent notificationIntent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        return notificationBuilder;
    }

    public static boolean shouldDownloadOnWifiOnly() {
        // Forced data-saver mode overrides the user's setting and returns false. Otherwise a
        // stored "downloadSetting" of 1 means downloads wait for Wi-Fi.
        if (AppPreferences.getInstance().getBoolean("forced_data_saver_mode")) {
            return false;
        }
        return UserPreferences.getInstance().getInt("downloadSetting") == 1;
    }

    public static boolean isMobileDataDownloadAllowed() {
        return UserPreferences.getInstance().getBoolean("mobiledata_download_status");
    }

    public static boolean isNotificationEnabled() {
        // Notifications count as enabled until the user stores false.
        return UserPreferences.getInstance().getBooleanOrDefault("notification_enabled", true);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // The status bar height is looked up by name among the platform's dimension resources; if
        // it is not found, 0 is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        // A theme without actionBarSize gives 0.
        return context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
                ? TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics()) : 0;
    }

    public static String formatWord(String title) {
        if (TextUtils.isEmpty(title)) {
            return title;
        }
        // A single character is just upper-cased; longer input gets a capital first letter and a
        // lower-case rest, so "hELLO" becomes "Hello". Null or empty input is returned as is.
        if (title.length() == 1) {
            return title.toUpperCase();
        } else if (title.length() > 1) {
            return formatWordCapitalized(title);
        }
        return "";
    }

    private static String formatWordCapitalized(String text) {
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    /**
     * Splits the text into pieces of the given size; the last piece holds the rest.
     */
    public static String[] splitIntoChunks(String text, int chunkSize) {
        // Needs non-empty text and a positive chunkSize, so that at least one slot exists for the
        // last piece. "abcdefg" with size 3 gives ceil(7 / 3) = 3 slots: "abc", "def" and "g".
        int chunkCount = (int) Math.ceil((double) text.length() / (double) chunkSize);
        String[] chunks = new String[chunkCount];
        int lastIndex = chunkCount - 1;
        int start = 0;
        for (int i = 0; i < lastIndex; i++) {
            int end = start + chunkSize;
            chunks[i] = text.substring(start, end);
            start = end;
        }
        chunks[lastIndex] = text.substring(start);
        return chunks;
    }

    /**
     * Formats a duration in milliseconds as days, hours, minutes and seconds, skipping zero parts.
     */
    public static String formatMillis(long millis) {
        float totalSeconds = millis / 1000.0F;
        StringBuilder builder = new StringBuilder();
        // Zero or negative input is printed as it is, so 0 gives "0 s".
        if (millis <= 0L) {
            return builder.append(millis).append(" s").toString();
        }
        // Each unit is the fractional rest of the larger one scaled down, in float arithmetic.
        // 86400000 ms gives days = 1.0, so 1 day and no hours, minutes or seconds, printed "1d "
        // with a trailing space.
        float days = totalSeconds / 86400.0F;
        int dayCount = (int) days;
        float hours = (days - dayCount) * 24.0F;
        int hourCount = (int) hours;
        float minutes = (hours - hourCount) * 60.0F;
        int minuteCount = (int) minutes;
        appendIfPositive(builder, dayCount, "d ");
        appendIfPositive(builder, hourCount, "h ");
        appendIfPositive(builder, minuteCount, "m ");
        return appendIfPositive(builder, (int) ((minutes - minuteCount) * 60.0F), "s ").toString();
    }

    /**
     * Zero and negative parts add nothing. The builder is returned so the calls can be chained.
     */
    private static StringBuilder appendIfPositive(StringBuilder builder, int value, String unit) {
        if (value > 0) {
            builder.append(value);
            builder.append(unit);
        }
        return builder;
    }

    public static String getCurrentUtcMillis() {
        // Epoch milliseconds do not depend on a zone, so the UTC calendar gives the same value as
        // the default one.
        return String.valueOf(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis());
    }

    /**
     * Returns true if the given birth date is more than 18 years ago.
     */
    public static boolean isAbove18(Date birthDate) {
        // Both calendars use the default zone and full timestamps, including time of day. The
        // limit is now minus 18 years, and the birth date must fall strictly before it.
        Calendar birthCalendar = new GregorianCalendar();
        birthCalendar.setTime(birthDate);
        Calendar limitCalendar = new GregorianCalendar();
        limitCalendar.add(Calendar.YEAR, -18);
        return limitCalendar.after(birthCalendar);
    }

    public static boolean hasNoDownloadTag(ContentTags contentTags) {
        // Null tags give false. Only the exact tag "no-download" counts.
        if (contentTags == null) {
            return false;
        }
        for (String tag : contentTags.getTags()) {
            if (tag != null && tag.equals("no-download")) {
                return true;
            }
        }
        return false;
    }

    public static String getNoResultMessage(String query) {
        return "No result found for\"" + query + "\". Try again";
    }

    public static boolean isSeriesOrEpisode(MediaModel mediaModel) {
        // Unlike isSeriesType, "series" is not accepted here. The model's type must be non-null.
        return mediaModel.getType().equalsIgnoreCase("Episode") ||
                mediaModel.getType().equalsIgnoreCase("Show");
    }

    public static String shareContent(Context context, String id,
                                      boolean isMediaTypeSeries, String mediaUrl,
                                      String mediaText, String mediaTitle,
                                      String tag) {
        String url = mediaUrl, message = mediaText;
        // Without the stored share configuration nothing is shared and null is returned, whatever
        // the arguments.
        SocialShare socialShare = AppPreferences.getInstance().getObject("socialShareConfigData", SocialShare.class);
        if (socialShare != null) {
            // A per-id entry from the series or media map, chosen by the flag, replaces both the
            // passed URL and message. Without an entry they keep the caller's values.
            if (isMediaTypeSeries) {
                if (socialShare.getSeries() != null && (socialShare.getSeries().get(id) != null)) {
                    url = socialShare.getSeries().get(id).getUrl();
                    message = socialShare.getSeries().get(id).getMessage();

                }

            } else {
                if (socialShare.getMedia() != null && (socialShare.getMedia().get(id) != null)) {
                    url = socialShare.getMedia().get(id).getUrl();
                    message = socialShare.getMedia().get(id).getMessage();
                }

            }
            if (!TextUtils.isEmpty(url)) {
                // When the message is empty, the localized "messageShare" template is filled with
                // the title, or the bare title is used when that template is empty.
                if (TextUtils.isEmpty(message)) {
                    String messageShareText = LocalizedStrings.getString("messageShare");
                    mediaText = mediaTitle;
                    if (!TextUtils.isEmpty(messageShareText)) {
                        mediaText = String.format(messageShareText, mediaTitle);
                    }
                } else {
                    mediaText = message;
                }
                // The shared text is the message, a blank line, then the URL.
                String content = mediaText;
                content += "\n";
                content += "\n";
                content += url;
                ShareUtils.shareText(context, content);
            } else {
                // With no URL, one is built from the stored "websiteUrl" followed by tag, "/" and
                // id. An empty id stops here with null and nothing is shared.
                String messageShareText = LocalizedStrings.getString("messageShare");
                mediaText = mediaTitle;
                if (!TextUtils.isEmpty(messageShareText)) {
                    mediaText = String.format(messageShareText, mediaTitle);
                }
                if (TextUtils.isEmpty(id)) {
                    return null;
                }
                url = "";
                url += AppPreferences.getInstance().getString("websiteUrl");
                url += tag;
                url += "/";
                url += id;
                String content = mediaText;
                content += "\n";
                content += "\n";
                content += url;
                ShareUtils.shareText(context, content);


            }
            // The URL actually shared is returned to the caller.
            return url;
        }

        return null;
    }

    public static int getMediaLengthSeconds(MediaModel mediaModel) {
        // Any failure, including a null details object or non-numeric length, gives 0.
        try {
            return Integer.parseInt(mediaModel.getDetails().getLength());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static double percentage(double elapsed, double totalDuration) {
        // A zero or negative total returns the total itself, so 0 gives 0.0 rather than a
        // division.
        if (totalDuration <= 0) {
            return totalDuration;
        }
        double percentage = (elapsed / totalDuration) * 100;
        // The US-locale formatter keeps "." as the decimal mark, so parseDouble can read the text
        // back. Elapsed 1 of total 3 gives 33.333…, printed "33.33", so 33.33. The pattern keeps
        // at most two decimals.
        DecimalFormat precision = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        precision.applyPattern("#.##");
        try {
            percentage = Double.parseDouble(precision.format(percentage));
        } catch (Exception ex) {
        }
        return percentage;
    }

    public static int percent(long integer, int total) {
        // Long arithmetic keeps the multiplication by 100 from overflowing int. Total must be
        // non-zero, or the division throws ArithmeticException. 250 of 1000 gives 25.
        return (int) ((integer * 100) / total);
    }

    public static void sendAdapterClickBroadcast(Context context, String typeOfItem, String href, String mediaId, String contentSource, boolean isAutoPlayEnabled) {

        Intent intent = new Intent("BROADCAST_ADAPTER_CLICK");
        // Receivers must declare "text/plain" in their filter to match. The extra keys below are
        // what they read back.
        intent.setType("text/plain");
        intent.putExtra("href", href);
        intent.putExtra("typeOfItem", typeOfItem);
        intent.putExtra("mediaId", mediaId);
        intent.putExtra("contentSource", contentSource);
        intent.putExtra("isAutoPlayEnabled", isAutoPlayEnabled);
        context.sendBroadcast(intent);

    }

    public static void sendModelClickBroadcast(Context context, String typeOfItem, String href, String mediaId, String contentSource, MediaModel mediaModel) {
        // The model must be non-null, since its id is read here and again when the intent is
        // built; auto-play is always false on this path.
        AppLogger.logInfo(TAG, String.valueOf(mediaModel.getId()));
        sendAdapterClickBroadcastWithModel(context, typeOfItem, href, mediaId, contentSource, false, mediaModel);

    }

    public static void sendAdapterClickBroadcastWithModel(Context context, String typeOfItem, String href, String mediaId, String contentSource, boolean isAutoPlayEnabled, MediaModel mediaModel) {

        Intent intent = new Intent("BROADCAST_ADAPTER_CLICK");
        intent.setType("text/plain");
        intent.putExtra("href", href);
        intent.putExtra("typeOfItem", typeOfItem);
        intent.putExtra("mediaId", mediaId);
        intent.putExtra("contentSource", contentSource);
        intent.putExtra("isAutoPlayEnabled", isAutoPlayEnabled);
        // The whole model travels in the "MediaModel" extra, next to the same extras as
        // sendAdapterClickBroadcast.
        intent.putExtra("MediaModel", mediaModel);
        AppLogger.logInfo("MEDIAAAA", String.valueOf(mediaModel.getId()));
        context.sendBroadcast(intent);
    }

    public static void sendAdapterClickBroadcastWithoutAutoPlay(Context context, String typeOfItem, String href, String mediaId, String contentSource) {
        sendAdapterClickBroadcast(context,typeOfItem, href, mediaId, contentSource, false);
    }

    public static String getDomain() {
        String userDomain = UserPreferences.getInstance().getString("userDomain");
        // The user's domain wins; when it is empty, the stored ISO code is used instead.
        if (userDomain.isEmpty()) {
            userDomain = AppPreferences.getInstance().getString("isoCode");
        }
        return userDomain;
    }

    /**
     * Fetches order status for a pending payment and posts it to the given LiveData.
     * Returns immediately (no-op) if there is no pending payment.
     */
    public static void fetchPendingOrderStatus(MutableLiveData<OrderStatus> orderStatusLiveData) {
        // Nothing is fetched unless a payment is marked as processing and an order id was stored
        // for it.
        if (!AppPreferences.getInstance().getBoolean("key_payment_processing")) {
            return;
        }
        String orderId = UserPreferences.getInstance().getString("orderIdForPP");
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        RestServiceFactory.getInstance()
                .getOrderStatus(orderId, new ResponseCallback<OrderStatus>() {
                    @Override
                    public void onSuccess(OrderStatus orderStatus) {
                        handleStatus(orderStatus);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Only an HTTP error whose body parses with error code 1002 is turned into
                        // a "failure" status. Other failures are dropped and leave the stored
                        // order id, so a later call asks again.
                        if (error instanceof HttpException) {
                            HttpException httpException = (HttpException) error;
                            ResponseBody errorBody = httpException.response().errorBody();
                            if (errorBody != null) {
                                ApiErrorResponse errorResponse = new Gson()
                                        .fromJson(errorBody.charStream(), ApiErrorResponse.class);
                                if (errorResponse.getError() != null &&
                                        errorResponse.getError().getCode() != null &&
                                        errorResponse.getError().getCode() == 1002) {
                                    OrderStatus orderStatus = new OrderStatus(
                                            "", "", 0L, "failure", 0L, false, "");
                                    handleStatus(orderStatus);
                                }
                            }
                        }
                    }

                    private void handleStatus(OrderStatus orderStatus) {
                        if (orderStatusLiveData != null) {
                            // postValue lets this run on the network callback's thread; observers
                            // see the value later on the main thread.
                            orderStatusLiveData.postValue(orderStatus);
                        }
                        UserPreferences.getInstance().putString("orderStatus", orderStatus.getStatus());
                        switch (orderStatus.getStatus()) {
                            case "success":
                                // Success marks the user subscribed and clears the order id; any
                                // status other than processing or checkout also clears it, so
                                // later calls stop polling.
                                UserPreferences.getInstance().setSubscribed(true);
                                UserPreferences.getInstance().remove("orderIdForPP");
                                break;
                            case "processing":
                            case "checkout":
                                // Payment still pending: keep the stored order id
                                break;
                            default:
                                UserPreferences.getInstance().remove("orderIdForPP");
                                break;
                        }
                    }
                });
    }

    public static void showToastMessage(Context context, String msg) {
        // An empty message or a null context shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            if (context == null) return;
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isAbove95Percent(Integer totalSegments, int watchedSegmentCount) {
        try {
            // The division is done in float. 96 of 100 gives 96.0 and true, while exactly 95 gives
            // false because the test is strict. A total of 0 makes the ratio infinite for any
            // positive count, and a null total throws and is caught, giving false.
            double watchedPercentage = (watchedSegmentCount / (float) totalSegments) * 100;
            if (watchedPercentage > 95) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ErrorLogger.ErrorLogger.logException(e);
            e.printStackTrace();
            return false;
        }
    }

    /** A payment method as the order history shows it, e.g. "net_banking" as "Net Banking"; "" when there is none. */
    public static String formatPaymentMethod(String paymentMethod) {
        return TextUtils.isEmpty(paymentMethod) ? "" : capitalizeWords(paymentMethod.replace('_', ' ').replace('-', ' '));
    }

    /**
     * Checks if an Order has expired based on the server time
     * and the order's validity end date.
     *
     * @param order the Order to check; null is treated as expired
     * @return true if the order is expired, false if it is still valid
     */
    public static boolean isOrderExpired(Order order) {
        boolean isExpired = true;
        if (null != order) {
            // The order's validity end is compared with the stored server time string, not the
            // device clock.
            String orderValidityDate = order.getDates().getValidTo();
            String strCurrentDate = AppPreferences.getInstance().getString("serverTimeString");
            isExpired = TimeUtils.isExpired(strCurrentDate, orderValidityDate);
        }
        return isExpired;
    }

    /**
     * Checks if an Order is in an upcoming state (not yet started) based on the
     * server time and the order's getDates().getValidFrom() date.
     *
     * @param order the Order to check; null returns false (not upcoming)
     * @return true if the order's start date is in the future, false otherwise
     */
    public static boolean isOrderUpcoming(Order order) {
        boolean isUpcoming = false;
        if (null != order) {
            // Uses the stored server time, not the device clock, for the comparison.
            isUpcoming = TimeUtils.compareTime(AppPreferences.getInstance().getTime("serverTime"),
                    TimeUtils.parseTime(order.getDates().getValidFrom())) <= 0;
        }
        return isUpcoming;
    }

    public static String getCountryName(GeoLocation geoLocation) {
        // The name is read from the first subdivision's "en" entry. Null when there are no
        // subdivisions or no names; geoLocation itself must be non-null.
        if (geoLocation.getSubdivisions() != null && geoLocation.getSubdivisions().size() > 0 && geoLocation.getSubdivisions().get(0).getNames() != null) {
            return geoLocation.getSubdivisions().get(0).getNames().get("en");
        } else {
            return null;
        }
    }

    /**
     * Loads a base64-encoded image (with or without data URI prefix) into an ImageView.
     */
    public static void loadBase64Image(android.widget.ImageView imageView, String base64String) {
        try {
            String imageData = base64String;
            // A data URI keeps its payload after the first comma, so the "data:…;base64," header
            // is dropped before decoding.
            if (imageData.contains("data:")) {
                imageData = imageData.substring(imageData.indexOf(",") + 1);
            }
            byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode, which clears the view.
            // Invalid base64 throws instead, and the catch leaves the current image in place.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imageView.setImageBitmap(decodedByte);
        } catch (Exception e) {
            // Silently ignore decode errors
        }
    }

    /**
     * Returns the banner ad tag URL for the current user tier
     * (subscribed / registered / anonymous).
     */
    public static String getBannerAdTag() {
        UserPreferences userPrefs = UserPreferences.getInstance();
        BasePreferences appPrefs = AppPreferences.getInstance();
        // Same tier precedence as the ad-unit lookups: subscribed, then registered, then
        // anonymous.
        if (userPrefs.isSubscribed()) {
            return appPrefs.getString("subscribedBannerAd");
        } else if (userPrefs.isLoggedIn()) {
            return appPrefs.getString("registeredBannerAd");
        } else {
            return appPrefs.getString("anonymousBannerAd");
        }
    }

    public static String getIsoCode() {
        return AppPreferences.getInstance().getString("isoCode");
    }

    /**
     * Returns true if the given type string represents a series-like type
     * (Episode, Show, or series).
     */
    public static boolean isSeriesType(String type) {
        // The type must be non-null; unlike isSeriesOrEpisode, "series" is accepted.
        return type.equalsIgnoreCase("Episode") ||
               type.equalsIgnoreCase("Show") ||
               type.equalsIgnoreCase("series");
    }

    public static String getCategoryNames(MediaModel mediaModel, int categoryCount) {
        String categoryName = "";

        // The counter stops the loop after categoryCount titles. With 0, the counter goes
        // negative, never reaches 0, and every title is added.
        int counter = categoryCount;
        List<MMResponse> categories = mediaModel.getCategories();
        for (MMResponse category : categories) {
            String title = category.getTitle();
            // A title equal to the text gathered so far is skipped; at the start that text is
            // empty, so leading empty titles add nothing.
            if (title.equals(categoryName)) {
                continue;
            }
            categoryName += ", " + title;
            counter -= 1;
            if (counter == 0) {
                break;
            }
        }
        // Dropping the first character removes the leading comma but keeps the space after it, so
        // titles A and B give " A, B".
        if (!categoryName.equals("")) categoryName = categoryName.substring(1);
        return categoryName;
    }

    public static String getCategoryNames(MediaModel mediaModel) {
        // Two category titles at most by default.
        return getCategoryNames(mediaModel, 2);
    }

    /**
     * Returns a child FragmentManager only if the Fragment is currently added,
     * otherwise null.
     */
    public static FragmentManager getChildFragmentManagerOrNull(Fragment fragment) {
        // Same guard as getFragmentManagerOrNull, but returns the fragment's own child manager.
        try {
            if (fragment.isAdded()) {
                return fragment.getChildFragmentManager();
            }
        } catch (IllegalStateException e) {
            ErrorLogger.ErrorLogger.logMessage("AltUtil.getFragmentManager " + e.toString());
        }
        return null;
    }

    /**
     * Checks if a dialog should be shown - returns true if activity is alive
     * and dialog is null, or if the dialog is not currently showing.
     */
    public static boolean shouldShowDialog(Activity activity, Dialog dialog) {
        // True when the activity is alive and no dialog exists yet, or when a dialog exists but is
        // hidden, whatever the activity's state. A null activity with a null dialog gives false,
        // as does a dialog that is showing.
        return (activity != null
                && !activity.isFinishing()
                && dialog == null)
                || (dialog != null
                && !dialog.isShowing());
    }

    /**
     * Returns true if the given activity is non-null, not finishing, and not destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    /**
     * Callback for fetchFcmToken; it is called only when a token was obtained.
     */
    public interface FCMToken {
        void onFCMTokenReceived(String token);
    }

}
