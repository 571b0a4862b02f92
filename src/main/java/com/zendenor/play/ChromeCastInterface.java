/*
 * Declares the cast operations the app uses, implemented by ChromeCastController and returned by
 * its getInstance. They cover setup, where init runs before connect, route button wiring, playback
 * control and queries, lookups of current and completed CastData, and subscriber registration. In
 * that implementation, queries return false, 0 or an empty string when no session is attached.
 */
package com.zendenor.play;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import androidx.mediarouter.app.MediaRouteButton;

import com.syrabex.play.models.CastData;
import com.google.android.gms.cast.MediaInfo;

public interface ChromeCastInterface {

    void addMediaRouterButton(MediaRouteButton mediaRouteButton);

    void disconnectDevice();

    boolean isConnected();

    void checkRouterAvailability();

    void clearCompletedCastData();

    void connect();

    String getCastDeviceName();

    CastData getCompletedCastData();

    CastData getCurrentCastData();

    Integer getCurrentCastingShowId();

    long getMediaCurrentDuration();

    long getMediaTotalDuration();

    void init(Context context);

    boolean isConnecting();

    boolean isMediaCasting();

    boolean isMediaCasting(int i);

    boolean isPaused();

    boolean isPlaying();

    boolean onDispatchVolumeKeyEvent(KeyEvent keyEvent);

    void pause();

    /**
     * The implementation records the media id from the custom data before loading, and position is
     * where playback starts.
     */
    void play(MediaInfo mediaInfo, boolean autoPlay, long position);

    void removeMediaRouterButton(MediaRouteButton mediaRouteButton);

    void resume();

    void seekCurrentMedia(long i);

    void setCurrentCastingShowId(int i);

    boolean showCastMainController(Activity activity);

    void subscribe(ChromeCastController.ChromeCastSubscriber subscriber);

    void togglePlayBack();

    void unsubscribe(ChromeCastController.ChromeCastSubscriber subscriber);
}
