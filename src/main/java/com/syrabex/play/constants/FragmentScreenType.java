/*
 * Holds a single constant: the full-screen request a screen passes to its host.
 */
package com.syrabex.play.constants;

/** How a screen asks its host to show it (see BaseFragment.setScreenType). */
public enum FragmentScreenType {
    FRAGMENT_FULL_SCREEN
}
