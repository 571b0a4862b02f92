/*
 * Keeps two bits of per-screen state, the open dialog id and the page title, and otherwise works
 * through the host activity: its support action bar, views found by id, and casts to
 * AltInAppActivity or AltActivity for progress. Those host calls check for a missing activity or
 * view first, so while detached they do nothing. Many public methods are aliases that end in a few
 * core methods (trackScreen, updateToolbar, setFragmentType, applyHeader), so a change to a core
 * method reaches all its aliases.
 */
package com.syrabex.play.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.AltActivity;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.constants.FragmentScreenType;

/**
 * Base of the app's content fragments. A fragment opens a dialog by id while it loads (e.g. 3 while
 * its sections load) and dismisses it when the data is shown.
 * <p>
 * It also speaks to its host for the screen: the page title on the host's action bar, which of the
 * host's header rows (toolbar, section tabs) show, the host's progress dialog, analytics screen and
 * click events (AnalyticsTracker), and the back key (the host's back dispatcher asks onBackPressed
 * first). A host without an action bar or those rows is left as it is.
 */
public class BaseFragment extends Fragment {

    /** Header bits: the host's toolbar and its section tabs (3 shows both, 0 neither). */
    protected static final int HEADER_TOOLBAR = 1;
    protected static final int HEADER_TABS = 2;

    /**
     * -1 means no dialog; any other value is the id last passed to showDialog, a later one
     * replacing an earlier one.
     */
    private int shownDialog = -1;
    /**
     * Null until setPageTitle runs, in which case updateToolbar puts a null title on the bar.
     */
    private String pageTitle;

    public void showDialog(int id) {
        shownDialog = id;
    }

    public void dismissDialog() {
        shownDialog = -1;
    }

    /**
     * True while a dialog opened with showDialog has not been dismissed. Its callers call it when
     * their request ends, so it also takes down the host's progress dialog that showLoading put up.
     */
    public boolean isLoading() {
        // Runs before the check, so every call hides the host's progress, whether or not a dialog
        // is open.
        hideHostProgress();
        return shownDialog != -1;
    }

    /** Shows the host's progress dialog; isLoading takes it down. */
    public void showLoading() {
        showHostProgress();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key asks this screen first while it is started; one that does not take it
        // passes it on to the host (the next screen, the back stack, then the activity).
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // isBackPressHandled is asked first, so a screen that opts out never has
                // onBackPressed called.
                if (isBackPressHandled() && onBackPressed()) {
                    return;
                }
                // Disabled around the activity's own back handling, which goes through the same
                // dispatcher; left enabled, this callback would be called again and loop.
                setEnabled(false);
                requireActivity().onBackPressed();
                // Enabled again at once so the next back press asks this screen first.
                setEnabled(true);
            }
        });
    }

    /** The back key: true when this screen took it (e.g. closed a panel of its own). */
    public boolean onBackPressed() {
        return false;
    }

    /** False for a screen whose onBackPressed is not asked: the back key goes straight on. */
    public boolean isBackPressHandled() {
        return true;
    }

    /** Shows this screen the given way: the host's tabs go; its toolbar stays unless the type is without it. */
    public void setFragmentType(AppConstants.FragmentType type) {
        // Only the type without toolbar hides the bar; every other type shows it, and no type
        // shows the tabs.
        applyHeader(type == AppConstants.FragmentType.FRAGMENT_FULL_SCREEN_WITH_OUT_TOOL_BAR ? 0 : HEADER_TOOLBAR);
    }

    public void setScreenType(FragmentScreenType type) {
        // FragmentScreenType names must match FragmentType names; valueOf throws
        // IllegalArgumentException for a name with no match.
        setFragmentType(AppConstants.FragmentType.valueOf(type.name()));
    }

    /** Shows the host rows the HEADER_* bits name and hides the others. */
    protected void applyHeader(int header) {
        // E.g. header 1 shows the toolbar and hides the tabs; header 2 hides the toolbar and shows
        // the tabs.
        ActionBar bar = getHostActionBar();
        if (bar != null) {
            if ((header & HEADER_TOOLBAR) != 0) {
                bar.show();
            } else {
                bar.hide();
            }
        }
        // The tab strip, its bottom line and the top gradient always share one visibility.
        int tabs = (header & HEADER_TABS) != 0 ? View.VISIBLE : View.GONE;
        setHostViewVisibility(R.id.tabs, tabs);
        setHostViewVisibility(R.id.tab_bar_bottom_line, tabs);
        setHostViewVisibility(R.id.top_gradient_landing, tabs);
    }

    private void setHostViewVisibility(int id, int visibility) {
        // Does nothing when detached or when the host has no view with that id.
        Activity activity = getActivity();
        View view = activity == null ? null : activity.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** The host's action bar, or null when it has none. */
    protected ActionBar getHostActionBar() {
        Activity activity = getActivity();
        // Only an AppCompatActivity has a support action bar; any other host gives null, which
        // every caller here checks.
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    /** Keeps the title updateToolbar puts on the host's toolbar. */
    public void setPageTitle(String title) {
        pageTitle = title;
    }

    /** Puts the page title on the host's toolbar. */
    public void updateToolbar() {
        // Without an action bar nothing changes, but the stored title stays for a later call.
        ActionBar bar = getHostActionBar();
        if (bar != null) {
            bar.setTitle(pageTitle);
        }
    }

    public void setToolbarTitle(String title) {
        setPageTitle(title);
        updateToolbar();
    }

    public void setTitle(String title) {
        setToolbarTitle(title);
    }

    public void updateTitleBar() {
        updateToolbar();
    }

    /** Sets up the host's toolbar for this screen; by default it shows the page title. */
    public void setupToolbar() {
        updateToolbar();
    }

    /** Logs the screen (its class or section, and the screen name) as an activity event. */
    public void trackScreen(String screenClass, String screenName) {
        // Every screen-view alias, here and in BaseFragment2, ends in this one analytics call.
        AnalyticsTracker.getInstance().logActivityEvent(screenClass, screenName);
    }

    public void logScreenView(String screenClass, String screenName) {
        trackScreen(screenClass, screenName);
    }

    public void trackScreenView(String screenClass, String screenName) {
        trackScreen(screenClass, screenName);
    }

    public void trackScreenName(String screenName) {
        // The simple class name stands as the screen class, so each subclass is logged under its
        // own name.
        trackScreen(getClass().getSimpleName(), screenName);
    }

    public void sendScreenName(String screenName) {
        trackScreenName(screenName);
    }

    /** Logs a page view under this page name. */
    public void setPageName(String pageName) {
        // Only the page name is sent; the other two arguments go as empty strings.
        AnalyticsTracker.getInstance().logPageView(pageName, "", "");
    }

    /** Logs a click event of this screen with the given label. */
    public void trackEvent(String label) {
        // The simple class name fills the first argument, which the two-argument trackEvent of
        // BaseFragment2 passes as the action.
        AnalyticsTracker.getInstance().logClickEvent(getClass().getSimpleName(), label);
    }

    protected void showHostProgress() {
        Activity activity = getActivity();
        // AltInAppActivity is checked first; a host of neither type shows nothing.
        if (activity instanceof AltInAppActivity) {
            ((AltInAppActivity) activity).showProgressDialog();
        } else if (activity instanceof AltActivity) {
            ((AltActivity) activity).showProgress();
        }
    }

    protected void hideHostProgress() {
        Activity activity = getActivity();
        if (activity instanceof AltInAppActivity) {
            ((AltInAppActivity) activity).hideProgressDialog();
        } else if (activity instanceof AltActivity) {
            ((AltActivity) activity).hideProgress();
        }
    }

    protected boolean isHostProgressShowing() {
        Activity activity = getActivity();
        if (activity instanceof AltInAppActivity) {
            return ((AltInAppActivity) activity).isProgressDialogShowing();
        }
        // False when detached or when the host is of neither type.
        return activity instanceof AltActivity && ((AltActivity) activity).isProgressShowing();
    }

    /*
     * Subscription-flow hooks for the screens of the subscription steps; nothing in the build asks
     * them yet, so the defaults only give the common answer.
     */

    /** Sends this step again to the step indicator when the screen is shown again. */
    public void refreshSubscriptionStep() {
    }

    public boolean isSubscriptionFlow() {
        return true;
    }

    public boolean canSkipStep() {
        return true;
    }

    public boolean shouldShowHeader() {
        return true;
    }

    public void onSubscriptionUpdated() {
    }

    /** Called when the screen is on top again, e.g. after the screen above it closed. */
    public void onReturnedToTop() {
    }
}
