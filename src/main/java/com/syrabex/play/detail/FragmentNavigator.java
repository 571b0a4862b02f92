/*
 * The detail page's fragments and dialogs call this to have their host show a fragment or learn
 * that the preference dialog closed; the host implements both.
 */
package com.syrabex.play.detail;

import androidx.fragment.app.Fragment;

/**
 * What the detail page's host does for its fragments and dialogs: shows a fragment in its
 * container, and hears when the preference dialog is closed.
 */
public interface FragmentNavigator {

    /**
     * backStackName "add" stacks the fragment on the current one, any other name replaces it;
     * backStack puts the change on the back stack under TAG.
     */
    void showFragment(boolean backStack, String backStackName, String TAG, Fragment fragment);

    void onDialogDismissed();
}
