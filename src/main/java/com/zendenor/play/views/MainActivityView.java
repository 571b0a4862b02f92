/*
 * Callbacks for a loaded section tab and an unloaded watching section.
 */
package com.zendenor.play.views;

public interface MainActivityView extends InAppView {
    void onSectionTabLoaded(String tag);
    void onWatchingSectionNotLoaded(boolean error);
}
