/*
 * Fixed values for downloads: a folder path, a 4096-byte buffer size and an hour count.
 */
package com.zendenor.downloadmanager;

public class DownloadConstants {

    public static final String FOLDER_VIDEO = "/media/";
    public static final int DOWNLOAD_BUFFER_SIZE = 4 * 1024;
    public static final int DOWNLOAD_URL_CACHE_TIME_HOURS = 1;

}
