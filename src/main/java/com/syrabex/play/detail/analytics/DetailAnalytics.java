/*
 * Static helpers that turn detail-page actions into AnalyticsTracker calls, each sending one event
 * through its singleton.
 */
package com.syrabex.play.detail.analytics;

import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.altplayer.models.MediaModel;

/**
 * Analytics events of the detail page, sent through AnalyticsTracker.
 */
public class DetailAnalytics {

    /**
     * There are only static methods, so no instance is ever made.
     */
    private DetailAnalytics() {
    }

    /** The page of a title was shown; pageSource is where it was opened from. */
    public static void trackDetailPage(MediaModel media, String pageName, String pageSource) {
        // A null media still logs the page view, with a null title.
        AnalyticsTracker.getInstance().logPageView(pageName, pageSource, media != null ? media.getTitle() : null);
    }

    public static void trackFavouriteAdded(MediaModel media, String pageSource) {
        // Adding and removing share one favourite event; only the action string ("init" here,
        // "remove" below) tells them apart.
        AnalyticsTracker.getInstance().logContentFavourite(media, pageSource, "init");
    }

    public static void trackFavouriteRemoved(MediaModel media, String pageSource) {
        AnalyticsTracker.getInstance().logContentFavourite(media, pageSource, "remove");
    }

    /** A share of the title through mode (e.g. "native"), with the text that was shared. */
    public static void trackShare(MediaModel media, String mode, String pageSource, String shareText) {
        // The event name carries the mode, so a "native" share logs "share_native" with the shared
        // text as its value.
        AnalyticsTracker.getInstance().logClickEvent("share_" + mode, shareText);
    }
}
