// Stand-in for the Crashlytics Answers SDK's Answers kit: keeps every logged event in memory and writes it to
// android.util.Log; nothing goes over the network.
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    private static final String TAG = "Answers";
    private static Answers unregistered;

    private final List<AnswersEvent<?>> events = new ArrayList<>();

    /** The kit registered with Fabric; before any registration, one shared kit. */
    public static synchronized Answers getInstance() {
        // Fabric's registered kit wins; without one the SDK returns null, not a shared kit.
        Answers kit = Fabric.getKit(Answers.class);
        if (kit != null) {
            return kit;
        }
        if (unregistered == null) {
            unregistered = new Answers();
        }
        return unregistered;
    }

    public void logCustom(CustomEvent event) {
        log(event);
    }

    public void logLogin(LoginEvent event) {
        log(event);
    }

    public void logSignUp(SignUpEvent event) {
        log(event);
    }

    public void logContentView(ContentViewEvent event) {
        log(event);
    }

    public void logShare(ShareEvent event) {
        log(event);
    }

    public void logStartCheckout(StartCheckoutEvent event) {
        log(event);
    }

    public void logPurchase(PurchaseEvent event) {
        log(event);
    }

    public void logSearch(SearchEvent event) {
        log(event);
    }

    private synchronized void log(AnswersEvent<?> event) {
        if (event == null) {
            throw new NullPointerException("event must not be null");
        }
        events.add(event);
        Log.i(TAG, event.toString());
    }
}
