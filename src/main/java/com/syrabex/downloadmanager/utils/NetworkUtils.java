/*
 * Classifies the device's active network as WiFi, mobile or offline, and exposes yes/no checks
 * built on that one status.
 */
package com.syrabex.downloadmanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static Status getInternetStatus(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection is available, which maps to OFFLINE.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo == null) {
            return Status.OFFLINE;
        } else {
            // Any active network that is not WiFi, such as Ethernet or Bluetooth, is reported as
            // MOBILE.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return Status.WIFI;
            } else {
                return Status.MOBILE;
            }
        }
    }

    public static boolean isMobileDataConnected(final Context context) {
        return Status.MOBILE == getInternetStatus(context);
    }

    public static boolean isWifiConnected(final Context context) {
        return Status.WIFI == getInternetStatus(context);
    }

    /**
     * True whenever any active network exists, since the status can only be OFFLINE when there is
     * none.
     */
    public static boolean hasInternetConnection(final Context context) {
        Status status = getInternetStatus(context);
        return Status.WIFI == status || Status.MOBILE == status;
    }

    public enum Status {
        WIFI,
        MOBILE,
        OFFLINE;
    }
}
