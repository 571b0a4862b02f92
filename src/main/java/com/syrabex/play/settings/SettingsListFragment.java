/*
 * Builds the settings container with its page arguments. The tab to open is passed as the
 * localized text of R.string.account, read through the application instance, so it is in the app's
 * current language.
 */
package com.syrabex.play.settings;

import android.os.Bundle;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.views.ContainerFragment;

/**
 * The settings screen's first page: the drawer-option page of type "settings", whose tabs are the
 * Account page (signed in) and About, opened on the Account tab when the screen was asked to show
 * the account.
 */
public class SettingsListFragment extends ContainerFragment {

    public static SettingsListFragment newInstance(boolean showAccountView) {
        Bundle arguments = new Bundle();
        arguments.putString("PAGE_TAG", "settings");
        // Without the flag, no tab key is put in the arguments.
        if (showAccountView) {
            arguments.putString("KEY_SETTINGS_SELECTION_TAB", BaseApplication.getInstance().getString(R.string.account));
        }
        SettingsListFragment fragment = new SettingsListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
