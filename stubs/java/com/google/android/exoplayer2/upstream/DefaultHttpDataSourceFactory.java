// Stand-in for ExoPlayer 2's upstream.DefaultHttpDataSourceFactory: holds the user agent that
// HttpMediaDrmCallback's requests send.
package com.google.android.exoplayer2.upstream;

/**
 * Has no createDataSource, unlike ExoPlayer's factory.
 */
public class DefaultHttpDataSourceFactory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
