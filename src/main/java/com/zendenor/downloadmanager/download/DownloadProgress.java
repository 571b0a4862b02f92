/*
 * Holds the progress of one download in a mutable object: both file paths, bytes downloaded,
 * expected total, and failed and ready flags. DownloadFile reuses a single instance for the whole
 * download and emits it many times, so a subscriber that keeps a reference will see its fields
 * change later. A finished download is read as failed false together with downloaded equal to
 * total, or as a plain finish when total is 0.
 */
package com.zendenor.downloadmanager.download;

public class DownloadProgress {

    private String mediaId;
    private String localFile;
    private String remoteFile;
    /**
     * This can include bytes kept from an earlier run, because it starts at the local file length
     * when resuming.
     */
    private long downloaded;
    /**
     * This is 0 when the server sent no Content-Length.
     */
    private long total;
    private boolean ready;
    /**
     * When set, the download stopped early because of an error, a bad status, a lack of storage
     * space or cancellation.
     */
    private boolean failed;

    public long getDownloaded() {
        return downloaded;
    }

    public String getLocalFile() {
        return localFile;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getRemoteFile() {
        return remoteFile;
    }

    public long getTotal() {
        return total;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isReady() {
        return ready;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setRemoteFile(String remoteFile) {
        this.remoteFile = remoteFile;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "DownloadProgress{" +
                "downloaded=" + downloaded +
                ", mediaId='" + mediaId + '\'' +
                ", localFile='" + localFile + '\'' +
                ", remoteFile='" + remoteFile + '\'' +
                ", total=" + total +
                ", ready=" + ready +
                '}';
    }
}
