/*
 * Static helpers for the download manager's local storage. They check free space against a byte
 * count, build per-key paths under the app's internal files directory, split paths into directory
 * and file name, and delete files or whole directory trees.
 */
package com.syrabex.downloadmanager.utils;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public class FileUtils {

    public static boolean hasAvailableStorageSpace(Context context, long requiredSpace) {
        File path = getStoragePath(context);
        return hasAvailableStorageSpace(path, requiredSpace);
    }

    public static boolean hasAvailableStorageSpace(String path, long requiredSpace) {
        return hasAvailableStorageSpace(new File(path), requiredSpace);
    }

    /**
     * Free space is block size times available blocks, so 4096-byte blocks with 1000 available
     * give 4,096,000 bytes. The comparison is strict, so a request for exactly 4,096,000 returns
     * false.
     */
    private static boolean hasAvailableStorageSpace(File path, long requiredSpace) {
        StatFs statFs = new StatFs(path.getPath());
        long blockSize, availableBlocks;
        // The long-returning StatFs getters only exist from API 18; older devices fall back to the
        // int versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }
        return (blockSize * availableBlocks) > requiredSpace;
    }

    public static boolean isManifest(String url) {
        return url != null && url.endsWith(".mpd");
    }

    private static File getStoragePath(Context context) {
        return context.getFilesDir();
    }

    /**
     * Layout is <filesDir>/media/<key>/, ending in a slash, so the public overload can append a
     * file name directly.
     */
    @NonNull
    private static String getPathForKey(Context context, String key) {
        return getStoragePath(context) + "/media/" + key + "/";
    }

    @NonNull
    public static String getPathForKey(Context context, String key, String fileName) {
        return getPathForKey(context, key) + fileName;
    }

    /**
     * Keeps the trailing slash, so "a/b/c.mp4" gives "a/b/". A path with no slash comes back
     * unchanged.
     */
    public static String getDirFromPath(String path) {
        int index = path.lastIndexOf('/');
        if (index >= 0) {
            return path.substring(0, index + 1);
        }
        return path;
    }

    /**
     * Returns null when the path has no slash. Encoded and literal spaces are removed rather than
     * decoded, so "x/my%20file.mpd" gives "myfile.mpd".
     */
    @Nullable
    public static String getFileFromPath(String path) {
        int index = path.lastIndexOf('/');
        if (index >= 0) {
            String fileName = path.substring(index + 1);
            if (fileName.contains("%20") || fileName.contains(" ")) {
                fileName = fileName.replace("%20", "");
                fileName = fileName.replace(" ", "");
            }
            return fileName;
        }
        return null;
    }

    public static long getFileLength(String filePath) {
        File file = new File(filePath);
        return file.length();
    }

    public static void delete(String filePath) {
        deleteRecursive(new File(filePath));
    }

    /**
     * Removes the whole directory holding the file, including any sibling files in it.
     */
    public static void deleteParent(String filePath) {
        deleteRecursive(new File(filePath).getParentFile());
    }

    /**
     * Children are deleted before their directory, since a non-empty directory cannot be removed.
     * The boolean results of delete are ignored.
     */
    private static void deleteRecursive(File deleteFile) {
        if (deleteFile.isDirectory()) {
            for (File child : deleteFile.listFiles())
                deleteRecursive(child);
        }
        deleteFile.delete();
    }
}
