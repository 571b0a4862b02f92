// Stand-in for ExoPlayer 2's SimpleExoPlayer, the playback engine the app's player screen drives. No
// registry serves the engine in the form the app used, and nothing here decodes or shows video: it
// loads the stream's DASH manifest (duration, video bitrates, audio languages), opens the DRM session
// through the app's DrmSessionManager before it is ready, keeps the playback clock (play, pause, seek,
// end), reads side-loaded WebVTT subtitles for its text output, and tells its listeners each state
// as ExoPlayer's Player.EventListener does. Its API is reduced to what the player screen calls.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Representation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleExoPlayer implements Player {

    /** Gets the subtitle text to show at the playback position ("" when none). */
    public interface TextOutput {
        void onCues(CharSequence text);
    }

    private static final long TICK_MS = 500;
    private static final Pattern CUE_TIME = Pattern.compile("(?:(\\d+):)?(\\d+):(\\d+)\\.(\\d{3})");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable tick = this::tick;
    private TextOutput textOutput;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = -1;
    private long positionMs;
    private long clockStart = -1;
    private int loads;
    private final List<Integer> videoBitrates = new ArrayList<>();
    private int videoTrack = -1;
    private final List<String> audioLanguages = new ArrayList<>();
    private String audioLanguage;
    private List<long[]> cueTimes = new ArrayList<>();
    private List<String> cueTexts = new ArrayList<>();
    private CharSequence shownCue = "";

    public SimpleExoPlayer(Context context) {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setTextOutput(TextOutput output) {
        textOutput = output;
    }

    /**
     * Loads the DASH manifest at manifestUri on the playback thread and, given a DRM session
     * manager, opens a session with keys before it is ready. Until then the state is buffering; a
     * failure ends in onPlayerError and the idle state.
     */
    public void prepare(final Uri manifestUri, final DrmSessionManager drmSessionManager) {
        final int load = ++loads;
        setState(STATE_BUFFERING);
        new Thread(() -> {
            try {
                DashManifest manifest = new DashManifestParser().parse(manifestUri, new java.io.ByteArrayInputStream(fetch(manifestUri)));
                // A session is opened whenever a manager is given, encrypted stream or not, and is
                // never handed back through releaseSession; ExoPlayer acquires one only for
                // content that carries DRM init data and releases it when done.
                if (drmSessionManager != null) {
                    // As ExoPlayer's renderers, it first asks whether the manager can serve the
                    // stream; a manager that keeps its session itself hands out none.
                    DrmInitData initData = new DrmInitData();
                    if (!drmSessionManager.canAcquireSession(initData)) {
                        fail(load, ExoPlaybackException.createForRenderer(new IllegalStateException("No DRM session for the stream"), 0));
                        return;
                    }
                    DrmSession session = drmSessionManager.acquireSession(Looper.getMainLooper(), initData);
                    if (session != null && session.getState() == DrmSession.STATE_ERROR) {
                        fail(load, ExoPlaybackException.createForRenderer(session.getError(), 0));
                        return;
                    }
                }
                handler.post(() -> {
                    if (load == loads) {
                        loaded(manifest);
                    }
                });
            } catch (IOException e) {
                fail(load, ExoPlaybackException.createForSource(e));
            }
        }, "playback").start();
    }

    private void loaded(DashManifest manifest) {
        durationMs = manifest.durationMs;
        videoBitrates.clear();
        audioLanguages.clear();
        // Only the first period is read; ExoPlayer plays every period of a multi-period manifest.
        for (AdaptationSet set : manifest.getPeriod(0).adaptationSets) {
            if (set.type == 4) {
                for (Representation representation : set.representations) {
                    videoBitrates.add(representation.bandwidth);
                }
            } else if (set.type == 3 && set.language != null && !audioLanguages.contains(set.language)) {
                audioLanguages.add(set.language);
            }
        }
        videoBitrates.sort((a, b) -> b - a);
        if (audioLanguage == null || !audioLanguages.contains(audioLanguage)) {
            audioLanguage = audioLanguages.isEmpty() ? null : audioLanguages.get(0);
        }
        positionMs = Math.min(positionMs, durationMs);
        setState(STATE_READY);
        startClock();
    }

    private void fail(int load, ExoPlaybackException error) {
        handler.post(() -> {
            if (load != loads) {
                return;
            }
            stopClock();
            state = STATE_IDLE;
            for (EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
        });
    }

    /** Side-loads WebVTT subtitles from the uri (null turns them off). */
    public void setSubtitleUri(final Uri uri) {
        cueTimes = new ArrayList<>();
        cueTexts = new ArrayList<>();
        showCue();
        if (uri == null) {
            return;
        }
        new Thread(() -> {
            try {
                String vtt = new String(fetch(uri), StandardCharsets.UTF_8);
                List<long[]> times = new ArrayList<>();
                List<String> texts = new ArrayList<>();
                for (String block : vtt.replace("\r", "").split("\n\n+")) {
                    String[] lines = block.trim().split("\n");
                    for (int i = 0; i < lines.length; i++) {
                        String[] range = lines[i].split("-->");
                        if (range.length == 2) {
                            times.add(new long[]{cueTime(range[0]), cueTime(range[1])});
                            StringBuilder text = new StringBuilder();
                            for (int j = i + 1; j < lines.length; j++) {
                                // Cue text is kept as written, tags such as <i> included, whereas
                                // ExoPlayer's WebVTT parser turns them into styling.
                                text.append(text.length() > 0 ? "\n" : "").append(lines[j]);
                            }
                            texts.add(text.toString());
                            break;
                        }
                    }
                }
                handler.post(() -> {
                    cueTimes = times;
                    cueTexts = texts;
                    showCue();
                });
            } catch (IOException e) {
                // Without its file the track shows no text.
            }
        }, "subtitles").start();
    }

    private static long cueTime(String time) {
        Matcher m = CUE_TIME.matcher(time.trim().split("\\s")[0]);
        if (!m.matches()) {
            return -1;
        }
        long hours = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
        return ((hours * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000 + Long.parseLong(m.group(4));
    }

    private void showCue() {
        long position = getCurrentPosition();
        CharSequence text = "";
        // When cues overlap only the last one that covers the position is shown, where ExoPlayer
        // hands out every active cue.
        for (int i = 0; i < cueTimes.size(); i++) {
            if (position >= cueTimes.get(i)[0] && position < cueTimes.get(i)[1]) {
                text = cueTexts.get(i);
            }
        }
        if (!text.equals(shownCue) && textOutput != null) {
            textOutput.onCues(text);
        }
        shownCue = text;
    }

    public List<String> getAudioLanguages() {
        return new ArrayList<>(audioLanguages);
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }

    /** Plays the audio track of this language when the stream has one. */
    public void setPreferredAudioLanguage(String language) {
        audioLanguage = audioLanguages.contains(language) || audioLanguages.isEmpty() ? language : audioLanguage;
    }

    /** Video bitrates of the stream, highest first. */
    public List<Integer> getVideoBitrates() {
        return new ArrayList<>(videoBitrates);
    }

    /** Plays the video track at this index of getVideoBitrates(); -1 adapts (plays the highest here). */
    public void selectVideoTrack(int index) {
        videoTrack = index;
    }

    /** The bitrate of the video track playing, or 0 before the stream is loaded. */
    public int getVideoBitrate() {
        if (videoBitrates.isEmpty()) {
            return 0;
        }
        return videoBitrates.get(videoTrack < 0 || videoTrack >= videoBitrates.size() ? 0 : videoTrack);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        stopClock();
        this.playWhenReady = playWhenReady;
        startClock();
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    /** The duration in milliseconds, or -1 before the manifest is loaded. */
    public long getDuration() {
        // Before loading this gives -1, where ExoPlayer gives C.TIME_UNSET.
        return durationMs;
    }

    public long getCurrentPosition() {
        if (clockStart < 0) {
            return positionMs;
        }
        // The position follows the wall clock from the moment play starts and never stalls, so the
        // player never goes back to STATE_BUFFERING; ExoPlayer's position follows the media it
        // renders and buffers again when data runs short.
        long position = positionMs + SystemClock.elapsedRealtime() - clockStart;
        return durationMs < 0 ? position : Math.min(position, durationMs);
    }

    public void seekTo(long positionMs) {
        boolean running = clockStart >= 0;
        stopClock();
        this.positionMs = Math.max(0, durationMs < 0 ? positionMs : Math.min(positionMs, durationMs));
        // From STATE_ENDED a seek goes straight to STATE_READY, where ExoPlayer passes through
        // STATE_BUFFERING while it loads the new position.
        if (state == STATE_ENDED && this.positionMs < durationMs) {
            setState(STATE_READY);
        }
        if (running) {
            startClock();
        }
        showCue();
    }

    /** Stops loading and playing; the player is not used again. */
    public void release() {
        loads++;
        stopClock();
        listeners.clear();
        textOutput = null;
        state = STATE_IDLE;
    }

    private void startClock() {
        if (state == STATE_READY && playWhenReady && clockStart < 0) {
            clockStart = SystemClock.elapsedRealtime();
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void stopClock() {
        positionMs = getCurrentPosition();
        clockStart = -1;
        handler.removeCallbacks(tick);
    }

    private void tick() {
        showCue();
        if (durationMs >= 0 && getCurrentPosition() >= durationMs) {
            stopClock();
            setState(STATE_ENDED);
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void setState(int state) {
        this.state = state;
        notifyState();
    }

    private void notifyState() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** The bytes at an http(s) or file Uri. */
    private static byte[] fetch(Uri uri) throws IOException {
        URLConnection connection = new URL(uri.toString()).openConnection();
        try {
            if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode() + " from " + uri);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}
