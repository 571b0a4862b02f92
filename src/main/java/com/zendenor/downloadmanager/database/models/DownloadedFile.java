package com.zendenor.downloadmanager.database.models;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * File will be downloaded for DownloadedMedia
 * This can be any File like , Subtitle , image of Media , Audio
 */
@Entity(nameInDb = "DOWNLOADED_FILE")
public class DownloadedFile {
    /**
     * contains one of image, manifest, video file type
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_MANIFEST = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_SUBTITLES = 5;

    @Property(nameInDb = "MEDIA_ID")
    @NotNull
    String mediaId;

    @Property(nameInDb = "LOCAL_FILE")
    @NotNull
    String localFile;

    @Id
    @Property(nameInDb = "REMOTE_FILE")
    @NotNull
    String remoteFile;

    @Property(nameInDb = "SEASON_ID")
    String seasonId;

    @Property(nameInDb = "DOWNLOADED_BYTES")
    @NotNull
    long downloadedBytes;

    @Property(nameInDb = "CONTENT_LENGTH_BYTES")
    @NotNull
    long contentLengthBytes;

    @Property(nameInDb = "FILE_TYPE")
    @NotNull
    int fileType;

    @Property(nameInDb = "LANGUAGE")
    String language;

    public DownloadedFile() {

    }

    public DownloadedFile(String mediaId, String remoteFile, String seasonId, int fileType) {
        this(mediaId, "", remoteFile, seasonId, fileType);
    }

    public DownloadedFile(String mediaId, String localFile, String remoteFile,String seasonId, int fileType) {
        this(mediaId, localFile, remoteFile,seasonId, 0, 0, fileType, "");
    }

    @Generated(hash = 246446556)
    public DownloadedFile(String mediaId, String localFile, String remoteFile,
                          String seasonId, long downloadedBytes, long contentLengthBytes, int fileType,
                          String language) {
        this.mediaId = mediaId;
        this.localFile = localFile;
        this.remoteFile = remoteFile;
        this.seasonId = seasonId;
        this.downloadedBytes = downloadedBytes;
        this.contentLengthBytes = contentLengthBytes;
        this.fileType = fileType;
        this.language = language;
    }

    public long getContentLengthBytes() {
        return contentLengthBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public int getFileType() {
        return fileType;
    }

    public String getLanguage() {
        return language;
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

    public String getSeasonId() {
        return seasonId;
    }

    public void setContentLengthBytes(long contentLengthBytes) {
        this.contentLengthBytes = contentLengthBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setRemoteFile(String remoteFile) {
        this.remoteFile = remoteFile;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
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
