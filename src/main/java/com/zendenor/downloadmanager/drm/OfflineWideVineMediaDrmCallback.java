/*
 * Answers MediaDrm key and provisioning requests for one stream. License requests go,
 * Base64-encoded and tagged with the stream id, to a caller-supplied DrmResolve, while
 * provisioning requests are sent over HTTP to the URL carried in the request.
 */
package com.zendenor.downloadmanager.drm;

import android.util.Base64;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.UUID;

public class OfflineWideVineMediaDrmCallback implements MediaDrmCallback {
  private String streamId;
  private DrmResolve drmResolve;

  public OfflineWideVineMediaDrmCallback(String streamId, DrmResolve drmResolve) {
    this.drmResolve = drmResolve;
    this.streamId = streamId;
  }

  @Override
  public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
    // Android's Base64.DEFAULT adds line breaks to longer output, so the resolver receives the
    // text in that form.
    String requestData = Base64.encodeToString(request.getData(), Base64.DEFAULT);
    return drmResolve.getOnlineDrmLicense(streamId, requestData);
  }

  @Override
  public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request)
      throws Exception {
    // Builds a new HTTP callback for each request, using the request's own default URL and the
    // library's default user agent.
    return new HttpMediaDrmCallback(request.getDefaultUrl(),
        new DefaultHttpDataSourceFactory(ExoPlayerLibraryInfo.DEFAULT_USER_AGENT))
        .executeProvisionRequest(uuid, request);
  }

  public interface DrmResolve {
    byte[] getOnlineDrmLicense(String streamId, String requestData);
  }
}
