/*
 * Holds String constants naming screens for Google Analytics page reports, from subscription and
 * payment screens through browsing, help and settings to sign-in and the product tour.
 */
package com.zendenor.analytics.googleanalytics;

public interface GaPage {
    String DETAILS_PAGE = "DetailsPage";
    String VIDEO_DETAILS = "VideoDetails";
    String DOWNLOADS = "Downloads";
    String FAVOURITES = "Favourites";
    String SUBSCRIPTION_BASE = "SubscriptionBase";
    String CARD_PAYMENT_SCREEN = "SubscriptionCardPayment";
    String SAVED_CARD_PAYMENT = "SavedCardPayment";
    String NET_BANKING_SCREEN = "NetBanking";
    String PAYMENT_OPTIONS_SCREEN = "PaymentOptions";
    String PAYMENT_WEB_VIEW = "PaymentWebView";
    String SUBSCRIPTION = "Subscription";
    String POST_SUBSCRIPTION = "PostSubscription";

    String HOME = "Home";
    String VIDEOS = "Videos";
    String SHOWS = "Shows";
    String MOVIES = "Movies";
    String PRODUCTS = "Products";

    String HELP = "Help";
    String FAQ_CATEGORIES = "FAQCategories";
    String FAQ_DETAIL = "FAQDetails";
    String POST_QUESTION = "PostQuestion";
    String SETTINGS = "Settings";
    String SETTINGS_HELP = "SettingsHelp";
    String SETTINGS_ABOUT = "SettingsAbout";
    String SETTINGS_ACCOUNT = "SettingsAccount";
    String CATEGORY_DETAILS = "CategoryDetails";
    String SERIES_DETAILS = "SeriesDetails";
    String SEARCH = "Search";

    /**
     * SignUp Succes and SignIN SuccessScreen
     */
    String SIGN_IN = "SignIn";
    /**
     * Same text as GaCategory.SIGN_UP, just as DETAILS_PAGE, VIDEO_DETAILS and SEARCH repeat
     * GaCategory values.
     */
    String SIGN_UP = "SignUp";
    String PRODUCT_TOUR = "ProductTour";
    String JOIN = "Join";
    /**
     * The only value here with punctuation, an apostrophe.
     */
    String FAQ = "FAQ's";
    String FORGOT_PASSWORD = "ForgotPassword";
    String EMAIL_SENT = "EmailSentSuccess";
    String LANDING = "Landing";
    /**
     * The tour order lives only in the constant names; the text holds no page number, so the
     * sequence cannot be read from the values.
     */
    String TOUR_PAGE_1_SIGN_IN = "SignInTourPage";
    String TOUR_PAGE_2_LANDING = "LandingTourPage";
    String TOUR_PAGE_3_DETAILS = "DetailsTourPage";
    String TOUR_PAGE_4_END_TOUR = "EndTourPage";
    String RECENTLY_WATCHED="RecentlyWatched";

}
