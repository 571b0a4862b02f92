// Stand-in for the Freecharge checkout SDK's CommonUtils: the checkout page's form post, its answer as a map and the
// SDK's settings the page asks for.
package in.freecharge.checkout.android.utils;

import android.net.Uri;

import in.freecharge.checkout.android.CheckoutSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The request as a form body ("k=v&..."), each part encoded. */
    public static byte[] buildPostData(HashMap<String, String> params, String charset) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
        }
        return form.toString().getBytes(Charset.forName(charset));
    }

    /** A flat JSON object as a map of its values' texts. */
    public static HashMap<String, String> jsonToMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.getString(key));
        }
        return map;
    }

    public static String getSdkConfig() {
        try {
            return new JSONObject().put("environment", CheckoutSdk.getEnvironment().name())
                    .put("transactionType", CheckoutSdk.getTransactionType().name()).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
