/*
 * Mostly abstract methods each screen implements, plus a few defaults built on them so
 * implementers need only supply the core calls.
 */
package com.syrabex.play.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * What every screen of the app offers its fragments and helpers: messages, keyboard, progress and
 * network state.
 */
public interface ActivityCallbacks {

    void showMessage(String message);

    void showSoftKeyboard(View view);

    void hideSoftKeyboard();

    FragmentActivity getActivity();

    String getTrimmedText(TextView editTextView);

    boolean isBusy();

    boolean hideProgress();

    void onNetworkDisconnected();

    void onNetworkConnected();

    void updateTitle(String title, int refresh);

    Context getContext();

    /** Shows the screen's progress indicator; screens without one show nothing. */
    default void showProgress() {
    }

    /** Hides an in-app message or progress layer; false when the screen shows none. */
    default boolean dismissInAppView() {
        return false;
    }

    /**
     * Same as hideProgress unless a screen overrides it.
     */
    default boolean hideProgressDialog() {
        return hideProgress();
    }

    default boolean isActivityRunning() {
        FragmentActivity activity = getActivity();
        // A null activity, or one finishing or already destroyed, counts as not running, so
        // callers can skip UI work once the screen is gone.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
