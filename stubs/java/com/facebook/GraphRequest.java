// Stand-in for the Facebook SDK's GraphRequest, for the "me" request and the revoking of the
// permissions ("me/permissions", DELETE): Facebook's Graph API cannot be reached from here, so the
// stand-in answers for the user the stand-in sign-in signed in (login.LoginManager): the fields asked
// for, the e-mail only when its permission was granted, and an adult's age range; a revoke succeeds.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private final Callback revokeCallback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
        this.revokeCallback = null;
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        if (httpMethod != HttpMethod.DELETE || !graphPath.replace("/", "").equals("mepermissions")) {
            // Any other path or method throws here, whereas the SDK's GraphRequest sends any Graph
            // call to the server.
            throw new UnsupportedOperationException("Graph request not served by the stand-in: " + httpMethod + " " + graphPath);
        }
        this.accessToken = accessToken;
        this.callback = null;
        this.revokeCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread, as the SDK's callbacks come. */
    public void executeAsync() {
        if (revokeCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> revokeCallback.onCompleted(new GraphResponse(revoked())));
            return;
        }
        JSONObject me = me();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse(me)));
    }

    private JSONObject me() {
        JSONObject me = new JSONObject();
        String fields = parameters.getString("fields", "id,name");
        try {
            for (String field : fields.split(",")) {
                // Each field is answered with a fixed local value rather than fetched, and an
                // unknown field is left out silently rather than making the request fail.
                switch (field.trim()) {
                    case "id":
                        me.put("id", accessToken.getUserId());
                        break;
                    case "name":
                        me.put("name", "Facebook User");
                        break;
                    case "first_name":
                        me.put("first_name", "Facebook");
                        break;
                    case "last_name":
                        me.put("last_name", "User");
                        break;
                    case "email":
                        if (accessToken.getPermissions().contains("email")) {
                            me.put("email", "fb-" + accessToken.getUserId() + "@facebook.invalid");
                        }
                        break;
                    case "age_range":
                        // The age range is always 21 and up, whatever the user, whereas the Graph
                        // API reports the signed-in user's own range.
                        me.put("age_range", new JSONObject().put("min", 21));
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }

    private static JSONObject revoked() {
        try {
            return new JSONObject().put("success", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
