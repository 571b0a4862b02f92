/*
 * Downloads a remote URL to a local file with OkHttp and reports progress as DownloadProgress
 * items on an RxJava Observable. download() runs streamDownload on each subscription. It sends a
 * HEAD request to learn the size and finishes at once if the file on disk already has that length.
 * Otherwise it sends a GET with a Range starting at the local length and streams the body in 4 KB
 * chunks, emitting progress no more than once per interval, then emits a final item. Download
 * failures are reported as an item with failed set followed by onComplete, not as onError. head()
 * reports the local and remote sizes without downloading anything.
 */
package com.zendenor.downloadmanager.download;

import android.content.Context;

import com.zendenor.downloadmanager.utils.FileUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class DownloadFile {

    /**
     * This is the minimum gap in milliseconds between progress emissions, so 1000 gives about one
     * update per second however fast chunks arrive.
     */
    private int intervalBetweenProgressUpdates = 1000;

    private String localFile;
    private String remoteFile;

    /**
     * This field is volatile because dispose() can run on a different thread from the read loop
     * that polls it after each chunk.
     */
    private volatile boolean canDownload;

    /**
     * The context is not kept; only the two paths are stored.
     */
    public DownloadFile(Context context, String localFile, String remoteFile) {
        this.localFile = localFile;
        this.remoteFile = remoteFile;
    }

    private void streamDownload(boolean resuming, ObservableEmitter<DownloadProgress> e) throws Exception {

        canDownload = true;

        // This disposable is tied to canDownload, so disposing the subscription stops the read
        // loop and makes every isDisposed guard below skip its emission.
        e.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                canDownload = false;
            }

            @Override
            public boolean isDisposed() {
                return !canDownload;
            }
        });

        DownloadProgress dp = new DownloadProgress();
        dp.setLocalFile(localFile);
        dp.setRemoteFile(remoteFile);

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;

        try {

            // When resuming, an existing file is kept; otherwise the file is recreated empty, so
            // downloadStart is either its current length or 0.
            File file = getOutputFile(resuming);
            OkHttpClient client = getOkHttpClient();

            // For example, 3000 bytes already on disk give a Range of bytes=3000- in the GET
            // below.
            long downloadStart = file.length();
            long downloadEnd;
            long currentProgress = downloadStart;
            // Starting at 0 makes the first chunk emit progress straight away.
            long lastUpdateTime = 0;
            long progressInterval = intervalBetweenProgressUpdates;

            //Determine Progress
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(createBaseRequest(remoteFile, 0).head().build()));
            // A missing Content-Length gives a total of 0; completeness is judged only when the
            // header is present.
            downloadEnd = response.headers().get("Content-Length") != null ? Long.parseLong(response.headers().get("Content-Length")) : 0;

            dp.setDownloaded(currentProgress);
            dp.setTotal(downloadEnd);

            // Equal sizes mean nothing is left to fetch, so no GET is sent. This includes a header
            // of 0 with an empty local file.
            if (response.headers().get("Content-Length") != null && currentProgress == downloadEnd) {
                if (!e.isDisposed()) {
                    e.onNext(dp);
                }

                if (!e.isDisposed()) {
                    e.onComplete();
                }
            } else {
                //Setup download stream
                response = FirebasePerfOkHttpClient.execute(client.newCall(createBaseRequest(remoteFile, downloadStart).get().build()));

                //Check if Request was Ignored (Range was outside of available range)
                if (response.code() == 416) {
                    // A 416 is reported as a normal finish with the sizes from the HEAD step and
                    // without failed set.
                    if (!e.isDisposed()) {
                        e.onNext(dp);
                    }

                    if (!e.isDisposed()) {
                        e.onComplete();
                    }

                    return;
                }

                // Only 200 and 206 are accepted. A 200 sent to a resuming request carries the
                // whole body, so the file is then rewritten from byte 0.
                if (response.code() != HttpURLConnection.HTTP_OK && response.code() != HttpURLConnection.HTTP_PARTIAL) {
                    // Any other status is reported as a failure, and the local file is left
                    // unchanged.
                    dp.setFailed(true);
                    if (!e.isDisposed()) {
                        e.onNext(dp);
                    }

                    if (!e.isDisposed()) {
                        e.onComplete();
                    }

                    return;
                }

                //Download
                long streamLength = response.body().contentLength();

                // Only the body length is checked, which for a 206 is the remaining part rather
                // than the whole file.
                if (!FileUtils.hasAvailableStorageSpace(localFile, streamLength)) {
                    dp.setFailed(true);
                    if (!e.isDisposed()) {
                        e.onNext(dp);
                    }

                    if (!e.isDisposed()) {
                        e.onComplete();
                    }

                    return;
                }

                // Only a 206 reply to a resuming request is appended, so the new bytes follow what
                // is already on disk; any other reply replaces the file.
                boolean append = resuming && response.code() == HttpURLConnection.HTTP_PARTIAL;
                // On a full rewrite the count restarts at 0, so downloaded matches the bytes
                // actually written.
                if (!append) {
                    currentProgress = 0;
                }
                // With append false, the stream truncates the file before writing.
                fos = new FileOutputStream(file, append);
                bos = new BufferedOutputStream(fos, 4096);

                byte data[] = new byte[4096];
                int count;

                try {
                    bis = new BufferedInputStream(response.body().byteStream());
                    // read returns -1 at end of stream, which ends the loop.
                    count = bis.read(data, 0, 4096);
                    while (count > 0) {
                        bos.write(data, 0, count);

                        currentProgress += count;
                        dp.setDownloaded(currentProgress);

                        long time = System.currentTimeMillis();

                        // With a 1000 ms interval, a chunk at 1500 ms after an emission at 1000 ms
                        // is skipped, and the next chunk at or after 2000 ms emits.
                        if ((time - lastUpdateTime) >= progressInterval) {
                            if (!e.isDisposed()) {
                                e.onNext(dp);
                            }
                            lastUpdateTime = time;
                        }

                        // canDownload is checked after the next read, so a dispose takes effect
                        // within one chunk. The partial file stays on disk, where a later resume
                        // can continue it.
                        count = bis.read(data, 0, 4096);

                        if (!canDownload) {
                            dp.setFailed(true);
                            if (!e.isDisposed()) {
                                e.onNext(dp);
                            }

                            if (!e.isDisposed()) {
                                e.onComplete();
                            }

                            bos.close();
                            fos.close();
                            bis.close();
                            return;
                        }
                    }
                } catch (SocketTimeoutException ex) {
                    // A timeout mid-stream is a failure, and the bytes written so far stay in the
                    // file.
                    ex.printStackTrace();
                    dp.setFailed(true);
                    if (!e.isDisposed()) {
                        e.onNext(dp);
                    }

                    if (!e.isDisposed()) {
                        e.onComplete();
                    }

                    bos.close();
                    fos.close();
                    if (bis != null) {
                        bis.close();
                    }
                    return;
                }

                if (bos != null) {
                    bos.close();
                }

                if (fos != null) {
                    fos.close();
                }

                if (bis != null) {
                    bis.close();
                }

                // The final value comes from the file length, so after an append it also counts
                // the bytes that were already on disk.
                dp.setDownloaded(file.length());

                if (!e.isDisposed()) {
                    e.onNext(dp);
                }

                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }

        } catch (Throwable error) {
            // This catches errors from the requests, the file I/O and parsing Content-Length. Each
            // stream is closed and then set to null, so the finally block does not close it again.
            error.printStackTrace();
            try {
                if (bos != null) {
                    bos.close();
                    bos = null;
                }

                if (fos != null) {
                    fos.close();
                    fos = null;
                }

                if (bis != null) {
                    bis.close();
                    bis = null;
                }

                dp.setFailed(true);
                if (!e.isDisposed()) {
                    e.onNext(dp);
                }

                if (!e.isDisposed()) {
                    e.onComplete();
                }
            } finally {
                // This closes whatever is still open if a close or emission inside the try above
                // threw.
                if (bos != null) {
                    bos.close();
                }

                if (fos != null) {
                    fos.close();
                }

                if (bis != null) {
                    bis.close();
                }
            }
        }
    }

    /**
     * Only a SocketTimeoutException is turned into onError here. Any other exception leaves the
     * create lambda, and RxJava delivers it as onError too.
     */
    private void probeHead(ObservableEmitter<DownloadProgress> e) throws Exception {
        DownloadProgress dp = new DownloadProgress();
        dp.setLocalFile(localFile);
        dp.setRemoteFile(remoteFile);

        try {
            //Determine Progress
            long downloadEnd;
            File lf = new File(localFile);

            if(!lf.exists()) {
                dp.setDownloaded(0);
            } else {
                dp.setDownloaded(lf.length());
            }

            //Determine Progress
            Response response = FirebasePerfOkHttpClient.execute(getOkHttpClient().newCall(createBaseRequest(remoteFile, 0).head().build()));
            // Without a Content-Length header the total is reported as 0.
            downloadEnd = response.headers().get("Content-Length") != null ? Long.parseLong(response.headers().get("Content-Length")) : 0;

            dp.setTotal(downloadEnd);

            if (!e.isDisposed()) {
                e.onNext(dp);
            }
            if (!e.isDisposed()) {
                e.onComplete();
            }
        } catch (SocketTimeoutException ex) {
            ex.printStackTrace();
            if(!e.isDisposed()) {
                e.onError(ex);
            }
        }
    }

    /**
     * A new client is built on each call, and it logs request and response headers but not bodies.
     */
    private OkHttpClient getOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();

        return client;
    }

    /**
     * An existing file is kept only when resuming; otherwise it is deleted and recreated empty.
     */
    private File getOutputFile(boolean resuming) throws IOException {
        File file = new File(localFile);

        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } else if (!resuming) {
            file.delete();
            file.createNewFile();
        }

        return file;
    }

    /**
     * A Range header is added only for a positive offset. Asking for identity encoding keeps the
     * server from compressing the body, so the offset counts the same bytes that are stored on
     * disk.
     */
    protected Request.Builder createBaseRequest(String remoteUrl, long byteOffset) {

        Request.Builder request = new Request.Builder();

        if (byteOffset > 0) {
            request.addHeader("Range", "bytes=" + byteOffset + "-")
                    .addHeader("Accept-Encoding", "identity");
        }

        return request.url(remoteUrl);
    }

    public Observable<DownloadProgress> download(boolean resuming) {

        // Each subscription starts a new download against the same local file.
        return Observable.create(e -> streamDownload(resuming, e));
    }

    public Observable<DownloadProgress> head() {

        return Observable.create(e -> probeHead(e));
    }
}
