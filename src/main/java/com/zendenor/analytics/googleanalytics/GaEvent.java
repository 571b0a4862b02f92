/*
 * Holds String constants for Google Analytics event names, covering menu, login button, network
 * and playback state changes.
 */
package com.zendenor.analytics.googleanalytics;

public interface GaEvent {

    String MENU_OPENED = "MenuOpened";
    String MENU_CLOSED = "MenuClosed";
    String FACEBOOK_LOGIN_BUTTON_CLICK = "FacebookLoginButtonClick";
    /**
     * The text names email login, though the constant name does not, so search reports for the
     * full text.
     */
    String SUBMIT_BUTTON_CLICK = "EmailLoginSubmitButtonClick";
    String SIGN_UP_BUTTON_CLICK = "SignUpButtonClick";
    String NETWORK_CONNECTIVITY_CHANGE = "NetworkConnectivityChange";
    String PLAYBACK_RESUME_STATE = "PlayBackResumeState";
    String PLAYBACK_COMPLETE_STATE = "PlayBackCompleteState";
    String PLAYBACK_PAUSE_STATE = "PlayBackPauseState";
    String PLAYBACK_STOP_STATE = "PlayBackStopState";
    String PLAYBACK_START_STATE = "PlayBackStartState";
    String MENU_STATE_CHANGE = "MenuStateChange";
}
