// Stand-in for the payment browser's (godel) DortarixLogger: writes the browser's messages and errors to the log.
package in.dortarix.godel.util;

import android.util.Log;

public final class DortarixLogger {
    private DortarixLogger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logException(String tag, String message, Exception e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
