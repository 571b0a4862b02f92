// Stand-in for ExoPlayer 2's drm.UnsupportedDrmException: the DRM scheme is unsupported or MediaDrm failed to start.
package com.google.android.exoplayer2.drm;

public final class UnsupportedDrmException extends Exception {

    /** The requested DRM scheme is not supported by the device. */
    public static final int REASON_UNSUPPORTED_SCHEME = 1;
    /** The MediaDrm instance could not be created. */
    public static final int REASON_INSTANTIATION_ERROR = 2;

    public UnsupportedDrmException(int reason, Exception cause) {
        // No reason field is kept, unlike ExoPlayer's, which exposes the reason.
        super("DRM unsupported, reason " + reason, cause);
    }
}
