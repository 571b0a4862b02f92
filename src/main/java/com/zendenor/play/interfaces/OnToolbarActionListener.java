/*
 * Reports a toolbar action by menu id, with a flag saying whether action mode is on.
 */
package com.zendenor.play.interfaces;

public interface OnToolbarActionListener {
    void onAction(int menuId, boolean actionMode);
}
