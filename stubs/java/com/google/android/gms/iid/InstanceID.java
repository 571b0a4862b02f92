// Stand-in for Google's Instance ID InstanceID: mints this app instance's tokens on the device, one per
// authorized entity and scope, and keeps them in memory; nothing goes over the network.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InstanceID {
    private static InstanceID instance;

    private final String id = UUID.randomUUID().toString();
    private final Map<String, String> tokens = new HashMap<>();

    private InstanceID() {
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        // There is no main-thread check here. The real getToken throws IOException with
        // MAIN_THREAD when called on the main thread.
        if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null || scope.isEmpty()) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = authorizedEntity + "|" + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = id + ":" + UUID.nameUUIDFromBytes((id + key).getBytes("UTF-8"));
            tokens.put(key, token);
        }
        return token;
    }
}
