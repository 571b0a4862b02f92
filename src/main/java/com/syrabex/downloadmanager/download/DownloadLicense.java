/*
 * Obtains an offline Widevine license for a downloaded media item and emits its key-set id once.
 * The public overload looks up the media's local video file, and the private one runs
 * WidevineKeysFetcher with a DRM callback that fetches the license through the manager's license
 * request and Base64-decodes it. The result callback then emits the key-set id, completes, and
 * releases the fetcher.
 */
package com.syrabex.downloadmanager.download;

import android.content.Context;
import android.util.Base64;

import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.downloadmanager.drm.OfflineWideVineMediaDrmCallback;
import com.syrabex.downloadmanager.drm.WidevineKeysFetcher;

import io.reactivex.Observable;

public class DownloadLicense {

    public static Observable<String> requestLicense(Context context, DownloadedMedia downloadedMedia) {
        return requestLicense(context,
                DownloadManager.getInstance(context).getVideoFile(downloadedMedia.getMediaId()).getLocalFile(),
                downloadedMedia.getStreamId());
    }

    private static Observable<String> requestLicense(Context context, String localFile, String streamId) {
        return Observable.create(observer -> {
            try {

                WidevineKeysFetcher keysFetcher = new WidevineKeysFetcher();
                // The callback returns raw license bytes decoded from the Base64 string in the
                // license response.
                keysFetcher.fetchKeys(context, streamId, localFile, "dummy", new OfflineWideVineMediaDrmCallback(streamId, (url, data) -> Base64.decode(
                        DownloadManager.getInstance(context).getLicenseRequest().getLicense(url, data).getLicense(),
                        Base64.DEFAULT
                )), (licenseStreamInfo, keySetId) -> {
                    observer.onNext(keySetId);
                    observer.onComplete();

                    // The fetcher is released only in this success callback.
                    keysFetcher.release();
                });
            } catch (Throwable throwable) {
                // Errors thrown while starting the fetch reach the subscriber through onError.
                observer.onError(throwable);
            }
        });
    }
}
