/*
 * Implemented by the activity that hosts the settings pages, which cast their activity to this
 * type to change the title or swap in a new page.
 */
package com.syrabex.play.settings;

import androidx.fragment.app.Fragment;

/**
 * The settings screen as its pages see it: it shows a page ("add" over the current one, anything
 * else in its place) under a title, and keeps the title bar's text.
 */
public interface SettingsNavigator {

    void onBackStackEmpty();

    void setTitle(String title);

    void showFragment(boolean shouldAddToBackStack, String transactionType, String title, Fragment fragment);
}
