/*
 * Wraps VideoView with a three-state playback tracker and passes state changes on to registered
 * PlayerCallback objects. Each constructor runs initPlayer, which sets the state to STOPPED and
 * installs completion and error listeners on the superclass. start picks onPlay or onResume from
 * the prior state, and pause reports onPause. Completion or error resets the state to STOPPED, so
 * the next start reports onPlay again. The public listener setters throw, which keeps those
 * internal listeners in place.
 */
package com.zendenor.play.helper.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class ImaVideoPlayer extends VideoView implements ImaVideoPlayerEvents {

    private enum PlaybackState {
        STOPPED,
        PAUSED,
        PLAYING
    }

    private PlaybackState playbackState;

    private MediaController mediaController;

    /**
     * Callbacks fire in registration order, and a callback added twice is notified twice.
     */
    private final List<PlayerCallback> playerCallbacks = new ArrayList<>(1);

    public ImaVideoPlayer(Context context) {
        super(context);
        initPlayer();
    }

    public ImaVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public ImaVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    private void initPlayer() {
        playbackState = PlaybackState.STOPPED;

        mediaController = new MediaController(getContext());
        mediaController.setAnchorView(this);
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                mp.setDisplay(getHolder());
                playbackState = PlaybackState.STOPPED;
                for (PlayerCallback callback : playerCallbacks) {
                    callback.onCompleted();
                }
            }
        });
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playbackState = PlaybackState.STOPPED;
                for (PlayerCallback callback : playerCallbacks) {
                    callback.onError();
                }
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                return true;
            }
        });
    }

    public void addPlayerCallback(PlayerCallback callback) {
        playerCallbacks.add(callback);
    }

    /**
     * Reports onPause on every call, whatever the prior state, and a later start then reports
     * onResume.
     */
    @Override public void pause() {
        super.pause();
        playbackState = PlaybackState.PAUSED;

        for (PlayerCallback callback : playerCallbacks) {
            callback.onPause();
        }
    }

    @Override public void play() {
        start();
    }

    /**
     * Throws so callers cannot replace the completion listener installed in initPlayer, which
     * keeps playbackState and the callbacks in step; setOnErrorListener below does the same for
     * errors.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        throw new UnsupportedOperationException();
    }

    /**
     * Example: a start from STOPPED fires onPlay, a pause followed by a start fires onPause then
     * onResume, and a second start while PLAYING fires nothing.
     */
    @Override public void start() {
        super.start();
        switch (playbackState) {
            case STOPPED:
                for (PlayerCallback callback : playerCallbacks) {
                    callback.onPlay();
                }
                break;
            case PAUSED:
                for (PlayerCallback callback : playerCallbacks) {
                    callback.onResume();
                }
                break;
            case PLAYING:
                break;
        }
        playbackState = PlaybackState.PLAYING;
    }

    /**
     * Sets STOPPED without notifying callbacks, so the next start reports onPlay rather than
     * onResume.
     */
    @Override public void stopPlayback() {
        super.stopPlayback();
        playbackState = PlaybackState.STOPPED;
    }
}
