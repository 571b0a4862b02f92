// Stand-in for the Freecharge checkout SDK's AnalyticsTracker: the SDK's events, written to the log.
package in.freecharge.checkout.android.utils.analytics;

import android.util.Log;

import java.util.Map;

public final class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void track(Map<String, Object> event) {
        Log.i("FreechargeAnalytics", String.valueOf(event));
    }
}
