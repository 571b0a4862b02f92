/*
 * Shared constants: the media subfolder path, a 4 KB transfer buffer size and a one-hour cache
 * time for download URLs.
 */
package com.syrabex.downloadmanager;

public class DownloadConstants {
    public static final String FOLDER_VIDEO = "/media/";
    public static final int DOWNLOAD_BUFFER_SIZE = 1024 * 4 /*4 KB*/;
    public static final int DOWNLOAD_URL_CACHE_TIME_HOURS = 1;
}
