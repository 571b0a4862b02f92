// Stand-in for the AppsFlyer SDK's AppsFlyerProperties: the SDK's property store. The stand-in never talks to the
// attribution service, so no property has been set and every lookup finds none.
package com.appsflyer;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties instance = new AppsFlyerProperties();

    private final Map<String, String> properties = new HashMap<>();

    private AppsFlyerProperties() {
    }

    public static AppsFlyerProperties getInstance() {
        return instance;
    }

    public synchronized String getString(String key) {
        return properties.get(key);
    }
}
