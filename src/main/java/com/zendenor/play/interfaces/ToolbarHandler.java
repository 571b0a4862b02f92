/*
 * Sets a toolbar's background color from an int and sets its title text.
 */
package com.zendenor.play.interfaces;

public interface ToolbarHandler {
    void setToolbarBackgroundColor(int i);
    void setTitle(String title);
}
