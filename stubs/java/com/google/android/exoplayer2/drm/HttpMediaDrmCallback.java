// Stand-in for ExoPlayer 2's drm.HttpMediaDrmCallback: sends the Widevine provisioning request as an HTTP POST
// with HttpURLConnection.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HttpMediaDrmCallback {

    private final DefaultHttpDataSourceFactory dataSourceFactory;

    /**
     * @param defaultLicenseUrl the license server URL (key requests only; provisioning uses the request's URL)
     * @param dataSourceFactory gives the User-Agent header; requests always go through HttpURLConnection
     */
    public HttpMediaDrmCallback(String defaultLicenseUrl, DefaultHttpDataSourceFactory dataSourceFactory) {
        // defaultLicenseUrl is dropped, and there is no executeKeyRequest. ExoPlayer's callback
        // implements MediaDrmCallback and posts key requests to that URL when the request names
        // none.
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Posts the provisioning request to its default URL, with the request bytes in the signedRequest query
     * parameter and an empty body, and returns the response body.
     */
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws IOException {
        String base = request.getDefaultUrl();
        // ExoPlayer always appends "&signedRequest=", while this stub uses "?" when the default
        // URL has no query.
        String url = base + (base.contains("?") ? "&" : "?") + "signedRequest="
                + new String(request.getData(), StandardCharsets.UTF_8);
        return executePost(url, new byte[0]);
    }

    private byte[] executePost(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", dataSourceFactory.getUserAgent());
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
