/*
 * Reacts to connectivity broadcasts by logging the change to analytics, rebroadcasting a simple
 * connected flag, and starting or stopping downloads. onReceive first initializes both preference
 * stores from the application context, keeps the context for the SSID and operator lookups, and
 * then reads the network info extras. The connected flag comes from the broadcast's own network
 * info, while the download decision asks ConnectivityManager for the active network, so the two
 * checks can disagree. Downloads start only for a logged-in user and are stopped on any broadcast
 * without an active connection.
 */
package com.syrabex.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.syrabex.analytics.AnalyticsManager;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.DownloadService;
import com.syrabex.downloadmanager.utils.NetworkUtils;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.utils.DownloadNotificationReceiver;
import com.syrabex.play.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkStateReceiver extends BroadcastReceiver {

  // -------------------------------------------------------------------------------------------
  //  Constants and Variables
  // -------------------------------------------------------------------------------------------
  private static String TAG = "NetworkStateReceiver";

  private static final String KEY_ACTION = "action";

  private static final String KEY_NETWORK_NAME = "networkName";

  private static final String KEY_NETWORK_TYPE = "networkType";

  private static final String KEY_INTERNET = "internet";

  private static final String EMPTY_STRING = "";

  /**
   * Set on each onReceive and used by getWifiSsid and getSimOperatorName2, which take no context
   * parameter.
   */
  private Context context;

  // -------------------------------------------------------------------------------------------
  //  Methods
  // -------------------------------------------------------------------------------------------
  @Override
  public void onReceive(Context context, Intent intent) {
    // Both stores are initialized before anything reads them; isLoggedIn below depends on this.
    AppPreferences.getInstance().initPreferences(context.getApplicationContext());
    UserPreferences.getInstance().initPreferences(context.getApplicationContext());
    this.context = context;

    if (intent.getExtras() != null) {
      logNetworkChange(intent);
      NetworkInfo networkInfo = (NetworkInfo) intent
          .getExtras()
          .get(ConnectivityManager.EXTRA_NETWORK_INFO);
      // Only a CONNECTED state counts here; CONNECTING or a missing extra falls through to the
      // no-connectivity check.
      if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {

        Logger.info(TAG, "Network_Connected");
        // Both outcomes use this same action and type, and only the network_status boolean
        // differs.
        Intent apiCallIntent = new Intent("com.syrabex.play.networkStatus");
        apiCallIntent.setType("text/plain");
        apiCallIntent.putExtra("network_status", true);
        context.sendBroadcast(apiCallIntent);

      } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
          Boolean.FALSE)) {

        // Sent only when the broadcast reports no connectivity at all; every other state sends no
        // status broadcast.
        Logger.info(TAG, "Network_no_Connectivity");
        Intent apiCallIntent = new Intent("com.syrabex.play.networkStatus");
        apiCallIntent.setType("text/plain");
        apiCallIntent.putExtra("network_status", false);
        context.sendBroadcast(apiCallIntent);
      }
      if (isNetworkConnected(context)) {
        if (UserPreferences.getInstance().isLoggedIn()) {
          Bundle bundle = new Bundle();
          // Passes the current internet status from NetworkUtils to the download service under its
          // NETWORK_TYPE key.
          bundle.putSerializable(DownloadService.NETWORK_TYPE, NetworkUtils
              .getInternetStatus(context.getApplicationContext()));
          DownloadService.start(context, bundle, DownloadNotificationReceiver.class);
        }
      } else {
        // Any broadcast without an active, connected network stops downloads, even for a
        // logged-out user.
        DownloadManager.getInstance(context).stopDownloads(DownloadService.EventType.INTERNET_DISCONNECT);
      }

    }
  }

  /**
   * Logs the network change event
   */
  private void logNetworkChange(Intent intent) {
    try {
      if (intent.getExtras() != null) {
        JSONObject networkObj = buildNetworkJson((NetworkInfo)
            intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO), (NetworkInfo)
            intent.getExtras().get(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO));

        // When buildNetworkJson matched neither case, the object is empty, get throws
        // JSONException, and the catch below drops the event, so only switch and setup changes are
        // logged.
        AnalyticsManager.getInstance().logNetworkConnectivityChange(networkObj.get(KEY_ACTION).toString(),
            networkObj.get(KEY_NETWORK_NAME).toString(),
            networkObj.get(KEY_NETWORK_TYPE).toString(),
            networkObj.get(KEY_INTERNET).toString());
      }
    } catch (Exception e) {
    }
  }

  private JSONObject buildNetworkJson(NetworkInfo fromNetwork, NetworkInfo toNetwork)
      throws JSONException {
    JSONObject networkObj = new JSONObject();

    // A switch needs both networks: the first DISCONNECTED and the other CONNECTING or CONNECTED.
    // For example, Wi-Fi dropping while mobile is still CONNECTING logs action switch with the
    // operator name and internet "false".
    if (fromNetwork != null && toNetwork != null && fromNetwork.getState() == NetworkInfo.State
        .DISCONNECTED && (toNetwork.getState() == NetworkInfo.State.CONNECTING || toNetwork
        .getState() == NetworkInfo.State.CONNECTED)) {
      // Switching between wifi/network
      networkObj.put(KEY_ACTION, "switch");
      networkObj.put(KEY_NETWORK_NAME, getNetworkName(toNetwork));
      networkObj.put(KEY_NETWORK_TYPE, toNetwork.getTypeName());
      networkObj.put(KEY_INTERNET, String.valueOf(toNetwork.isConnected()));
    } else if (fromNetwork != null && fromNetwork
        .getState() == NetworkInfo.State.CONNECTED) {
      // Network backed up/reconnected
      networkObj.put(KEY_ACTION, "setup");
      // Otherwise a CONNECTED first network is logged as setup with its own details; every other
      // combination leaves the object empty.
      networkObj.put(KEY_NETWORK_NAME, getNetworkName(fromNetwork));
      networkObj.put(KEY_NETWORK_TYPE, fromNetwork.getTypeName());
      networkObj.put(KEY_INTERNET, String.valueOf(fromNetwork.isConnected()));
    }

    return networkObj;
  }

  private String getNetworkName(NetworkInfo toNetwork) {
    // Only Wi-Fi and mobile types have a name; every other type gives an empty string.
    if (toNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
      return getWifiSsid();
    } else if (toNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
      return getSimOperatorName2();
    }
    return EMPTY_STRING;
  }

  /**
   * Gets wifi ssid
   */
  private String getWifiSsid() {
    try {
      // Any failure yields an empty string instead of aborting the log.
      return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
          .getConnectionInfo()
          .getSSID();
    } catch (Exception e) {
      return EMPTY_STRING;
    }
  }

  /**
   * Gets Mobile operator name
   */
  private String getSimOperatorName2() {
    try {
      // Falls back to an empty string on failure, the same as the SSID lookup.
      return ((TelephonyManager) context.getApplicationContext().getSystemService(Context
          .TELEPHONY_SERVICE)).getSimOperatorName();
    } catch (Exception e) {
      return EMPTY_STRING;
    }
  }

  private boolean isNetworkConnected(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    // No active network at all counts as disconnected.
    return activeNetwork != null && activeNetwork.isConnected();
  }

}
