/*
 * Holds one piece of state, the header to restore when the screen is destroyed, and adds to
 * BaseFragment thin helpers that either reach into the host (drawer lock, action bar colour, back
 * stack) or read the device and form fields. The display-mode setters funnel into
 * BaseFragment.setFragmentType through valueOf on matching constant names, so each mode's name
 * must exist in FragmentType. The header is restored only if setToolbarHeader was called and
 * updateToolbarHeader was not called after it, since the latter clears the pending header.
 */
package com.syrabex.play.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.utils.AppUtils;

import java.util.TimeZone;

/**
 * Base of the account, help, search and tour screens: on top of BaseFragment it shows the screen
 * in the mode it asks for, locks the host's drawer, checks form fields and tells the device
 * details a support message carries.
 */
public class BaseFragment2 extends BaseFragment {

    /** Header (HEADER_* bits) the host gets back when this screen goes; -1 for none. */
    private int headerOnLeave = -1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Applied here, while the fragment is still attached, so the host views can still be
        // found; -1 means nothing to restore.
        if (headerOnLeave != -1) {
            applyHeader(headerOnLeave);
        }
    }

    /*
     * Hooks a screen overrides to set itself up again (its mode, toolbar or content); empty by
     * default.
     */

    public void onRefresh() {
    }

    public void applyFragmentType() {
    }

    public void applyScreenMode() {
    }

    public void refreshView() {
    }

    public void resetLayout() {
    }

    public void onFragmentVisible() {
    }

    /** Called once the views are bound, to set them up. */
    public void initViews() {
    }

    /**
     * valueOf on the constant's name: each FragmentDisplayType name must also be a FragmentType
     * name, or IllegalArgumentException is thrown.
     */
    public void setFragmentType(AppConstants.FragmentDisplayType type) {
        setFragmentType(AppConstants.FragmentType.valueOf(type.name()));
    }

    /**
     * Same name mapping, from FragmentConfig.
     */
    public void setFragmentConfig(AppConstants.FragmentConfig config) {
        setFragmentType(AppConstants.FragmentType.valueOf(config.name()));
    }

    public void setFragmentMode(AppConstants.FragmentConfig config) {
        setFragmentConfig(config);
    }

    public void showFragment(AppConstants.FragmentConfig config) {
        setFragmentConfig(config);
    }

    public void initializeFragment(AppConstants.FragmentType type) {
        setFragmentType(type);
    }

    /** Shows the host rows the header bits name (0: neither toolbar nor tabs). */
    public void setActivityType(int header) {
        applyHeader(header);
    }

    /** The header the host gets back when this screen goes (e.g. 3, toolbar and tabs). */
    public void setToolbarHeader(int header) {
        headerOnLeave = header;
    }

    /** Shows that header now; it then need not be given back on leaving. */
    public void updateToolbarHeader(int header) {
        // Clearing the pending header first means onDestroy will not override what is shown now.
        headerOnLeave = -1;
        applyHeader(header);
    }

    /** View.VISIBLE lets the host's drawer open; any other value keeps it closed. */
    public void setDrawerStateEnabled(int visibility) {
        Activity activity = getActivity();
        DrawerLayout drawer = activity == null ? null : activity.findViewById(R.id.drawer_layout);
        if (drawer != null) {
            // Any value but VISIBLE, e.g. View.GONE or INVISIBLE, locks the drawer closed; without
            // a drawer_layout view nothing changes.
            drawer.setDrawerLockMode(visibility == View.VISIBLE
                    ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void setToolbarColor(int color) {
        ActionBar bar = getHostActionBar();
        if (bar != null) {
            // color is an ARGB int; the bar's background becomes a plain colour fill.
            bar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    public void prepareToolbar() {
        setupToolbar();
    }

    public void logScreen(String screenClass, String screenName) {
        trackScreen(screenClass, screenName);
    }

    public void sendScreenViewAnalytics(String screenClass, String screenName) {
        trackScreen(screenClass, screenName);
    }

    /** Logs a click event: the action (e.g. "ProductTour") and its label (e.g. "PAGE 2"). */
    public void trackEvent(String action, String label) {
        // Unlike the one-argument trackEvent, the action is given here instead of taken from the
        // class name.
        AnalyticsTracker.getInstance().logClickEvent(action, label);
    }

    public void showProgress() {
        showHostProgress();
    }

    public boolean isProgressShowing() {
        return isHostProgressShowing();
    }

    /** Leaves this screen: the back stack goes one step back, or the screen is removed. */
    public void goBack() {
        FragmentManager manager = getParentFragmentManager();
        // popBackStack is asynchronous and pops the top entry; with an empty stack the fragment is
        // removed in a transaction of its own.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            // commit throws IllegalStateException if the host has already saved its state.
            manager.beginTransaction().remove(this).commit();
        }
    }

    /** True while the screen is still shown in a running activity. */
    public boolean canNavigateBack() {
        // requireActivity is reached only when isAdded is true, so it cannot throw here.
        return isAdded() && !requireActivity().isFinishing();
    }

    public boolean isNetworkAvailable() {
        // A detached fragment has no context and counts as offline.
        return getContext() != null && AppUtils.isNetworkAvailable(getContext());
    }

    /** A form is sent only while the screen is shown and the network is up. */
    public boolean isReadyToSubmit() {
        return isAdded() && isNetworkAvailable();
    }

    /** True when one of the fields is still blank. */
    public boolean validateRequiredFields(EditText... fields) {
        for (EditText field : fields) {
            // Whitespace-only text counts as blank; the first blank field ends the scan, and no
            // fields at all gives false.
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasEmptyField(EditText... fields) {
        return validateRequiredFields(fields);
    }

    public boolean isValidEmail(String email) {
        // Leading and trailing spaces are ignored; null gives false.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public boolean isValidEmail(EditText field) {
        return isValidEmail(field.getText().toString());
    }

    public boolean hasValidEmail(EditText field) {
        return isValidEmail(field);
    }

    /** 8 to 16 characters. */
    public boolean isValidPassword(String password) {
        // Counts UTF-16 chars: e.g. "abcdefgh" (8) passes, 7 or 17 chars fail; the content is not
        // checked.
        return password != null && password.length() >= 8 && password.length() <= 16;
    }

    public String getDeviceMake() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's version name, or null when the package cannot be read. */
    public String getAppVersion() {
        // requireContext throws IllegalStateException when the fragment is not attached.
        Context context = requireContext();
        try {
            // Flag 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The network operator's name; empty without a phone service. */
    public String getCarrierName() {
        TelephonyManager manager = (TelephonyManager) requireContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A null service gives an empty string rather than null.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public String getUserTimezone() {
        // Long name of the default zone in the default locale, e.g. "Central European Standard
        // Time", not a zone id.
        return TimeZone.getDefault().getDisplayName();
    }

    public String getTimeZone() {
        return getUserTimezone();
    }
}
