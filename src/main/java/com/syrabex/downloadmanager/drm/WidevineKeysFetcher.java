/*
 * Obtains an offline Widevine license for a downloaded MP4. The Widevine pssh box found in the
 * file becomes the init data of an offline key request, the callback posts that request, and the
 * DRM module stores the answer. mediaDrm and sessionId are instance state shared by the request
 * step and release. So one fetcher serves one fetch at a time, and release must follow a
 * successful fetch.
 */
package com.syrabex.downloadmanager.drm;

import android.content.Context;
import android.util.Base64;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.UUID;

/**
 * Gets offline Widevine keys for a downloaded stream: reads the Widevine 'pssh' box from the
 * downloaded MP4 file, opens a session of the device's DRM module (ExoPlayer's FrameworkMediaDrm),
 * sends an offline key request through the given callback and keeps the answer in the module. The
 * key set id it gets back is handed to the listener as Base64 text (the form License keeps).
 */
public class WidevineKeysFetcher {

    private static final UUID WIDEVINE_UUID = OfflineDRMSessionManager.WIDEVINE_UUID;
    private static final String MIME_TYPE = "video/mp4";

    /**
     * Both stay set after a successful fetch and are cleared only by release.
     */
    private ExoMediaDrm mediaDrm;
    private byte[] sessionId;

    public interface KeysFetchedListener {
        void onKeysFetched(String streamId, String keySetId);
    }

    /**
     * Runs on the calling thread and throws on any failure.
     *
     * @param streamId         the stream the keys belong to, passed back to the listener
     * @param localFile        the downloaded (encrypted) MP4 file holding the pssh box
     * @param licenseServerUrl the URL named in the key request handed to the callback
     */
    public void fetchKeys(Context context, String streamId, String localFile, String licenseServerUrl,
                          OfflineWideVineMediaDrmCallback callback, KeysFetchedListener listener) throws Exception {
        // The whole box, header included, is the init data; without it the method throws before
        // any DRM module exists, so there is nothing to release.
        byte[] initData = readWidevinePssh(localFile);
        if (initData == null) {
            throw new IOException("No Widevine pssh box in " + localFile);
        }
        mediaDrm = FrameworkMediaDrm.newInstance(WIDEVINE_UUID);
        try {
            // The listener runs inside the try, so an exception it throws also releases the module
            // before being rethrown.
            listener.onKeysFetched(streamId, requestOfflineKeys(initData, licenseServerUrl, callback));
        } catch (Exception e) {
            // On failure nothing is kept open; on success the caller calls release().
            release();
            throw e;
        }
    }

    private String requestOfflineKeys(byte[] initData, String licenseServerUrl,
                                      OfflineWideVineMediaDrmCallback callback) throws Exception {
        sessionId = mediaDrm.openSession();
        // KEY_TYPE_OFFLINE asks the module to persist the keys and return a key set id from
        // provideKeyResponse.
        ExoMediaDrm.KeyRequest keyRequest = mediaDrm.getKeyRequest(sessionId, initData, MIME_TYPE,
                ExoMediaDrm.KEY_TYPE_OFFLINE, null);
        // The module's request body is rewrapped with licenseServerUrl, so the callback is told to
        // send it to that URL, not to any URL the module supplied.
        byte[] license = callback.executeKeyRequest(WIDEVINE_UUID,
                new ExoMediaDrm.KeyRequest(keyRequest.getData(), licenseServerUrl));
        byte[] keySetId = mediaDrm.provideKeyResponse(sessionId, license);
        if (keySetId == null || keySetId.length == 0) {
            throw new IOException("License server answer gave no offline key set");
        }
        // Base64.DEFAULT wraps lines and ends the text with a newline, so whoever decodes it must
        // accept both.
        return Base64.encodeToString(keySetId, Base64.DEFAULT);
    }

    /** Closes the session and frees the DRM module. */
    public void release() {
        if (mediaDrm != null) {
            if (sessionId != null) {
                mediaDrm.closeSession(sessionId);
                sessionId = null;
            }
            mediaDrm.release();
            mediaDrm = null;
        }
    }

    /**
     * Walks the MP4 boxes (descending into moov and moof) and returns the first whole 'pssh' box
     * whose system id is Widevine's, or null when there is none.
     */
    static byte[] readWidevinePssh(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            return findPssh(file, 0, file.length());
        }
    }

    private static byte[] findPssh(RandomAccessFile file, long start, long end) throws IOException {
        long position = start;
        while (position + 8 <= end) {
            file.seek(position);
            // Read unsigned. Size 1 means a 64-bit size follows the type, and size 0 means the box
            // runs to the end of the enclosing range.
            long size = file.readInt() & 0xFFFFFFFFL;
            int type = file.readInt();
            int headerSize = 8;
            if (size == 1) {
                size = file.readLong();
                headerSize = 16;
            } else if (size == 0) {
                size = end - position;
            }
            // Rejects a box shorter than its own header or reaching past the range; a damaged box
            // ends the search at this level with null instead of skipping on.
            if (size < headerSize || position + size > end) {
                return null;
            }
            // Only moov and moof are descended into; if a container holds no match, the scan
            // continues past it.
            if (type == fourCc("moov") || type == fourCc("moof")) {
                byte[] found = findPssh(file, position + headerSize, position + size);
                if (found != null) {
                    return found;
                }
            } else if (type == fourCc("pssh") && size >= headerSize + 20 && size <= 1024 * 1024) {
                // The branch condition guarantees at least 20 bytes after the header and at most 1
                // MiB, so the int cast and the system-id slice stay in range.
                byte[] box = new byte[(int) size];
                file.seek(position);
                file.readFully(box);
                // version/flags take 4 bytes after the header, then the 16-byte system id.
                byte[] systemId = Arrays.copyOfRange(box, headerSize + 4, headerSize + 20);
                if (Arrays.equals(systemId, uuidBytes(WIDEVINE_UUID))) {
                    return box;
                }
            }
            position += size;
        }
        return null;
    }

    private static int fourCc(String name) {
        // Packs four ASCII characters big-endian, the order readInt gives a box type: "moov"
        // becomes 0x6D6F6F76.
        return (name.charAt(0) << 24) | (name.charAt(1) << 16) | (name.charAt(2) << 8) | name.charAt(3);
    }

    private static byte[] uuidBytes(UUID uuid) {
        byte[] bytes = new byte[16];
        long msb = uuid.getMostSignificantBits();
        long lsb = uuid.getLeastSignificantBits();
        for (int i = 0; i < 8; i++) {
            // Each half is written most significant byte first, the order the system id has inside
            // the box.
            bytes[i] = (byte) (msb >>> (56 - 8 * i));
            bytes[8 + i] = (byte) (lsb >>> (56 - 8 * i));
        }
        return bytes;
    }
}
