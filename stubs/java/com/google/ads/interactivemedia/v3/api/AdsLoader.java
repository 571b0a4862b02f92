// Stand-in for the IMA SDK's ads loader (com.google.ads.interactivemedia.v3), which no registry here
// serves: the ad server and the ad player are not rebuilt. A request fetches its ad tag (a VAST
// document) and is always answered on the main thread as an ad error, with the reason, so that the
// content plays: "no ad" for an empty VAST, "ads cannot be played" for one that has an ad.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AdsLoader {

    public interface AdErrorListener {
        void onAdError(String message);
    }

    public AdsLoader(Context context) {
    }

    public void requestAds(final String adTagUrl, final AdErrorListener listener) {
        new Thread(() -> {
            String message;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(adTagUrl).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // Even a VAST with an ad is reported as an error and never played, where IMA
                    // would load and play it.
                    message = new String(out.toByteArray(), StandardCharsets.UTF_8).contains("<Ad")
                            ? "Ads cannot be played here" : "No ad for " + adTagUrl;
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                message = "Ad request failed: " + e;
            }
            final String reason = message;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdError(reason));
        }, "ads").start();
    }
}
