/*
 * Wraps FragmentManager transactions. replaceFragment and addFragment each build one transaction
 * and pass it to commit, which puts it on the back stack under the tag when asked and then commits
 * it. showFragment looks up the tag first, so an existing screen is reused rather than added
 * twice.
 */
package com.syrabex.play.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a screen into a container of its activity, optionally on the back stack under its tag.
 */
public class FragmentNavigator {

    /** The screen takes the container's place; back brings the one before again when kept on the stack. */
    public static void replaceFragment(Fragment fragment, FragmentManager manager, int containerId, String tag, boolean addToBackStack) {
        commit(manager.beginTransaction().replace(containerId, fragment, tag), tag, addToBackStack);
    }

    /** The screen is laid over what the container shows. */
    public static void addFragment(Fragment fragment, FragmentManager manager, int containerId, String tag, boolean addToBackStack) {
        commit(manager.beginTransaction().add(containerId, fragment, tag), tag, addToBackStack);
    }

    /** As addFragment, unless a screen with this tag is there already: then that one is shown. */
    public static void showFragment(Fragment fragment, FragmentManager manager, int containerId, String tag, boolean addToBackStack) {
        Fragment shown = manager.findFragmentByTag(tag);
        if (shown != null) {
            // Showing reuses the instance already there, so the fragment passed in is dropped.
            // This transaction never goes on the back stack, whatever addToBackStack says.
            manager.beginTransaction().show(shown).commit();
        } else {
            addFragment(fragment, manager, containerId, tag, addToBackStack);
        }
    }

    public static void popBackStack(FragmentManager manager) {
        manager.popBackStack();
    }

    /**
     * The back-stack entry is named by the tag, so a pop by that name can return to it; with a
     * null tag the entry has no name.
     */
    private static void commit(FragmentTransaction transaction, String tag, boolean addToBackStack) {
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
