/*
 * Wraps the Google Cast framework behind ChromeCastInterface as a single process-wide instance
 * that tracks the attached cast session, its remote media client and the CastData parsed from the
 * playing media's custom JSON. init must run first to obtain the CastContext and MediaRouter.
 * connect then registers the session listener and attaches any session that already exists. Until
 * a session with a remote client is attached, playback queries fall back to false, 0 or an empty
 * name. Session and media events from the framework update the tracked CastData and are passed on
 * to registered ChromeCastSubscriber objects, always through a copy of the list so a subscriber
 * may subscribe or unsubscribe while a callback runs.
 */
package com.zendenor.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.syrabex.analytics.AnalyticsTracker;
import com.zendenor.play.custom.cast.ExpandedControlActivity;
import com.zendenor.play.custom.cast.MediaRouteChooserCustomDialogFragment;
import com.zendenor.play.custom.cast.MediaRouteControllerDialogCustomFragment;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.models.CastData;
import com.zendenor.play.utils.AppLogger;
import com.zendenor.play.v1.ErrorLogger;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChromeCastController implements ChromeCastInterface {
    private static final String LOG_TAG = "ChromeCastController";
    /**
     * Created on the first getInstance call and typed as the interface, so callers see only the
     * interface methods.
     */
    private static ChromeCastInterface instance;
    /**
     * Set by init together with mediaRouter; both stay null if init was never called or threw, and
     * most methods then do nothing.
     */
    private CastContext castContext;
    private CastSession castSession;
    /**
     * attachSession replaces this only when the new session is connected, so otherwise it keeps
     * the client it already had.
     */
    private RemoteMediaClient remoteMediaClient;
    private  MediaRouter mediaRouter;

    /**
     * The media the receiver is playing, parsed from custom data; it is replaced only through
     * updateCurrentCastData and cleared on a new session, on session end and when playback
     * finishes.
     */
    private CastData currentCastData;
    /**
     * Holds the data of the media that just finished, but only when the preference flag checked in
     * onQueueStatusUpdated is true.
     */
    private CastData completedCastData;

    /**
     * Series id of the last media loaded through play; nothing in this class clears it.
     */
    private Integer currentCastingShowId;

    /**
     * Media id of the last play request: while it is set, onMetadataUpdated drops metadata for any
     * other item, so late metadata from the previous item cannot overwrite currentCastData. It is
     * null when the loaded media had no parseable custom data.
     */
    private Integer pendingMediaId;

    private List<ChromeCastSubscriber> subscribers = new ArrayList<>();
    /**
     * Makes completion handling in onQueueStatusUpdated run once per finished queue; it is reset
     * whenever the queue is non-empty again.
     */
    private boolean playbackCompleted = false;

    private ChromeCastController() {
    }

    private void logConnectionState(boolean state) {
        AnalyticsTracker.getInstance().logChromecastConnection(state, getCastDeviceName());
    }

    /**
     * Runs on every remote status update. If no current data is known yet, it first tries to take
     * it from the remote media. It then maps the player state to a callback: PLAYING to started,
     * BUFFERING to buffering, PAUSED to status updated, and IDLE or UNKNOWN to nothing.
     */
    private void updatePlayerState() {
        if (getCurrentCastData() == null) {
            updateCastDataFromRemote();
        }
        for (ChromeCastSubscriber subscriber : copySubscribers()) {
            int mPlayerState = MediaStatus.PLAYER_STATE_IDLE;
            try {
                // The state is re-read for each subscriber; without a remote client it stays IDLE,
                // so no callback fires.
                mPlayerState = requireRemoteMediaClient().getPlayerState();
            } catch (CastSessionNotCreatedException e) {
                e.printStackTrace();
            }
            switch (mPlayerState) {
                case MediaStatus.PLAYER_STATE_PLAYING:
                    subscriber.onCastPlayBackStarted();
                    break;
                case MediaStatus.PLAYER_STATE_BUFFERING:
                    subscriber.onCastBuffering();
                    break;
                case MediaStatus.PLAYER_STATE_PAUSED:
                    subscriber.onCastStatusUpdated();
                    break;
                case MediaStatus.PLAYER_STATE_IDLE:
                    break;
                case MediaStatus.PLAYER_STATE_UNKNOWN:
                    break;
            }
        }
    }

    /**
     * Turns the media's custom JSON into CastData with Gson by way of its string form; returns
     * null when the MediaInfo or its custom data is absent.
     */
    private CastData parseCastData(MediaInfo mediaInfo) {
        if (mediaInfo == null) return null;
        JSONObject jsonObject = mediaInfo.getCustomData();
        if (jsonObject != null) {
            AppLogger.debug(LOG_TAG, "CastData --> " + jsonObject.toString());
            Gson gson = new Gson();
            return gson.fromJson(jsonObject.toString(), CastData.class);
        }
        return null;
    }

    /**
     * Returns true only when currentCastData actually changed; returns false with no client, no
     * media info, or data equal in id and movie flag.
     */
    private boolean updateCastDataFromRemote() {
        try {
            MediaInfo mediaInfo = requireRemoteMediaClient().getMediaInfo();
            if (mediaInfo == null) return false;
            CastData castData = parseCastData(mediaInfo);
            return updateCurrentCastData(castData);
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the media id and the movie flag decide a change. Example: current is id 7 with movie
     * false; incoming id 7 with movie true replaces it and returns true, while incoming id 7 with
     * movie false returns false and keeps the old object even if other fields differ. A null
     * argument never clears the data.
     */
    private boolean updateCurrentCastData(CastData castData) {
        if (castData != null && (currentCastData == null ||
                currentCastData.getMediaId() != castData.getMediaId() ||
                castData.isMovieCasting() != currentCastData.isMovieCasting())) {
            currentCastData = castData;
            return true;
        }
        return false;
    }

    private void clearCurrentCastData() {
        this.currentCastData = null;
    }

    /**
     * Callers catch the exception and return a default value instead of crashing when no session
     * is attached.
     */
    private CastSession requireSession() throws CastSessionNotCreatedException {
        if (castSession == null) {
            throw new CastSessionNotCreatedException();
        }
        return castSession;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls still produce a
     * single instance.
     */
    public static ChromeCastInterface getInstance() {
        if (instance == null) {
            synchronized (ChromeCastController.class) {
                if (instance == null) {
                    instance = new ChromeCastController();
                }
            }
        }
        return instance;
    }

    private RemoteMediaClient requireRemoteMediaClient() throws CastSessionNotCreatedException {
        if (remoteMediaClient == null) {
            throw new CastSessionNotCreatedException();
        }
        return remoteMediaClient;
    }

    /**
     * Null before a successful init, which is why callers check it first.
     */
    private SessionManager getSessionManager() {
        if (castContext != null) {
            return castContext.getSessionManager();
        }
        return null;
    }

    /**
     * Registered for each button in addMediaRouterButton; any route change sends the current
     * availability to subscribers again.
     */
    private MediaRouter.Callback routeCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info) {
            super.onRouteChanged(router, info);
            checkRouterAvailability();
        }
    };

    /**
     * Iterating a copy lets a subscriber change the list during a callback without a
     * ConcurrentModificationException.
     */
    private List<ChromeCastSubscriber> copySubscribers() {
        return new ArrayList<>(subscribers);
    }

    /**
     * Clears current data first so nothing from a previous session survives. The listener is
     * removed before it is added so repeated attaches do not register it twice. Afterwards,
     * currentCastData is filled from whatever the receiver is already playing.
     */
    private void attachSession(CastSession session) {
        clearCurrentCastData();
        this.castSession = session;
        if (castSession != null && castSession.isConnected()) {
            RemoteMediaClient remoteClient = castSession.getRemoteMediaClient();
            this.remoteMediaClient = remoteClient;
            if (remoteClient != null) {
                remoteMediaClient.removeListener(remoteMediaListener);
                remoteMediaClient.addListener(remoteMediaListener);
                updateCastDataFromRemote();
            }
        }
    }

    /**
     * Registered with the session manager in connect and removed in disconnect2.
     */
    SessionManagerListener<CastSession> sessionListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionEnded(CastSession session, int error) {
            AppLogger.debug(LOG_TAG, "cast onDisconnected(): ");
            // Data is cleared before subscribers are notified, so during onCastDisconnected
            // getCurrentCastData already returns null.
            clearCurrentCastData();
            for (ChromeCastSubscriber subscriber : copySubscribers()) {
                subscriber.onCastDisconnected();
            }
            logConnectionState(false);
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            checkRouterAvailability();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            // The session is reattached before subscribers hear of it, so their queries see the
            // resumed client.
            attachSession(session);
            checkRouterAvailability();
            for (ChromeCastSubscriber subscriber : copySubscribers()) {
                subscriber.onCastStatusUpdated();
            }
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            AppLogger.debug(LOG_TAG, "cast onApplicationConnected()");
            // Attaching comes before onCastConnected for the same reason: subscribers can query
            // playback and CastData straight away.
            attachSession(session);
            for (ChromeCastSubscriber subscriber : copySubscribers()) {
                subscriber.onCastConnected();
            }
            logConnectionState(true);
        }

        @Override
        public void onSessionStarting(CastSession session) {
            for (ChromeCastSubscriber subscriber : copySubscribers()) {
                subscriber.onCastConnecting();
            }
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            checkRouterAvailability();
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
            checkRouterAvailability();
        }
    };

    /**
     * Attached to the remote media client by attachSession and play; it turns player, metadata and
     * queue changes into subscriber callbacks.
     */
    RemoteMediaClient.Listener remoteMediaListener = new RemoteMediaClient.Listener() {
        @Override
        public void onStatusUpdated() {
            updatePlayerState();
        }

        @Override
        public void onMetadataUpdated() {
            AppLogger.debug(LOG_TAG, "onRemoteMediaPlayerMetadataUpdated()");
            try {
                MediaInfo mediaInfo = requireRemoteMediaClient().getMediaInfo();
                if (mediaInfo == null) return;
                CastData castData = parseCastData(mediaInfo);
                // Filters stale metadata after a load. Example: play loads id 42 and sets
                // pendingMediaId to 42; metadata for the old id 17, or with no custom data, is
                // ignored. Metadata for 42 clears the pending id and updates the data.
                if (pendingMediaId != null && (castData == null || pendingMediaId != castData.getMediaId())) {
                    return;
                }
                pendingMediaId = null;
                // Subscribers are told only when the id or movie flag really changed.
                if (!updateCurrentCastData(castData)) return;
                for (ChromeCastSubscriber subscriber : copySubscribers()) {
                    subscriber.onCastPlayerMetaUpdated();
                }
            } catch (CastSessionNotCreatedException e) {
                e.printStackTrace();
            }
        }

        // A non-empty queue re-arms completion and logs the current item's position. An empty
        // queue counts as a finished play only once, and only when the player is idle with reason
        // FINISHED.
        @Override
        public void onQueueStatusUpdated() {
            try {
                MediaStatus mediaStatus = requireRemoteMediaClient().getMediaStatus();
                if (mediaStatus == null) return;
                int queueSize = mediaStatus.getQueueItemCount();
                int _position = -1;
                if (queueSize > 0) {
                    playbackCompleted = false;
                    int mediaId = mediaStatus.getCurrentItemId();
                    // An item id of 0 is taken to mean there is no current item, so the position
                    // stays -1.
                    if (mediaId != 0) {
                        int position = mediaStatus.getIndexById(mediaId);
                        _position = position;
                        JSONObject jsonObject = mediaStatus.getCustomData();
                        if (jsonObject != null) {
                            // getInt throws JSONException when the custom data has no mediaId key;
                            // the catch below then also skips the final log line.
                            AppLogger.debug(LOG_TAG, "onMediaQueueUpdated --> MediaId : " + jsonObject.getInt("mediaId") + ", CastData :" + jsonObject.toString());
                        }
                    }
                } else if (!playbackCompleted) {
                    if (isPlaybackFinished()) {
                        playbackCompleted = true;
                        if (currentCastData != null) {
                            // The finished data is kept only when the stored preference flag is
                            // true; otherwise any previously kept completed data is cleared.
                            if (AppPreferences.getInstance().getBoolean("IS_EXP_CNTRL_VIEVED")) {
                                completedCastData = currentCastData;
                            }else
                            clearCompletedCastData();

                            for (ChromeCastSubscriber subscriber : copySubscribers()) {
                                // Subscribers get the finished media id while currentCastData is
                                // still set; clearing happens only after the loop.
                                subscriber.onCastPlayBackCompleted(currentCastData.getMediaId());
                            }
                        }
                        // This runs whether or not current data existed, so the next load starts
                        // from an empty state.
                        clearCurrentCastData();
                    }
                }

                AppLogger.debug(LOG_TAG, "onMediaQueueUpdated --> queueSize : " + queueSize + ", position : " + _position);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (CastSessionNotCreatedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreloadStatusUpdated() {
        }

        @Override
        public void onSendingRemoteMediaRequest() {
        }

        @Override
        public void onAdBreakStatusUpdated() {
        }
    };

    /**
     * Only idle with reason FINISHED counts; idle for any other reason, such as cancel or error,
     * does not mark playback completed.
     */
    private boolean isPlaybackFinished() {
        try {
            RemoteMediaClient remoteMediaClient = requireRemoteMediaClient();
            return remoteMediaClient != null &&
                    remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE &&
                    remoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED;
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean isPlayingState() {
        try {
            RemoteMediaClient remoteMediaClient = requireRemoteMediaClient();
            return remoteMediaClient != null && remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns false before init, because the router or the selector is then null.
     */
    private boolean hasRouteAvailable(MediaRouter router, MediaRouteSelector selector) {
        // 3: ignore the default route and require a matching route
        return router != null && selector != null && router.isRouteAvailable(selector, 3);
    }

    /**
     * Sets up the Cast button, replaces its chooser and controller dialogs with the custom
     * fragments and registers routeCallback. Any exception, including a null mediaRouter when init
     * has not run, is logged and swallowed.
     */
    @Override
    public void addMediaRouterButton(MediaRouteButton mediaRouteButton) {
        AppLogger.debug(LOG_TAG, "addMediaRouterButton()");
        try {
            CastButtonFactory.setUpMediaRouteButton(mediaRouteButton.getContext(), mediaRouteButton);
            mediaRouteButton.setDialogFactory(new MediaRouteDialogFactory() {
                @Override
                public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
                    return new MediaRouteChooserCustomDialogFragment();
                }

                @Override
                public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
                    return new MediaRouteControllerDialogCustomFragment();
                }
            });

            // Must follow setUpMediaRouteButton, which gives the button the selector read here.
            mediaRouter.addCallback(mediaRouteButton.getRouteSelector(), routeCallback);
        } catch (Exception exception) {
            exception.printStackTrace();
            ErrorLogger.ErrorLogger.logException(exception);
        }
    }

    @Override
    public void checkRouterAvailability() {
        if (castContext != null) {
            for (ChromeCastSubscriber subscriber : copySubscribers()) {
                subscriber.onRouterAvailabilityChanged(hasRouteAvailable(mediaRouter, castContext.getMergedSelector()));
            }
        }
    }

    @Override
    public void clearCompletedCastData() {
        this.completedCastData = null;
    }

    @Override
    public void connect() {
        AppLogger.debug(LOG_TAG, "connect()");
        if (getSessionManager() != null) {
            getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
            attachSession(getSessionManager().getCurrentCastSession());
        } else {
            AppLogger.debug(LOG_TAG, "connect() session manager is null!");
        }
    }

    @Override
    public void disconnectDevice() {
        AppLogger.debug(LOG_TAG, "disconnectDevice()");
        if (isConnected()) {
            getSessionManager().endCurrentSession(true);
        }
    }

    @Override
    public String getCastDeviceName() {
        try {
            if (isConnected()) {
                return requireSession().getCastDevice().getFriendlyName();
            } else {
                return mediaRouter.getSelectedRoute().getName();
            }
        } catch (CastSessionNotCreatedException cast) {
            cast.printStackTrace();
        } catch (NullPointerException null_) {
            null_.printStackTrace();
        }
        return "";
    }

    @Override
    public CastData getCompletedCastData() {
        return completedCastData;
    }

    @Override
    public CastData getCurrentCastData() {
        return currentCastData;
    }

    @Override
    public Integer getCurrentCastingShowId() {
        return currentCastingShowId;
    }

    /**
     * Returns the approximate stream position in milliseconds, or 0 when no client is attached.
     */
    @Override
    public long getMediaCurrentDuration() {
        try {
            return requireRemoteMediaClient().getApproximateStreamPosition();
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getMediaTotalDuration() {
        try {
            return requireRemoteMediaClient().getStreamDuration();
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void init(Context context) {
        try {
            castContext = CastContext.getSharedInstance(context);
            mediaRouter = MediaRouter.getInstance(context);
        }
        catch (Exception e) {
            ErrorLogger.ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        try {
            return requireSession().isConnected();
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isConnecting() {
        return getSessionManager() != null && getSessionManager().getCurrentCastSession() != null &&
                getSessionManager().getCurrentCastSession().isConnecting();
    }

    @Override
    public boolean isMediaCasting() {
        try {
            return requireRemoteMediaClient().hasMediaSession();
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isPaused() {
        try {
            return requireRemoteMediaClient().isPaused();
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        try {
            return requireRemoteMediaClient().isPlaying();
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onDispatchVolumeKeyEvent(KeyEvent keyEvent) {
        return castContext != null && castContext.onDispatchVolumeKeyEventBeforeJellyBean(keyEvent);
    }

    @Override
    public void pause() {
        AppLogger.debug(LOG_TAG, "pause()");
        try {
            if (isPlaying()) {
                requireRemoteMediaClient().pause();
            }
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void play(MediaInfo mediaInfo, boolean autoPlay, long position) {
        AppLogger.debug(LOG_TAG, "play()");
        try {
            CastData castData = parseCastData(mediaInfo);
            pendingMediaId = castData != null ? castData.getMediaId() : null;
            updateCurrentCastData(castData);
            requireRemoteMediaClient().removeListener(remoteMediaListener);
            requireRemoteMediaClient().addListener(remoteMediaListener);
            requireRemoteMediaClient().load(mediaInfo, autoPlay, position);
            if (castData != null) {
                setCurrentCastingShowId(castData.getSeriesId());
            }
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the session listener is unregistered, subscribers are cleared, and then the
     * media listener is detached. With no remote client the last step throws and is swallowed, but
     * the first two have already taken effect.
     */
    public void disconnect2() {
        AppLogger.debug(LOG_TAG, "disconnect()");
        try {
            getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
            subscribers.clear();
            requireRemoteMediaClient().removeListener(remoteMediaListener);
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeMediaRouterButton(MediaRouteButton mediaRouteButton) {
        // An empty selector matches no route, so the button no longer offers cast devices.
        mediaRouteButton.setRouteSelector(MediaRouteSelector.EMPTY);
    }

    @Override
    public void resume() {
        AppLogger.debug(LOG_TAG, "resume()");
        try {
            if (isPaused()) {
                requireRemoteMediaClient().play();
            }
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekCurrentMedia(long position) {
        try {
            requireRemoteMediaClient().seek(position);
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCurrentCastingShowId(int currentCastingShowId) {
        this.currentCastingShowId = currentCastingShowId;
    }

    @Override
    public boolean showCastMainController(Activity activity) {
        if (isMediaCasting()) {
            activity.startActivity(new Intent(activity, ExpandedControlActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public void subscribe(ChromeCastSubscriber subscriber) {
        AppLogger.debug(LOG_TAG, "subscribe()");
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    @Override
    public void togglePlayBack() {
        try {
            requireRemoteMediaClient().togglePlayback();
        } catch (CastSessionNotCreatedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unsubscribe(ChromeCastSubscriber subscriber) {
        AppLogger.debug(LOG_TAG, "unsubscribe()");
        subscribers.remove(subscriber);
    }

    @Override
    public boolean isMediaCasting(int mediaId) {
        return isMediaCasting() && currentCastData != null && currentCastData.getMediaId() == mediaId;
    }

    /**
     * Thrown by requireSession and requireRemoteMediaClient when nothing is attached. Because
     * printStackTrace is overridden to do nothing, the printStackTrace calls in this class's catch
     * blocks print nothing for it.
     */
    private static final class CastSessionNotCreatedException extends Throwable {
        private CastSessionNotCreatedException() {
            super("Cast session not created");
        }

        // Intentionally silent
        @Override
        public void printStackTrace() {
        }
    }

    /**
     * Callbacks are invoked by the listeners above. onCastPlayBackCompleted receives the finished
     * item's media id, and onRouterAvailabilityChanged receives whether a matching non-default
     * route exists.
     */
    public interface ChromeCastSubscriber {
        void onCastBuffering();

        void onCastConnected();

        void onCastConnecting();

        void onCastDisconnected();

        void onCastPlayBackCompleted(int i);

        void onCastPlayBackStarted();

        void onCastPlayerMetaUpdated();

        void onCastStatusUpdated();

        void onRouterAvailabilityChanged(boolean z);
    }
}
