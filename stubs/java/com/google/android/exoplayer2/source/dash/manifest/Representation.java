// Stand-in for ExoPlayer 2's source.dash.manifest.Representation: its base URL, resolved against the manifest.
package com.google.android.exoplayer2.source.dash.manifest;

public class Representation {

    public final String baseUrl;

    Representation(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
