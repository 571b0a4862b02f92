/*
 * Converts stored progress seconds to milliseconds and sends a media to the cast device. castMedia
 * picks a stream with castStream, builds the Cast metadata, and attaches CastData as JSON custom
 * data. It hands the built MediaInfo to ChromeCastController with the start position. The cast
 * path reads the AppPreferences, UserPreferences and BaseApplication singletons, so those must be
 * set up first.
 */
package com.syrabex.play.utils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.gson.Gson;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.models.CastData;
import com.syrabex.play.rest.model.content.Stream;
import com.zendenor.play.ChromeCastController;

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
        // The long literal makes the product a long, so large values do not overflow int:
        // 3,000,000 s gives 3,000,000,000 ms rather than a wrapped negative.
        return progressSeconds * 1000L;
    }

    /**
     * Loads the media on the cast device through ChromeCastController and starts it at position
     * (ms). Its custom data is the title's CastData (id, deeplink, session, stream), which the
     * controller reads back to tell what is casting; the first stream that has a source is cast.
     * Nothing happens without a stream.
     */
    public static void castMedia(long position, MediaModel mediaModel, boolean isTrailer) {
        Stream stream = castStream(mediaModel);
        if (stream == null) {
            // A null mediaModel fails inside castStream before this point.
            Logger.warn(TAG, "nothing to cast for media " + mediaModel.getId());
            return;
        }
        String src = stream.getSrc();
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        if (mediaModel.getTitle() != null) {
            metadata.putString(MediaMetadata.KEY_TITLE, mediaModel.getTitle());
        }
        // CastData takes, in order, the base URL, the media's video path, the session token, the
        // media and stream ids, the device uuid, the type and the episode details. The last flag
        // but one is true for a full title and false for a trailer.
        CastData castData = new CastData(AppPreferences.getInstance().getString("baseURL"), "media/videos/" + mediaModel.getId(),
                UserPreferences.getInstance().getSessionToken(), mediaModel.getId(), stream.getId(),
                BaseApplication.getInstance().getDeviceUuid(), mediaModel.getType(), null, mediaModel.isEpisode(),
                String.valueOf(mediaModel.getEpisode_number()), false, !isTrailer, mediaModel.getSeriesId());
        JSONObject customData;
        try {
            // Gson writes the CastData fields as JSON text, and JSONObject parses that text back;
            // a parse failure is logged and nothing is cast.
            customData = new JSONObject(new Gson().toJson(castData));
        } catch (JSONException e) {
            Logger.error(TAG, e);
            return;
        }
        MediaInfo mediaInfo = new MediaInfo.Builder(String.valueOf(mediaModel.getId()))
                .setContentUrl(src)
                .setContentType(src.contains(".mpd") ? "application/dash+xml" : "video/mp4")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(metadata)
                .setCustomData(customData)
                .build();
        // position is in milliseconds, the unit convertProgress produces.
        ChromeCastController.getInstance().play(mediaInfo, true, position);
    }

    /**
     * Stream groups are visited in the map's iteration order, so with several groups the stream
     * chosen depends on that order. Null groups are skipped, and so are streams whose source is
     * null or empty.
     */
    private static Stream castStream(MediaModel mediaModel) {
        if (mediaModel.getMediaStreams() == null) return null;
        for (List<Stream> streams : mediaModel.getMediaStreams().values()) {
            if (streams == null) continue;
            for (Stream stream : streams) {
                if (stream.getSrc() != null && !stream.getSrc().isEmpty()) return stream;
            }
        }
        return null;
    }
}
