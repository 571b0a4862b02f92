/*
 * Reacts to connectivity-change broadcasts. For each intent that has extras, it first summarises
 * the change for analytics, then sends an app-local network-status broadcast, and finally starts
 * or stops downloads. The context field is set in onReceive before any helper that reads it runs,
 * so getSimOperator, getWifiSsid and getNetworkName depend on that order. buildNetworkJson picks a
 * "switch" or "setup" event from the intent's two NetworkInfo extras, and logNetworkChange passes
 * its four fields to the analytics tracker. Download work starts only when the device has a
 * connected active network and the user is logged in.
 */
package com.zendenor.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.zendenor.analytics.AnalyticsTracker;
import com.zendenor.downloadmanager.DownloadManager;
import com.zendenor.downloadmanager.DownloadService;
import com.zendenor.downloadmanager.utils.NetworkUtils;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.utils.AppLogger;
import com.zendenor.play.utils.DownloadNotificationReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkStateReceiver extends BroadcastReceiver {

    private static String TAG = NetworkStateReceiver.class.getSimpleName();
    private static final String KEY_ACTION = "action";
    private static final String KEY_NETWORK_NAME = "networkName";
    private static final String KEY_NETWORK_TYPE = "networkType";
    private static final String KEY_INTERNET = "internet";
    private static final String EMPTY_STRING = "";

    /**
     * Set from onReceive on every broadcast; the name helpers read it, so they only work after
     * onReceive has stored it.
     */
    private Context context;


    private String getSimOperator() {
        // Any failure, such as a missing telephony service, yields the empty string instead of an
        // exception.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSimOperatorName();
        } catch (Exception e) {
            return EMPTY_STRING;
        }
    }

    /**
     * Returns an empty JSON object when neither case matches, for example when the active network
     * is still connecting or both extras are null.
     */
    private JSONObject buildNetworkJson(NetworkInfo activeNetworkInfo, NetworkInfo otherNetworkInfo) throws JSONException {
        JSONObject json = new JSONObject();
        // A "switch" means the active network dropped while the other one is coming up. For
        // example, Wi-Fi DISCONNECTED with mobile CONNECTING reports the mobile network with
        // internet "false", because isConnected is false while connecting.
        if (activeNetworkInfo != null && otherNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED &&
                (otherNetworkInfo.getState() == NetworkInfo.State.CONNECTING ||
                        otherNetworkInfo.getState() == NetworkInfo.State.CONNECTED)) {
            json.put(KEY_ACTION, "switch");
            json.put(KEY_NETWORK_NAME, getNetworkName(otherNetworkInfo));
            json.put(KEY_NETWORK_TYPE, otherNetworkInfo.getTypeName());
            json.put(KEY_INTERNET, otherNetworkInfo.isConnected() + "");
        } else if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            json.put(KEY_ACTION, "setup");
            json.put(KEY_NETWORK_NAME, getNetworkName(activeNetworkInfo));
            json.put(KEY_NETWORK_TYPE, activeNetworkInfo.getTypeName());
            json.put(KEY_INTERNET, activeNetworkInfo.isConnected() + "");
        }
        return json;
    }

    /**
     * Wi-Fi networks are named by SSID and mobile ones by SIM operator name; any other type gets
     * the empty string.
     */
    private String getNetworkName(NetworkInfo networkInfo) {
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return getWifiSsid();
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return getSimOperator();
        } else {
            return EMPTY_STRING;
        }
    }

    private String getWifiSsid() {
        // Any failure falls back to the empty string; otherwise the SSID text is returned as
        // WifiManager reports it.
        try {
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            return wifiInfo.getSSID();

        } catch (Exception e) {
            return EMPTY_STRING;
        }
    }

    /**
     * Unlike the intent extras, this asks ConnectivityManager for the current active network, so
     * it reflects the state at the time of the call.
     */
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void logNetworkChange(Intent intent) {
        try {
            if (intent.getExtras() != null) {
                // Either extra may be absent; buildNetworkJson then takes the matching fallback or
                // returns an empty object.
                JSONObject json = buildNetworkJson((NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO),
                        (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO));

                // When the JSON is empty, json.get throws JSONException, which the catch below
                // absorbs, so no analytics event is sent for states buildNetworkJson does not
                // match.
                AnalyticsTracker.getInstance().logNetworkConnectivityChange(json.get(KEY_ACTION).toString(),
                        json.get(KEY_NETWORK_NAME).toString(),
                        json.get(KEY_NETWORK_TYPE).toString(),
                        json.get(KEY_INTERNET).toString());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Preferences are initialised here because isLoggedIn is read from UserPreferences further
        // down.
        AppPreferences.getInstance().resetAppName(context.getApplicationContext());
        UserPreferences.getInstance().initialize(context.getApplicationContext());

        // Stored before logNetworkChange, whose name lookups read this field.
        this.context = context;
        if (intent.getExtras() != null) {
            logNetworkChange(intent);

            NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

            // A connected network sends network_status true, and a no-connectivity flag sends
            // false. A state that matches neither, such as CONNECTING without that flag, sends
            // nothing.
            if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                AppLogger.error(TAG, "Network_Connected");
                Intent intentType = new Intent("com.zendenor.play.networkStatus");
                intentType.setType("text/plain");
                intentType.putExtra("network_status", true);
                context.sendBroadcast(intentType);
            } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                AppLogger.error(TAG, "Network_no_Connectivity");
                Intent intentType = new Intent("com.zendenor.play.networkStatus");
                intentType.setType("text/plain");
                intentType.putExtra("network_status", false);
                context.sendBroadcast(intentType);
            }
            // Checked separately from the extras, so the live active network decides the outcome.
            // Downloads either resume, with the internet status passed as NETWORK_TYPE, or are
            // stopped with an INTERNET_DISCONNECT event.
            if (isNetworkConnected(context)) {
                if (UserPreferences.getInstance().isLoggedIn()) {
                    Bundle param = new Bundle();
                    param.putSerializable(DownloadService.NETWORK_TYPE, NetworkUtils.getInternetStatus(context.getApplicationContext()));
                    DownloadService.start(context, param, DownloadNotificationReceiver.class);
                }
            } else {
                DownloadManager.getInstance(context).stopDownloads(DownloadService.EventType.INTERNET_DISCONNECT);
            }
        }
    }
}
