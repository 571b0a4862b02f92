/*
 * Turns a uri the user picked into a local File. A file uri maps straight to its path. Any other
 * uri is copied byte for byte into an attachments folder of the app cache, under the name the
 * provider reports, or under the uri's last path segment when the provider reports none. Every
 * failure along the way gives null rather than an exception, so callers need only a null check.
 */
package com.syrabex.play.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files the user picks in another app.
 */
public class FileUtils {

    /**
     * The picked file: a file:// uri as it is, a content:// uri copied under its shown name into the
     * cache. Null when the uri cannot be read.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        String name = displayName(context, uri);
        if (name == null) {
            return null;
        }
        File folder = new File(context.getCacheDir(), "attachments");
        folder.mkdirs();
        // Only the last name element is kept, so a reported name such as "a/b.pdf" lands as b.pdf
        // inside the folder. A later pick with the same name overwrites the earlier copy.
        File copy = new File(folder, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // The try-with-resources closes both streams on every path, this early return
            // included.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        return copy;
    }

    /**
     * Asks the provider for the display-name column alone and reads its first row. A null cursor,
     * no row or a null value falls back to the last path segment, which may itself be null.
     */
    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // A provider that cannot tell the name: the uri's last segment is used.
        }
        return uri.getLastPathSegment();
    }
}
