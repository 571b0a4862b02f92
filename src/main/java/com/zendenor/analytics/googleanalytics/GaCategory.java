/*
 * Holds String constants naming Google Analytics event categories, alongside the action, event,
 * page and property names in the same package.
 */
package com.zendenor.analytics.googleanalytics;

public interface GaCategory {
    /**
     * DETAILS_PAGE, VIDEO_DETAILS, SEARCH and SIGN_UP hold the same text as the GaPage constants
     * of those names, so a category cannot be told from a page by its value alone.
     */
    String DETAILS_PAGE = "DetailsPage";
    String SEARCH = "Search";
    String SHARE = "Share";
    String ANDROID = "Android";
    String VIDEO_DETAILS = "VideoDetails";
    /**
     * This value is singular, while GaPage.FAVOURITES is plural.
     */
    String FAVOURITE = "Favourite";
    String LOGOUT = "Logout";
    String APP_LAUNCH = "AppLaunch";
    String APP_BACKGROUND = "AppBackground";
    String APP_EXIT = "AppExit";
    String ACTIVITY = "Activity";
    String ADVERTISEMENT_PLAY = "AdvertisementPlay";
    String ADVERTISEMENT_COMPLETE = "AdvertisementComplete";
    String ADVERTISEMENT_SKIP = "AdvertisementSkip";
    String LOGIN = "Login";
    String PUSH_REGISTER = "PushNotificationRegister";
    String NOTIFICATION_SELECTED = "NotificationSelected";
    String SIGN_UP = "SignUp";
    String SDK_SHARE = "SDKShare";
    String UPDATE_PROFILE = "UpdateProfile";
    String CHANGE_PASSWORD = "ChangePassword";
    String RESET_PASSWORD = "ResetPassword";
    String FAQ_POST = "FAQPost";
    String FAQ_VIEW = "FAQView";
    String VIDEO_PLAYBACK ="VideoPlayback";
    String NETWORK = "Network";
    String ON_CLICK = "OnClick";
    String MENU = "Menu";
	String NATIVE_SHARE = "NativeShare";
	String FACEBOOK_LOGIN = "FacebookLogin";
	String EMAIL_LOGIN = "EmailLogin";
    String CATEGORY_CLICK = "CategoryClick";
    String CATEGORY_SWIPE = "CategorySwipe";
}
