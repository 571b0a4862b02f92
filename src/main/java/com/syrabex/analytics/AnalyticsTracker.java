/*
 * Each public log method wraps its call in an Event lambda and passes it to send, which runs that
 * lambda once for each backend in the current clients list. init is the only writer of that list
 * and of the session and config fields. It builds a fresh list and swaps it in, so a log call
 * running at the same time sees either the old backends or the new ones, never a mix. Events
 * logged before init reach no backend and are not kept for later.
 */
package com.syrabex.analytics;

import android.util.Log;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.EventClient;
import com.crashlytics.android.answers.Answers;
import com.syrabex.analytics.analyticssetup.SessionInfo;
import com.syrabex.analytics.config.AnalyticsConfig;
import com.syrabex.analytics.googleanalytics.GaEventClient;
import com.syrabex.analytics.know.KNOWEventClient;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.models.WelcomePageKnowData;

import java.util.ArrayList;
import java.util.List;

/**
 * The one place the app logs analytics events. init (from BaseApplication) gives it the backends:
 * the mobile analytics EventClient, wrapped in a KNOWEventClient, and the Google Analytics
 * GaEventClient. Each log call goes to every backend; a backend that does not record that event
 * ignores it (BaseEventClient). Before init there are no backends and calls do nothing. A backend
 * that fails on an event is logged and skipped, so analytics never breaks the screen that logs.
 */
public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    /**
     * Created eagerly at class load, so getInstance needs no locking and every caller shares one
     * client list.
     */
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    /**
     * Volatile so that a list published by init on one thread is seen by logging threads. The list
     * is never changed after it is published, only replaced, which lets send iterate it without
     * locking.
     */
    private volatile List<BaseEventClient> clients = new ArrayList<>();
    private SessionInfo sessionInfo;
    private AnalyticsConfig config;

    /**
     * One event applied to one backend. send wraps it in the same per-backend error handling for
     * every event type.
     */
    private interface Event {
        void sendTo(BaseEventClient client);
    }

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the backends. A null eventClient or gaEventClient leaves that backend out.
     */
    public synchronized void init(EventClient eventClient, SessionInfo sessionInfo, AnalyticsConfig config,
                                  GaEventClient gaEventClient) {
        // The list is built on the side and assigned last, so no reader sees a half-filled list.
        // Because init is synchronized, two concurrent calls run in turn and the later one's
        // backends win.
        List<BaseEventClient> newClients = new ArrayList<>();
        if (eventClient != null) {
            // The mobile analytics backend goes in first, so every event reaches it before Google
            // Analytics. The Answers instance is handed to the same wrapper.
            newClients.add(new KNOWEventClient(eventClient, Answers.getInstance()));
        }
        if (gaEventClient != null) {
            newClients.add(gaEventClient);
        }
        this.sessionInfo = sessionInfo;
        this.config = config;
        this.clients = newClients;
    }

    private void send(Event event) {
        // The field is read once when the loop starts, so an init during the loop does not change
        // which backends this event goes to.
        for (BaseEventClient client : clients) {
            try {
                event.sendTo(client);
            } catch (RuntimeException e) {
                Log.w(TAG, client.getClass().getSimpleName() + " could not log the event", e);
            }
        }
    }

    public void logPageView(String pageTitle, String eventSource, String sectionTitle) {
        send(c -> c.logPageView(pageTitle, eventSource, sectionTitle));
    }

    public void logPageView(String pageTitle, MediaModel mediaModel) {
        send(c -> c.logPageView(pageTitle, mediaModel));
    }

    /**
     * A page view with an event mode and an optional media: with a media it is that media's page
     * view, with an event mode it carries the mode, otherwise it is a plain page view.
     */
    public void logPageView(String pageTitle, String eventSource, String sectionTitle, String eventMode,
                            MediaModel mediaModel) {
        // Media comes first, then a non-empty mode. With both a media and a mode, the mode is
        // dropped. With a null or empty mode and no media, the call becomes the three-argument
        // page view with the section title.
        if (mediaModel != null) {
            logPageView(pageTitle, mediaModel);
        } else if (eventMode != null && !eventMode.isEmpty()) {
            // The section title is not passed here, and the arguments go in source, mode, title
            // order, unlike logPageView.
            send(c -> c.logPageViewWithEventSource(eventSource, eventMode, pageTitle));
        } else {
            logPageView(pageTitle, eventSource, sectionTitle);
        }
    }

    /**
     * The methods from here on pass their arguments unchanged to the backend method of the same
     * name. A new event needs a no-op in BaseEventClient, a forwarder here and an override in each
     * backend that records it.
     */
    public void logSectionView(String sectionTitle) {
        send(c -> c.logSectionView(sectionTitle));
    }

    public void updateAttributes(String userId, String userEmail, String sessionId, String userState, String userMobile) {
        send(c -> c.updateAttributes(userId, userEmail, sessionId, userState, userMobile));
    }

    public void logClickEvent(String attr, String label) {
        send(c -> c.logClickEvent(attr, label));
    }

    public void logActivityEvent(String activityName, String screenName) {
        send(c -> c.logActivityEvent(activityName, screenName));
    }

    public void logCarousalPageView(String actionMode, MediaEntity section, String sectionTitle) {
        send(c -> c.logCarousalPageView(actionMode, section, sectionTitle));
    }

    public void logSubsectionView(String actionMode, MediaEntity section, String eventSource) {
        send(c -> c.logSubsectionView(actionMode, section, eventSource));
    }

    public void logCarousalPlayEvent(String actionMode, MediaEntity section, String sectionTitle) {
        send(c -> c.logCarousalPlayEvent(actionMode, section, sectionTitle));
    }

    public void logCategorySelect(String title, int categoryId, String categoryURL) {
        send(c -> c.logCategorySelect(title, categoryId, categoryURL));
    }

    public void logContentFavourite(MediaModel mediaModel, String mode, String action) {
        send(c -> c.logContentFavourite(mediaModel, mode, action));
    }

    /**
     * The count goes as given, so a search with no results is logged with 0.
     */
    public void logSearch(String query, int resultCount) {
        send(c -> c.logSearch(query, resultCount));
    }

    public void logPlaybackError(int errorCode, String errorMessage) {
        send(c -> c.logPlaybackError(errorCode, errorMessage));
    }

    public void logDownloadStatus(String status, DownloadedMedia downloadedMedia, String action) {
        send(c -> c.logDownloadStatus(status, downloadedMedia, action));
    }

    public void logNotificationSelect(String notificationType, String notificationSource, String notificationURL,
                                      String notificationMessage) {
        send(c -> c.logNotificationSelect(notificationType, notificationSource, notificationURL, notificationMessage));
    }

    public void logNetworkConnectivityChange(String networkEventAction, String networkName, String networkType,
                                             String networkInternet) {
        send(c -> c.logNetworkConnectivityChange(networkEventAction, networkName, networkType, networkInternet));
    }

    public void logFaqViews(String faqID, String faqCategory, String faqQuestion) {
        send(c -> c.logFaqViews(faqID, faqCategory, faqQuestion));
    }

    public void logFaqPost(String faqTicketID, String faqTicketContent) {
        send(c -> c.logFaqPost(faqTicketID, faqTicketContent));
    }

    public void logLoginFailure(String userId, String email, String mobile, String authMode, String sessionId,
                                int errorCode, String errorMessage) {
        send(c -> c.logLoginFailure(userId, email, mobile, authMode, sessionId, errorCode, errorMessage));
    }

    public void logLogout(String authMode, String userName, String userEmail) {
        send(c -> c.logLogout(authMode, userName, userEmail));
    }

    public void logUpdateProfile(String userId, String userEmail, String userDOB, String userGender,
                                 String userState, String userMobile) {
        send(c -> c.logUpdateProfile(userId, userEmail, userDOB, userGender, userState, userMobile));
    }

    /** The newer version's form, with the platform the profile was updated on; the events carry no platform. */
    public void logUpdateProfile(String userId, String userEmail, String userDOB, String userGender,
                                 String userState, String userMobile, String platform) {
        // Forwards to the six-argument form, so a backend receives a single logUpdateProfile call
        // either way.
        logUpdateProfile(userId, userEmail, userDOB, userGender, userState, userMobile);
    }

    public void logUpdateProfileFailure(String userId, String userEmail, String userDOB, String userGender,
                                        String userState, String userMobile, int errorCode, String errorMessage) {
        send(c -> c.logUpdateProfileFailure(userId, userEmail, userDOB, userGender, userState, userMobile,
                errorCode, errorMessage));
    }

    public void logChangePassword(String userId) {
        send(c -> c.logChangePassword(userId));
    }

    public void logResetPasswordFailure(String userEmail, int errorCode, String errorMessage) {
        send(c -> c.logResetPasswordFailure(userEmail, errorCode, errorMessage));
    }

    public void logWelcomePageOnLoad(WelcomePageKnowData welcomePageKnowData) {
        send(c -> c.logWelcomePageOnLoad(welcomePageKnowData));
    }

    public void logWelcomePageSkipNow(WelcomePageKnowData welcomePageKnowData) {
        send(c -> c.logWelcomePageSkipNow(welcomePageKnowData));
    }

    public void logRegionalLanguagePopUpView() {
        // A method reference is enough because the event takes no arguments.
        send(BaseEventClient::logRegionalLanguagePopUpView);
    }

    public void logRegionalLanguagePopUpSelect(String eventAction) {
        send(c -> c.logRegionalLanguagePopUpSelect(eventAction));
    }

    public void logChromecastConnection(boolean isConnected, String deviceName) {
        // The connection flag stays a boolean here; how it is written into an event is up to each
        // backend.
        send(c -> c.logChromecastConnection(isConnected, deviceName));
    }
}
