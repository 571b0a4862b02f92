// Stand-in for the Crashlytics SDK's Crashlytics: a crash reporting kit that writes what it is given to
// android.util.Log; nothing goes over the network.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    private final CrashlyticsCore core;

    public Crashlytics() {
        this(new CrashlyticsCore.Builder().build());
    }

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void logException(Throwable throwable) {
        if (enabled()) {
            Log.e(TAG, "Non-fatal exception", throwable);
        }
    }

    public static void log(String message) {
        if (enabled()) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    /** Reports go out unless the kit registered with Fabric was built with a disabled core. */
    private static boolean enabled() {
        // With no kit registered this stub still logs, whereas Crashlytics throws
        // IllegalStateException when called before Fabric.with.
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        return kit == null || !kit.core.isDisabled();
    }

    public static class Builder {
        private CrashlyticsCore core = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
