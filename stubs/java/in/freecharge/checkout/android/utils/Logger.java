// Stand-in for the Freecharge checkout SDK's Logger: writes the SDK's messages to the log.
package in.freecharge.checkout.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
