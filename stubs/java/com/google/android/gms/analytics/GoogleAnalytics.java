// Stand-in for Google Analytics' GoogleAnalytics: the app-wide instance that creates Trackers, from a tracking id
// or from a tracker configuration XML resource (its ga_trackingId string).
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {
    private static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(readTrackingId(configResId));
    }

    /** The ga_trackingId string of the tracker XML, or null when there is none. */
    private String readTrackingId(int configResId) {
        if (context == null) {
            return null;
        }
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // Only ga_trackingId is read. Other tracker settings in the XML, such as
                // ga_sampleFrequency or ga_autoActivityTracking, are ignored here, where the real
                // library applies them.
                if (type == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    return parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Cannot read tracker configuration " + configResId, e);
        }
        return null;
    }
}
