/*
 * Lets an Rx subscription cancel a download: dispose clears the shared canDownload flag that the
 * download loop checks after each read.
 */
package com.syrabex.downloadmanager.download;

import io.reactivex.disposables.Disposable;

class DownloadDisposable implements Disposable {
    final DownloadFile downloadFile;

    DownloadDisposable(DownloadFile downloadFile) {
        this.downloadFile = downloadFile;
    }

    @Override
    public void dispose() {
        downloadFile.canDownload = false;
    }

    @Override
    public boolean isDisposed() {
        return !downloadFile.canDownload;
    }
}
