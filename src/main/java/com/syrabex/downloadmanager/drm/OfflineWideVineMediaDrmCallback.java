/*
 * Serves as the MediaDrmCallback for offline Widevine playback. Provisioning requests go over
 * plain HTTP, while license requests are handed, as Base64 text, to a caller-supplied DrmResolve
 * together with the stream id.
 */
package com.syrabex.downloadmanager.drm;

import android.util.Base64;

import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.UUID;

public class OfflineWideVineMediaDrmCallback implements MediaDrmCallback {

    private DrmResolve drmResolve;
    private String streamId;

    /**
     * Builds a new HttpMediaDrmCallback for each call, posting to the URL the DRM module put in
     * the request, with ExoPlayer's default user agent.
     */
    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        return new HttpMediaDrmCallback(request.getDefaultUrl(),
                new DefaultHttpDataSourceFactory(ExoPlayerLibraryInfo.DEFAULT_USER_AGENT))
                .executeProvisionRequest(uuid, request);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        // Base64.DEFAULT inserts line breaks into longer output, so the resolver receives wrapped
        // text.
        String data = Base64.encodeToString(request.getData(), Base64.DEFAULT);
        return drmResolve.getOnlineDrmLicense(streamId, data);
    }

    /**
     * Whatever bytes the resolver returns are passed back to the DRM module as the license
     * response.
     */
    public interface DrmResolve {
        byte[] getOnlineDrmLicense(String streamId, String data);
    }

    public OfflineWideVineMediaDrmCallback(String streamId, DrmResolve drmResolveListener) {
        drmResolve = drmResolveListener;
        this.streamId = streamId;
    }
}
