// Stand-in for ExoPlayer 2's ExoPlaybackException: a playback failure, from loading the stream
// (TYPE_SOURCE) or from a renderer such as its DRM session (TYPE_RENDERER).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;

    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(java.io.IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    public static ExoPlaybackException createForRenderer(Exception cause, int rendererIndex) {
        // rendererIndex is dropped here; ExoPlayer keeps it in the exception.
        return new ExoPlaybackException(TYPE_RENDERER, cause);
    }
}
