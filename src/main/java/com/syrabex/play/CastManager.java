package com.syrabex.play;

import android.content.Context;
import android.view.KeyEvent;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.syrabex.play.utils.Logger;
import com.zendenor.play.ChromeCastController;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's link to the Cast framework: finds the shared CastContext (and starts ChromeCastController
 * on it), tells the screens whether casting is available and gives their toolbar's cast button its
 * route selector and device dialogs through ChromeCastController. Where Play
 * services can't give a CastContext, casting stays unavailable.
 */
public class CastManager {

    private static final String TAG = "CastManager";
    private static CastManager instance;

    private final List<MediaRouteListener> listeners = new ArrayList<>();
    private Context context;
    private CastContext castContext;

    public interface MediaRouteListener {
        void onCastAvailabilityChanged(boolean available);

        void onCastSessionStarted();

        void onCastStateChanged(int state);

        void onCastSessionEnded();

        void onCastDeviceFound();

        void onCastConnecting();

        void onCastError();

        void onCastResumed();

        void onCastPaused();

        boolean isMediaRouteVisible();

        MediaRouteButton getMediaRouteButton();

        void setMediaRouteVisible(boolean visible);
    }

    public static synchronized CastManager getInstance() {
        if (instance == null) {
            instance = new CastManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Looks the CastContext up once; answers whether casting can be used. */
    public boolean initialize() {
        if (castContext == null) {
            Context appContext = context != null ? context : BaseApplication.getAppContext();
            try {
                castContext = CastContext.getSharedInstance(appContext);
                ChromeCastController.getInstance().init(appContext);
                ChromeCastController.getInstance().connect();
            } catch (RuntimeException e) {
                Logger.warn(TAG, "Casting unavailable: " + e.getMessage());
            }
        }
        return castContext != null;
    }

    public void start() {
        refresh();
    }

    /** Tells every listener whether casting is available now. */
    public void refresh() {
        boolean available = initialize();
        for (MediaRouteListener listener : new ArrayList<>(listeners)) {
            listener.onCastAvailabilityChanged(available);
        }
    }

    public void addListener(MediaRouteListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MediaRouteListener listener) {
        listeners.remove(listener);
    }

    public void setUpMediaRouteButton(MediaRouteButton button) {
        if (initialize()) {
            ChromeCastController.getInstance().addMediaRouterButton(button);
        }
    }

    public void releaseMediaRouteButton(MediaRouteButton button) {
        button.setVisibility(android.view.View.GONE);
        ChromeCastController.getInstance().removeMediaRouterButton(button);
    }

    /** Volume keys change the cast device's volume while a session runs. */
    public boolean handleKeyEvent(KeyEvent event) {
        return isSessionActive() && castContext.onDispatchVolumeKeyEventBeforeJellyBean(event);
    }

    public boolean isSessionActive() {
        return currentSession() != null;
    }

    public boolean isConnected() {
        CastSession session = currentSession();
        return session != null && session.isConnected();
    }

    /** Whether the cast device is playing the media with this id. */
    public boolean isMediaLoaded(Object mediaId) {
        CastSession session = currentSession();
        return session != null && session.getRemoteMediaClient() != null
                && session.getRemoteMediaClient().getMediaInfo() != null
                && String.valueOf(mediaId).equals(session.getRemoteMediaClient().getMediaInfo().getContentId());
    }

    private CastSession currentSession() {
        return castContext == null ? null : castContext.getSessionManager().getCurrentCastSession();
    }
}
