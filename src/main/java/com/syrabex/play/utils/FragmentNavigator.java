package com.syrabex.play.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows a screen in a container of the activity, on the back stack under its tag when asked.
 */
public class FragmentNavigator {

    public static void replaceFragment(Fragment fragment, FragmentManager manager, int containerId, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /** Adds the screen over the one in the container (which stays below it). */
    public static void addFragment(Fragment fragment, FragmentManager manager, int containerId, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction().add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public static void showFragment(Fragment fragment, FragmentManager manager, int containerId, String tag, boolean addToBackStack) {
        addFragment(fragment, manager, containerId, tag, addToBackStack);
    }
}
