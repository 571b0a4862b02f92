// Stand-in for Google's Instance ID InstanceIDListenerService: the service an app extends to hear, in
// onTokenRefresh, that its tokens must be fetched again.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
