package com.syrabex.play.utils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.rest.model.content.Stream;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Playback helpers: the server's progress (seconds) as a player position, and loading a media on
 * the connected cast device.
 */
public class PlayerUtils {

    private static final String TAG = "PlayerUtils";

    /** A saved progress in seconds as a position in milliseconds; 90 gives 90000. */
    public static long convertProgress(int progressSeconds) {
        return progressSeconds * 1000L;
    }

    /**
     * Loads the media on the current cast session and starts it at position (ms). The content id
     * is the media id, so CastManager.isMediaLoaded can tell it is playing; the first stream that
     * has a source is cast. Nothing happens without a session or a stream.
     */
    public static void castMedia(long position, MediaModel mediaModel, boolean isTrailer) {
        RemoteMediaClient client = remoteMediaClient();
        String src = streamSource(mediaModel);
        if (client == null || src == null) {
            Logger2.warn(TAG, "nothing to cast for media " + mediaModel.getId());
            return;
        }
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        if (mediaModel.getTitle() != null) {
            metadata.putString(MediaMetadata.KEY_TITLE, mediaModel.getTitle());
        }
        JSONObject customData = new JSONObject();
        try {
            customData.put("isTrailer", isTrailer);
        } catch (JSONException e) {
            Logger2.error(TAG, e);
        }
        MediaInfo mediaInfo = new MediaInfo.Builder(String.valueOf(mediaModel.getId()))
                .setContentUrl(src)
                .setContentType(src.contains(".mpd") ? "application/dash+xml" : "video/mp4")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(metadata)
                .setCustomData(customData)
                .build();
        client.load(mediaInfo, true, position);
    }

    private static String streamSource(MediaModel mediaModel) {
        if (mediaModel.getMediaStreams() == null) return null;
        for (List<Stream> streams : mediaModel.getMediaStreams().values()) {
            if (streams == null) continue;
            for (Stream stream : streams) {
                if (stream.getSrc() != null && !stream.getSrc().isEmpty()) return stream.getSrc();
            }
        }
        return null;
    }

    private static RemoteMediaClient remoteMediaClient() {
        try {
            CastSession session = CastContext.getSharedInstance(BaseApplication.getAppContext())
                    .getSessionManager().getCurrentCastSession();
            return session == null ? null : session.getRemoteMediaClient();
        } catch (RuntimeException e) {
            Logger2.warn(TAG, "Casting unavailable: " + e.getMessage());
            return null;
        }
    }
}
