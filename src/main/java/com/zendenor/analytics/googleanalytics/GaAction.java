package com.zendenor.analytics.googleanalytics;

/**
 * Action names for Google Analytics events. ADD_FAVOURITE and REMOVE_FAVOURITE hold distinct text,
 * so the two can be told apart in reports.
 */
public interface GaAction {
    String SELECTING_CATEGORY = "CategorySelected";
    String NAVIGATION_DRAWER = "NavigationDrawer";
    String MENU_SIGN_IN_BUTTON_CLICK = "MenuSignInButtonClick";
    String MENU_SUBSCRIBE_BUTTON_CLICK = "MenuSubscribeButtonClick";
    String QUERY_SEARCH = "QuerySearch";
    String MEDIA_DETAILS_API = "MediaDetailsAPICall";
    String PURCHASE = "Purchase";
    String ADD_FAVOURITE = "AddFavourite";
    String REMOVE_FAVOURITE = "RemoveFavourite";
    String PLAYBACK="PlayBack";
    String PLAYER_STATE_CHANGE="PlayerStateChange";
    String MENU_SELECT = "MenuSelect";
    String PAUSE = "Pause";
    String RESUME = "Resume";
    String PLAYER_SEEK = "SeekPlayer";
}
