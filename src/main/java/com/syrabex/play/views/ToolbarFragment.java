/*
 * Calls refreshTitle on every resume, after super.onResume. The default refreshTitle calls
 * updateToolbar, and subclasses override it to put a different title.
 */
package com.syrabex.play.views;

/**
 * A screen that puts its own title on the host's toolbar: each time it resumes, refreshTitle puts
 * it back (another screen may have changed it meanwhile).
 */
public class ToolbarFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        refreshTitle();
    }

    /** Puts this screen's title on the toolbar; by default the page title. */
    public void refreshTitle() {
        updateToolbar();
    }
}
