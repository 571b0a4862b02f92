// Stand-in for the Fabric SDK's Fabric: keeps the kits handed to with() in memory and logs them; nothing goes
// over the network.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {
    private static final String TAG = "Fabric";
    private static final Map<Class<?>, Kit> kits = new LinkedHashMap<>();

    /**
     * This returns nothing, while Fabric's own with returns the Fabric singleton.
     */
    public static synchronized void with(Context context, Kit... kitsToAdd) {
        for (Kit kit : kitsToAdd) {
            kits.put(kit.getClass(), kit);
            Log.i(TAG, "Registered kit " + kit.getClass().getName());
        }
    }

    /** The kit of this class that with() registered last, or null. */
    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        return type.cast(kits.get(type));
    }
}
