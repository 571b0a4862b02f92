// Stand-in for ExoPlayer 2's ExoPlayerLibraryInfo: the user agent its HTTP requests send by default.
package com.google.android.exoplayer2;

public final class ExoPlayerLibraryInfo {

    /**
     * ExoPlayer's also names its version.
     */
    public static final String DEFAULT_USER_AGENT = "ExoPlayerLib";

    private ExoPlayerLibraryInfo() {
    }
}
