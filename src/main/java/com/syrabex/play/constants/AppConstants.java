/*
 * Static values shared across screens. Only DRAWER_TAB_HEADERS can change: it is a list that
 * screens edit in place, so its contents depend on which screens have already run.
 */
package com.syrabex.play.constants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * App-wide constants: bundle and preference keys, fragment tags, font asset paths, progress
 * scales, and the fragment display modes the screens ask their hosts for.
 */
public final class AppConstants {

    /** Bundle key: whether the payment type was already known when the payment screen opened. */
    public static final String KNOW_PAYMENT_TYPE = "knowPaymentType";

    /** Font assets are FONT_PATH_PREFIX + font name + FONT_PATH_SUFFIX, e.g. "fonts/medium.ttf". */
    public static final String FONT_PATH_PREFIX = "fonts/";
    public static final String FONT_PATH_SUFFIX = ".ttf";

    /** Watched share (0..PROGRESS_SCALE) below which the progress bar still shows this much. */
    public static final float MIN_WATCHED_PERCENT = 5f;
    /** Scale of a watched share: a ratio times PROGRESS_SCALE is a percentage. */
    public static final float PROGRESS_SCALE = 100f;
    /** Turns a ratio into a percentage in analytics events. */
    public static final double PERCENTAGE_MULTIPLIER = 100d;

    /** UserPreferences key of a screen to open once the subscription finishes. */
    public static final String PENDING_FRAGMENT = "pendingFragment";
    public static final String DETAILS_PAGE_FRAGMENT_TAG = "DetailsPageFragment";

    /** Logged by AnalyticsTracker when the tracker is asked for before it got a context. */
    public static final String ga = "GoogleAnalytics requested before AnalyticsTracker got a context";

    /** Titles of the drawer's tabbed pages (favourites, recently watched, ...), first one first. */
    public static final List<String> DRAWER_TAB_HEADERS = new ArrayList<>();

    private AppConstants() {
    }

    /** Network timeouts: the amount is given by the caller, the unit by the constant. */
    public enum Timeout {
        /**
         * Only the unit is fixed here; a caller that passes 30 with DEFAULT means 30 seconds.
         */
        DEFAULT(TimeUnit.SECONDS);

        private final TimeUnit timeUnit;

        Timeout(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
        }

        public TimeUnit getTimeUnit() {
            return timeUnit;
        }
    }

    /** Events broadcast by the product tour (EVENT_ID_BROADCAST extra). */
    public enum ActionEvent {
        LAUNCH_NOW_OF_TOUR_CLICK,
        PRODUCT_TOUR_SIGN_IN
    }

    /** How a fragment asks its host to show it. */
    public enum FragmentConfig {
        FRAGMENT_FULL_SCREEN,
        FRAGMENT_WITH_TOOL_BAR
    }

    /** How a screen is shown in its host: below the toolbar, or over the whole screen. */
    public enum FragmentType {
        /**
         * Its constants share names with FragmentConfig's, but the two are separate enums, so a
         * value of one cannot be passed where the other is expected.
         */
        FRAGMENT_WITH_TOOL_BAR,
        FRAGMENT_FULL_SCREEN,
        FRAGMENT_FULL_SCREEN_WITH_OUT_TOOL_BAR
    }

    /** Which main part (home or profile) a section handler shows. */
    public enum FragmentLayoutMode {
        FRAGMENT_WITH_TOOL_BAR
    }

    /** How the product tour asks its host to show it. */
    public enum FragmentDisplayType {
        FRAGMENT_FULL_SCREEN_WITH_OUT_TOOL_BAR
    }
}
