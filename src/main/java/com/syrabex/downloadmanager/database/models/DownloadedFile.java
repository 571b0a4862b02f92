package com.syrabex.downloadmanager.database.models;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

@Entity
public class DownloadedFile {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_MANIFEST = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_SUBTITLES = 5;
    @NotNull
    String mediaId;
    @NotNull
    String localFile;
    @Id
    @NotNull
    String remoteFile;
    String seasonId;
    long downloadedBytes;
    long contentLengthBytes;
    int fileType;
    String language;

    public DownloadedFile() {
    }

    public DownloadedFile(String mId, String rUrl, String seasonId, int fileType) {
        this(mId, "", rUrl, seasonId, fileType);
    }


    public DownloadedFile(String mId, String lUrl, String rUrl, String seasonId, int fileType) {
        this(mId, lUrl, rUrl, seasonId, 0, 0, fileType, "");

    }

    @Generated(hash = 979476818)
    public DownloadedFile(@NotNull String mediaId, @NotNull String localFile, @NotNull String remoteFile, String seasonId, long downloadedBytes, long contentLengthBytes, int fileType, String language) {
        this.mediaId = mediaId;
        this.localFile = localFile;
        this.remoteFile = remoteFile;
        this.seasonId = seasonId;
        this.downloadedBytes = downloadedBytes;
        this.contentLengthBytes = contentLengthBytes;
        this.fileType = fileType;
        this.language = language;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getContentLengthBytes() {
        return contentLengthBytes;
    }

    public void setContentLengthBytes(long contentLengthBytes) {
        this.contentLengthBytes = contentLengthBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getRemoteFile() {
        return remoteFile;
    }

    public void setRemoteFile(String remoteFile) {
        this.remoteFile = remoteFile;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        return "DownloadedFile{" +
                "mediaId='" + mediaId + '\'' +
                ", localFile='" + localFile + '\'' +
                ", remoteFile='" + remoteFile + '\'' +
                ", seasonId='" + seasonId + '\'' +
                ", downloadedBytes=" + downloadedBytes +
                ", contentLengthBytes=" + contentLengthBytes +
                ", fileType=" + fileType +
                ", language='" + language + '\'' +
                '}';
    }
}
