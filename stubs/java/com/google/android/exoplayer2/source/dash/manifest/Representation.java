// Stand-in for ExoPlayer 2's source.dash.manifest.Representation: its base URL, resolved against the manifest, and its bandwidth.
package com.google.android.exoplayer2.source.dash.manifest;

public class Representation {

    public final String baseUrl;
    /** The bandwidth attribute in bits per second, or 0. */
    public final int bandwidth;

    Representation(String baseUrl, int bandwidth) {
        this.baseUrl = baseUrl;
        // ExoPlayer keeps the bandwidth in format.bitrate instead.
        this.bandwidth = bandwidth;
    }
}
