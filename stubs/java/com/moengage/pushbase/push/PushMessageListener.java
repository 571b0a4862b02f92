// Stand-in for the MoEngage SDK's pushbase.push.PushMessageListener: the hooks an app overrides to decide whether a
// push is shown, to react to a received push and to route a tapped one. The base logs and shows every push.
package com.moengage.pushbase.push;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class PushMessageListener {
    private static final String TAG = "PushMessageListener";

    public boolean isNotificationRequired(Context context, Bundle payload) {
        return true;
    }

    public void onNotificationReceived(Context context, Bundle payload) {
        Log.i(TAG, "Notification received: " + payload);
    }

    public void onHandleRedirection(Activity activity, Bundle payload) {
        Log.i(TAG, "Notification clicked: " + payload);
    }
}
