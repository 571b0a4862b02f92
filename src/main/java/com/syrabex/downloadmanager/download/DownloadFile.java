/*
 * Downloads one URL to a local file with resume support and reports progress through RxJava
 * Observables. head() pairs the size of the local file with the length from a HEAD request.
 * download() does the same HEAD, then sends a GET whose Range starts at the bytes already on disk;
 * it appends on 206, rewrites the file on 200, and throttles progress emissions. Cancellation goes
 * through DownloadDisposable, which clears the volatile canDownload flag that the read loop polls.
 * download() reports failures as a progress item with the failed flag set followed by onComplete,
 * while head() passes a socket timeout to onError.
 */
package com.syrabex.downloadmanager.download;

import android.content.Context;
import androidx.annotation.NonNull;

import com.syrabex.downloadmanager.utils.FileUtils;
import com.zendenor.downloadmanager.download.DownloadProgress;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import io.reactivex.Observable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class DownloadFile {

    /**
     * The local file name.
     */
    private String localFile;

    /**
     * The remote file name.
     */
    private String remoteFile;


    /**
     * Set true when each download() subscription starts and cleared by DownloadDisposable.dispose;
     * volatile so the read loop sees a dispose made from another thread.
     */
    volatile boolean canDownload;

    /**
     * Minimum time in milliseconds between two progress updates.
     */
    private int intervalBetweenProgressUpdates = 1000; //default to 1 second.

    /**
     * Constructor
     *
     * @param fileContext    unused
     * @param localFilename  the local file
     * @param remoteFilename the remote file
     */
    public DownloadFile(Context fileContext, String localFilename, String remoteFilename) {
        this.localFile = localFilename;
        this.remoteFile = remoteFilename;
    }


    /**
     * Head the remote file and return its content length
     *
     * @return the DownloaderProgress instance
     */
    public Observable<DownloadProgress> head() {
        // The blocking network call runs when the Observable is subscribed, on whatever scheduler
        // the caller chooses.
        return Observable.create(observableEmitter -> {

            final DownloadProgress p = new DownloadProgress();
            p.setLocalFile(this.localFile);
            p.setRemoteFile(this.remoteFile);
            try {

                File file = new File(this.localFile);

                // downloaded holds the bytes already on disk, or 0 when there is no file, so a
                // caller can compute what remains.
                if (!file.exists()) {
                    p.setDownloaded(0);
                } else {
                    p.setDownloaded(file.length());
                }

                OkHttpClient client = getOkHttpClient();
                Request.Builder b = createBaseRequest(this.remoteFile, 0);
                // Offset 0 adds no Range header, so the HEAD reports the full length.
                Response r = FirebasePerfOkHttpClient.execute(client.newCall(b.head().build()));

                // -1 when the server sends no Content-Length.
                long l = headLength(r);
                p.setTotal(l);
                observableEmitter.onNext(p);
                observableEmitter.onComplete();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                observableEmitter.onError(e);
            }

        });
    }


    /**
     * Heuristics, determine what range to download, from where to where, and report back to the progressHandler the progress until canceled, or done or error occurs.
     *
     * @return the DownloaderProgress instance
     */
    public Observable<DownloadProgress> download(boolean canResume) {
        return Observable.create(observableEmitter -> {
            // Reset on every subscription so an instance that was disposed can download again;
            // setDisposable makes disposing the subscription clear the flag.
            canDownload = true;
            observableEmitter.setDisposable(new DownloadDisposable(this));

            final DownloadProgress p = new DownloadProgress();
            p.setLocalFile(this.localFile);
            p.setRemoteFile(this.remoteFile);
            OutputStream out = null;
            OutputStream fileOutputStream = null;
            InputStream in = null;

            try {
                // With canResume false, an existing file is recreated empty, so downloaded becomes
                // 0 and the whole file is fetched.
                File outputFile = getOutputFile(canResume);
                OkHttpClient client = getOkHttpClient();

                Request.Builder b = createBaseRequest(this.remoteFile, 0);
                Response r = FirebasePerfOkHttpClient.execute(client.newCall(b.head().build()));


                long downloaded = outputFile.length();
                final long total = headLength(r);

                // grab progress
                p.setDownloaded(downloaded);
                p.setTotal(total);

                // Already complete, for example 5000 bytes on disk with a Content-Length of 5000:
                // emit once and stop without a GET. Without a Content-Length, total is -1 and this
                // never matches.
                if (downloaded == total) {
                    observableEmitter.onNext(p);
                    observableEmitter.onComplete();
                    return;
                }

                // Requests from the resume point; with 0 bytes on disk no Range header is sent and
                // this is a plain full GET.
                b = createBaseRequest(this.remoteFile, downloaded);
                r = FirebasePerfOkHttpClient.execute(client.newCall(b.get().build()));


                // The server has no bytes at or past the offset, so the current progress is
                // emitted without marking failure.
                if (r.code() == 416) //Requested range not satisfiable
                {
                    observableEmitter.onNext(p);
                    observableEmitter.onComplete();
                    return;
                }

                // 200 carries the whole body and 206 the part from the offset; any other status is
                // handled as a failure below.
                if (r.code() == 200 || r.code() == 206) {

                    // Length of this response body only, which on a 206 is the remaining bytes; it
                    // can be -1 when the server does not send it.
                    final long requestedDownloadSize = r.body().contentLength();

                    // Free space is checked for the bytes about to arrive; if there is too little,
                    // the download fails before the file is opened for writing.
                    boolean hasStorage = FileUtils.hasAvailableStorageSpace(this.localFile, requestedDownloadSize);
                    if (!hasStorage) {
                        p.setFailed(true);
                        observableEmitter.onNext(p);
                        observableEmitter.onComplete();
                        return;
                    }

                    // Appends only when the server answers 206, so a 200 reply rewrites the file
                    // from the start.
                    boolean append = r.code() == 206;
                    if (!append) {
                        // A 200 overwrites the file from its start, so the count restarts at 0.
                        // With a 206 it continues from the existing length, for example 3000 bytes
                        // on disk plus a 4096-byte chunk gives 7096.
                        downloaded = 0;
                        p.setDownloaded(0);
                    }
                    fileOutputStream = new FileOutputStream(outputFile, append);
                    out = new BufferedOutputStream(fileOutputStream, 4 * 1024);

                    // Starting at 0 makes the first chunk always emit, because the elapsed time is
                    // then the whole clock value.
                    long lastMillis = 0;

                    // A 4 KiB read buffer, the same size as the output buffer.
                    final byte[] ba = new byte[4 * 1024];

                    in = new BufferedInputStream(r.body().byteStream());
                    int count = in.read(ba, 0, ba.length);
                    // read returns -1 at end of stream, which ends the loop.
                    while (count > 0) {

                        out.write(ba, 0, count);

                        downloaded += count;
                        p.setDownloaded(downloaded);

                        long now = System.currentTimeMillis();
                        long elapsedSinceLastNotify = now - lastMillis;

                        // we limit audience of updates
                        if (elapsedSinceLastNotify >= intervalBetweenProgressUpdates) {
                            // With the default 1000 ms, chunks arriving within a second of the
                            // last update only advance the counter; the final size is always
                            // emitted after the loop.
                            observableEmitter.onNext(p);
                            lastMillis = now;
                        }
                        try {

                            // On a timeout during the transfer, the bytes written so far stay in
                            // the file once finally closes it, so a later download(true) can
                            // resume from them.
                            count = in.read(ba, 0, ba.length);

                        } catch (SocketTimeoutException stex) {
                            stex.printStackTrace();
                            p.setFailed(true);
                            observableEmitter.onNext(p);
                            observableEmitter.onComplete();
                            return;
                        }

                        // Checked after every read, so a dispose stops the transfer within one
                        // chunk; the emissions that follow are dropped by Rx because the emitter
                        // is already disposed.
                        if (!canDownload) {
                            p.setFailed(true);
                            observableEmitter.onNext(p);
                            observableEmitter.onComplete();
                            return;
                        }
                    }

                    // flush everything to disk before reading the file size
                    out.close();
                    // Closing the buffered stream first flushes it to disk, so the length read
                    // from the file below includes every byte.
                    fileOutputStream.close();
                    in.close();

                    // update size so far
                    p.setDownloaded(outputFile.length());

                    // The final emission reports the real size on disk, not the running counter.
                    observableEmitter.onNext(p);
                    observableEmitter.onComplete();
                } else {
                    // Any other status, such as 404 or 500, is reported as a failed download.
                    p.setFailed(true);
                    observableEmitter.onNext(p);
                    observableEmitter.onComplete();
                }


            } catch (Throwable e) {


                // Any error, including an IO failure while writing, becomes a failed progress
                // item; the streams are closed here and set to null so finally does not close them
                // a second time.
                e.printStackTrace();

                if (out != null) {
                    out.close();
                    out = null;
                }

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                    fileOutputStream = null;
                }

                if (in != null) {
                    in.close();
                    in = null;
                }

                p.setFailed(true);

                observableEmitter.onNext(p);
                observableEmitter.onComplete();

            } finally {

                // Runs on every path, including the early returns inside the loop, so buffered
                // bytes reach the file; after a normal finish these streams were closed above and
                // are closed again here.
                if (out != null) {
                    out.close();
                }

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }

                if (in != null) {
                    in.close();
                }

            }


        });
    }

    /**
     * The length a HEAD answer names in its Content-Length header (-1 without one); OkHttp gives a
     * HEAD answer's body no length of its own.
     */
    private static long headLength(Response head) {
        // For example, a header of "1048576" gives 1048576, and a missing header gives -1.
        return Long.parseLong(head.header("Content-Length", "-1"));
    }

    @NonNull
    private OkHttpClient getOkHttpClient() {
        // A new client is built for each call, logging request and response headers but not
        // bodies.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        return new OkHttpClient
                .Builder()
                .addInterceptor(interceptor)
                .build();
    }

    @NonNull
    private File getOutputFile(boolean canResume) throws IOException {
        File outputFile = new File(this.localFile);

        if (!outputFile.exists()) {
            // Missing parent directories are created first so that createNewFile can succeed.
            outputFile.getParentFile().mkdirs();
            outputFile.createNewFile();
        } else if (!canResume) {
            // When not resuming, the old file is deleted and recreated empty so its length reads
            // as 0.
            outputFile.delete();
            outputFile.createNewFile();
        }
        return outputFile;
    }

    /**
     * Setup a builder where additional information can be added
     *
     * @param remoteFile the remote address (url)
     * @param offset     the offset position to start the Range bytes from
     * @return a Request.Builder instance
     */
    protected Request.Builder createBaseRequest(String remoteFile, long offset) {
        Request.Builder b = new Request.Builder();

        // Offset 0 sends no Range header. An offset of 3000 sends "bytes=3000-", open-ended to the
        // end, and identity encoding asks for an uncompressed body so byte offsets match the
        // stored file.
        if (offset > 0) {
            b.addHeader("Range", "bytes=" + offset + "-").addHeader("Accept-Encoding", "identity");
        }

        return b.url(remoteFile);
    }


}
