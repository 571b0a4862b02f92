/*
 * Builds the rows of the app settings screen, each pairing a localized title with a current value
 * read from preferences and with one of the key constants. Most value getters are static and read
 * the static userPrefs field, which is set only in the constructor. An instance must therefore be
 * constructed before those getters are called.
 */
package com.syrabex.play.settings.app_setting;

import android.app.Application;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.settings.BaseAndroidViewModel;

import java.util.ArrayList;
import java.util.Map;

public class AppSettingsViewModel extends BaseAndroidViewModel {

    /**
     * Each of these keys is passed as the last SettingItem argument, one per row in
     * getSettingItems.
     */
    public static final String VIDEO_QUALITY = "VIDEO_QUALITY";
    public static final String PREF_REG_LANG = "PREF_REG_LANG";
    public static final String NOTIFICATION = "NOTIFICATION";
    public static final String SUBTITLES = "SUBTITLES";
    public static final String DOWNLOADS = "DOWNLOADS";
    public static final String CLEAR_HISTORY = "CLEAR_HISTORY";

    private static UserPreferences userPrefs;

    public AppSettingsViewModel(@NonNull Application application) {
        super(application);
        userPrefs = UserPreferences.getInstance();
    }

    /**
     * An empty stored language is replaced by "None" and written back, so later reads return
     * "None".
     */
    public static String getPreferredLanguage() {
        String language = userPrefs.getSelectedRegionalLanguage().isEmpty() ?
                "None" : userPrefs.getSelectedRegionalLanguage();
        UserPreferences.getInstance().setSelectedRegionalLanguage(language);
        return language;
    }

    public static String getDownloadSetting() {
        UserPreferences prefs = UserPreferences.getInstance();
        // Only a stored value of 1 reads as ON; any other int reads as OFF.
        return (prefs.getInt("downloadSetting") == 1) ? "ON" : "OFF";
    }

    public static String getNotificationSetting() {
        // The default is true, so this reads ON until the flag is stored as false.
        boolean status = userPrefs.getBoolean("notification_enabled", true);
        return status ? "ON" : "OFF";
    }

    public static String getMobileDataSetting() {
        boolean status = userPrefs.getBoolean("mobiledata_download_status");
        // The label is the inverse of the flag: a false flag shows "WIFI only - ON".
        return (!status) ? "WIFI only - ON" : "WIFI only - OFF";
    }

    /**
     * The user's subtitle language falls back to the app default. The code is then looked up in
     * the stored languages map and shown by its name, or as OFF when the map has no entry. For
     * example, a code mapped to "Hindi" shows Hindi, and an unmapped code shows OFF.
     */
    public static String getSubtitleSetting() {
        AppPreferences preferences = AppPreferences.getInstance();
        String language = userPrefs.getString("subtitleUserLanguage");
        if (TextUtils.isEmpty(language)) {
            language = preferences.getString("subtitleDefaultLanguage");
        }
        String languageName = "Off";
        Map<String, String> languages = preferences.getObject("languages", Map.class);
        if (languages.get(language) != null) {
            languageName = languages.get(language);
        }
       return languageName.contentEquals("Off") ?  "Off".toUpperCase() : languageName;
    }

    public ArrayList<SettingItem> getSettingItems() {
        ArrayList<SettingItem> items = new ArrayList<>();
        items.add(new SettingItem(true, getApplication().getBaseContext().getString(R.string.hd_quality_download), getDownloadSetting(), VIDEO_QUALITY));
        items.add(new SettingItem(false, getApplication().getBaseContext().getString(R.string.preferred_regional_language), getPreferredLanguage(), PREF_REG_LANG));
        items.add(new SettingItem(false, getApplication().getBaseContext().getString(R.string.notification), getNotificationSetting(), NOTIFICATION));
        items.add(new SettingItem(false, getApplication().getBaseContext().getString(R.string.subtitle), getSubtitleSetting(), SUBTITLES));
        items.add(new SettingItem(false, getApplication().getBaseContext().getString(R.string.downloads), getMobileDataSetting(), DOWNLOADS));
        // This row shows fixed text rather than a stored setting.
        items.add(new SettingItem(false, getApplication().getBaseContext().getString(R.string.continue_watching), "Clear History", CLEAR_HISTORY));
        return items;
    }

}
