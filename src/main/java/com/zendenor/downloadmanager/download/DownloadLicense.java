/*
 * Fetches an offline Widevine license for a downloaded media item and emits it once through an
 * RxJava Observable. The public overload uses DownloadManager to find the item's local video file
 * and passes the item's stream id as the license URL. A WidevineKeysFetcher sends each DRM request
 * through the manager's license request and Base64-decodes the reply. When the result arrives, the
 * license string is emitted, the Observable completes and the fetcher is released.
 */
package com.zendenor.downloadmanager.download;

import android.content.Context;
import android.util.Base64;

import com.zendenor.downloadmanager.DownloadManager;
import com.zendenor.downloadmanager.database.models.DownloadedMedia;
import com.zendenor.downloadmanager.drm.OfflineWideVineMediaDrmCallback;
import com.zendenor.downloadmanager.drm.WidevineKeysFetcher;

import io.reactivex.Observable;

public class DownloadLicense {

    public static Observable<String> requestLicense(Context context, DownloadedMedia downloadedMedia) {

        DownloadManager dm = DownloadManager.getInstance(context);

        // The stream id is what gets passed on as the license URL.
        return requestLicense(context, dm.getVideoFile(downloadedMedia.getMediaId()).getLocalFile(), downloadedMedia.getStreamId());
    }

    private static Observable<String> requestLicense(Context context, String localFile, String licenseUrl) {

        return Observable.create(e -> {
            try {
                WidevineKeysFetcher keysFetcher = new WidevineKeysFetcher();
                // The callback's result is the license body decoded from Base64, which the DRM
                // callback returns as raw key response bytes.
                keysFetcher.fetchKeys(context, licenseUrl, localFile, "dummy", new OfflineWideVineMediaDrmCallback(licenseUrl, (uri, request) ->
                        Base64.decode(DownloadManager.getInstance(context).getLicenseRequest().getLicense(uri, request).getLicense(), Base64.DEFAULT)), (keySetId, license) -> {

                    if (!e.isDisposed()) {
                        e.onNext(license);
                    }

                    if (!e.isDisposed()) {
                        e.onComplete();
                    }

                    // The fetcher is released only after the result has been emitted and the
                    // Observable completed.
                    keysFetcher.release();
                });
            } catch (Throwable error) {
                // Only exceptions thrown while the fetch is being set up reach this point; errors
                // raised inside the callback are not caught here.
                if (!e.isDisposed()) {
                    e.onError(error);
                }
            }
        });
    }
}
