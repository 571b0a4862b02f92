/*
 * Closes, locks or unlocks a navigation drawer, each chosen by an int direction value.
 */
package com.zendenor.play.interfaces;

public interface NavigationMenuDrawerHandler {
    void closeNavigationMenuDrawerFromDirection(int directionVal);
    void lockNavigationMenuDrawerFromDirection(int directionVal);
    void unLockNavigationMenuDrawerFromDirection(int directionVal);
}
