/*
 * Sets up the app's shared services when the process starts and exposes them through static
 * accessors. onCreate stores the instance and registers a connectivity receiver. It then starts,
 * in this order: crash reporting, the database, preferences, analytics and push, REST and the
 * config, the event bus, and the download manager, so later steps can read what earlier ones set.
 * The class also owns a lazily created Realm, which logout and signOut delete together with the
 * orders. It also derives the device uuid, fetches download licenses and provides error-reporting
 * helpers.
 */
package com.syrabex.play;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.analytics.analyticssetup.SessionInfo;
import com.syrabex.analytics.config.AnalyticsConfig;
import com.syrabex.analytics.googleanalytics.GaEventClient;
import com.syrabex.analytics.know.KNOWMobileClient;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.LicenseRequest;
import com.syrabex.downloadmanager.database.models.License;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.ConfigLoader;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.helper.player.rest.RestPlayerFunctions;
import com.syrabex.play.models.AltError;
import com.syrabex.play.notification.PushCallback;
import com.syrabex.play.persist.AppDatabase;
import com.syrabex.play.persist.DatabaseHelper;
import com.syrabex.play.rest.model.content.WVDRMLicense;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.DownloadNotificationReceiver;
import com.syrabex.play.utils.HashUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.utils.OrderUtils;
import com.google.firebase.FirebaseApp;
import com.lanvevan.alt.webengage.PushNotificationCallbacksImpl;
import com.moengage.pushbase.MoEPushHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.webengage.sdk.android.WebEngage;
import com.webengage.sdk.android.WebEngageActivityLifeCycleCallbacks;
import com.webengage.sdk.android.WebEngageConfig;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import retrofit2.HttpException;
import retrofit2.Response;

public class BaseApplication extends MultiDexApplication {
    private static String logTag = "BaseApplication";

    public static final double SAMPLE_RATE = 0.05;

    /**
     * Set in onCreate; the static accessors return null, or fail, before that has run.
     */
    private static BaseApplication instance;
    private static Context appContext;
    private boolean sessionActive = false;

    public static Context getAppContext() {
        return appContext;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /** The key of the API config the app starts with: its config URL setting ("config_local_api" in a local build). */
    public static String getDefaultApiConfigKey() {
        return "app_config_url";
    }

    /** True on a tablet-sized screen (the sw600dp resources). */
    public static boolean isTablet() {
        return AppUtils.isTablet(appContext);
    }

    public static boolean isTabletDevice() {
        return isTablet();
    }

    /** The app's event bus (the flow's "start watching" is posted on it). */
    public static Bus getEventBus() {
        // Reads the instance field, so it throws if called before onCreate has run.
        return instance.bus;
    }

    /** Whether screens may turn with the device (landscape allowed): tablets only. */
    public boolean isDeviceAllowed() {
        return isTablet();
    }


    /**
     * Both Realm fields stay null until getRealm first runs; resetRealm clears them, so the next
     * getRealm builds a fresh store.
     */
    private Realm realm;
    private RealmConfiguration realmConfiguration;
    private Bus bus;
    private boolean debugMode;
    /**
     * Held on the application object, so a bundle set by one activity can be read by another until
     * it is replaced.
     */
    private Bundle pendingBundle;
    private DatabaseHelper dbHelper;
    NetworkStateReceiver networkReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run by the later steps can already call getInstance.
        instance = this;
        dbHelper = new DatabaseHelper();
        appContext = getApplicationContext();

        networkReceiver = new NetworkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Listens to connectivity-change broadcasts for the whole process; the receiver is removed
        // again in onTerminate.
        registerReceiver(networkReceiver, intentFilter);

        MultiDex.install(this);
        initCrashReporting();
        // Called to create the AppDatabase instance early; the returned value is not used.
        getDatabase();
        // Preferences must be ready before initAnalytics, because initWebEngage reads the
        // keyWebEngage setting from AppPreferences.
        AppPreferences.getInstance().initPreferences(this);
        UserPreferences.getInstance().initPreferences(this);
        initAnalytics();
        initFirebase();

        // Initialize REST API
        RestServiceFactory.getInstance().init();
        ConfigLoader.load(this);

        // Read through getDebugMode, for example by AltActivity when sizing its popup.
        debugMode = AppUtils.isDebugMode(this);

        // ThreadEnforcer.ANY lets events be posted and handlers registered from any thread, not
        // only the main one.
        bus = new Bus(ThreadEnforcer.ANY);

        setupDownloadManager();
    }

    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(this, dbHelper);
    }

    /** The same database under the name the newer code uses. */
    public AppDatabase getAppDatabase() {
        return getDatabase();
    }

    public DatabaseHelper getDbHelper() {
        return dbHelper;
    }

    private void initFirebase() {
        // This call sits outside the try, so an exception here escapes onCreate; the steps inside
        // the try are caught and only logged.
        MoEPushHelper.getInstance().registerMessageListener(new PushNotificationCallbacksImpl());
        try {
            FirebaseApp.initializeApp(this);
            // The current Firebase token is handed to WebEngage; FirebaseInstanceId returns null
            // when no token has been issued yet.
            WebEngage.get().setRegistrationID(FirebaseInstanceId.getInstance().getToken());
            WebEngage.registerPushNotificationCallback(new PushCallback());
        } catch (Exception e) {
            Logger.logError(logTag, e);
        }
    }

    private void setupDownloadManager(){
        DownloadManager downloadManager = DownloadManager.getInstance(this);
        // Download notifications (and every command's service start) go to the app's receiver.
        DownloadManager.setmDownloadNotificationReceiverClass(DownloadNotificationReceiver.class);
        // Whenever the download manager needs a license, it gets one through requestLicense,
        // called directly on the download manager's calling thread.
        downloadManager.setLicenseRequest(new LicenseRequest() {
            @Override
            public License getLicense(String streamId, String deviceUUID) {
                return requestLicense(streamId,deviceUUID);
            }
        });
    }

    /**
     * Asks the player API at the stored "baseURL" for a "non-persistent" offline license, sending
     * the signed-in device uuid along with the caller's streamId and deviceUUID. It returns null
     * when the API gives none; otherwise it returns a License that holds only the stream id and
     * the license data.
     */
    @Nullable
    public static License requestLicense(String streamId,String deviceUUID){
        String apiUrl = com.syrabex.play.datamanager.AppPreferences.getInstance().getString("baseURL");
        RestPlayerFunctions restPlayerFunctions = new RestPlayerFunctions(apiUrl);
        String deviceUUID1 = BaseApplication.getInstance().getDeviceUuid();
        WVDRMLicense wvdrmLicense =
                restPlayerFunctions.fetchOfflineLicense(deviceUUID1,"non-persistent",streamId,deviceUUID);
        Logger.log(logTag,"Download license - Device UUID : " + deviceUUID1
                + " Stream id : " + streamId+
                " License : "+ (wvdrmLicense != null ? wvdrmLicense.getLicense() : "null"));
        if (wvdrmLicense==null){
            return null;
        }
        License license = new License();
        license.setStreamId(streamId);
        license.setLicense(wvdrmLicense.getLicense());
        return license;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, never on production
        // devices, so this cleanup does not run there.
        closeRealm();
        unregisterReceiver(networkReceiver);
    }


    private void initAnalytics() {
        initWebEngage();

        // Created if necessary before the tracker reads defaultMobileClient; if the client is
        // still null, the chained call throws and the exception is only logged.
        KNOWMobileClient.initializeMobileClientIfNecessary(this);

        try {
            AnalyticsTracker.getInstance().init(KNOWMobileClient.defaultMobileClient().getMobileAnalyticsManager().getEventClient(), SessionInfo.getInstance(), AnalyticsConfig.getInstance(), GaEventClient.newInstance(this));
        } catch (Exception e) {
            Logger.logError(logTag, e);
        }
    }

    private void initWebEngage() {
        String keyWebEngage = AppPreferences.getInstance().getString("keyWebEngage");
        keyWebEngage = (TextUtils.isEmpty(keyWebEngage)) ? "YOUR_WEBENGAGE_LICENSE_CODE" : keyWebEngage;

        if(!"global".equalsIgnoreCase("dialog")) {
            WebEngageConfig webEngageConfig = new WebEngageConfig.Builder()
                    .setPushSmallIcon(AppUtils.getNotificationIcon())
                    .setWebEngageKey(keyWebEngage)
                    .build();

            WebEngage.engage(getApplicationContext(), webEngageConfig);
            registerActivityLifecycleCallbacks(new WebEngageActivityLifeCycleCallbacks(this));
        }
    }

    private void initRealm() {
        Realm.init(this);
        // deleteRealmIfMigrationNeeded drops the stored data instead of migrating it when the
        // schema changes.
        realmConfiguration = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(realmConfiguration);
        realm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        // Created on first use, and again after resetRealm has cleared the field.
        if (realm == null) {
            initRealm();
        }
        return realm;
    }

    private void resetRealm() {
        // Without a configuration no Realm was ever opened, so there is nothing to close or
        // delete.
        if (realmConfiguration != null) {
            closeRealm();
            // Must follow closeRealm, because Realm.deleteRealm fails while an instance is still
            // open.
            deleteRealm();
        }
    }

    private void closeRealm() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = null;
    }

    private void deleteRealm() {
        if (realmConfiguration != null) {
            Realm.deleteRealm(realmConfiguration);
        }
        realmConfiguration = null;
    }

    public Bus getBus() {
        return bus;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    public boolean getSessionActive() {
        return sessionActive;
    }

    public void logout() {
        UserPreferences userPreferences = UserPreferences.getInstance();
        // The token and the profile id are read before the preferences are cleared, so the logout
        // event still carries them.
        String token = userPreferences.getSessionToken();
        String profileId = userPreferences.getProfileId();

        AnalyticsTracker.getInstance().logLogout("settings", token, profileId);

        // Reset Preferences
        userPreferences.clear();

        // Reset Database
        resetRealm();

        OrderUtils.reset();

        if(!"global".equalsIgnoreCase("dialog")){
            // Listeners learn of the sign-out through the text/plain "BROADCAST_UPDATE_SIGNOUT"
            // intent, the same one that signOut sends.
            final Intent logoutIntent = new Intent("BROADCAST_UPDATE_SIGNOUT");
            logoutIntent.setType("text/plain");
            sendBroadcast(logoutIntent);
            AppUtils.showToast(this, LocalizedStrings.get("messageSettingLogOutSuccessful"));
        }
    }

    /**
     * Ends a session the server no longer takes (a refused re-login): the local data and orders
     * are reset and the app is told of the sign-out.
     */
    public void signOut() {
        // Unlike logout, it logs no analytics event, keeps the user preferences and shows no
        // toast.
        resetRealm();
        OrderUtils.reset();
        final Intent signOutIntent = new Intent("BROADCAST_UPDATE_SIGNOUT");
        signOutIntent.setType("text/plain");
        sendBroadcast(signOutIntent);
    }

    /** The uuid this device is registered with for the signed-in account (as the sign-in registers it). */
    public String getDeviceUuid() {
        // Concatenates ANDROID_ID with the account id and hashes the result; requestLicense sends
        // this value as the device's id.
        return hashWithDeviceId(UserPreferences.getInstance().getAccountId());
    }

    public String hashWithDeviceId(String str) {
        // ANDROID_ID comes first, then the given string, with no separator between them.
        String s2 = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return HashUtils.hash(s2 + str);
    }

    //region Crash Reporting
    private void initCrashReporting() {
        // Starts the Answers and Crashlytics kits together; logPlaybackError and the
        // Crashlytics.logException calls rely on this having run.
        Fabric.with(this, new Answers(), new Crashlytics());
    }

    /**
     * Acts only on HttpException; any other throwable is ignored.
     */
    public static void reportHttpError(Throwable throwable, String location, String apiName, String... args) {
        try {
            if (throwable instanceof HttpException) {
                Response response = ((HttpException) throwable).response();
                if (response != null) {
                    // The error body is parsed from JSON into AltError; if that throws, for
                    // example on a body that is not JSON or is null, the catch below logs a plain
                    // AltError instead.
                    AltError error = new Gson().fromJson(response.errorBody().charStream(), AltError.class);
                    error.logError(throwable, location, apiName);
                } else {
                    AltError error = new AltError();
                    error.logHttpError(throwable, location, apiName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            AltError error = new AltError();
            error.logHttpError(throwable, location, apiName);
        }
    }

    /**
     * If building or logging the event throws, it is sent again with the fixed text "Playback
     * error" in place of the given message.
     */
    public static void logPlaybackError(String playbackError, String userId) {
        try {
            Answers.getInstance().logCustom(new CustomEvent("Playback Error")
                            .putCustomAttribute("Playback error", playbackError)
                            .putCustomAttribute("User Id", userId)
                            .putCustomAttribute("Device Model", Build.MODEL)
                            .putCustomAttribute("Device Manufacturer", Build.MANUFACTURER)
            );
        } catch (Exception e) {
            e.printStackTrace();
            Answers.getInstance().logCustom(new CustomEvent("Playback Error")
                            .putCustomAttribute("Playback error", "Playback error")
                            .putCustomAttribute("User Id", userId)
                            .putCustomAttribute("Device Model", Build.MODEL)
                            .putCustomAttribute("Device Manufacturer", Build.MANUFACTURER)
            );
        }
    }

    //endregion

    public void setPendingBundle(Bundle bundle) {
        this.pendingBundle = bundle;
    }

    public Bundle getPendingBundle() {
        return this.pendingBundle;
    }

}
