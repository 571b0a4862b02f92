/*
 * Forwards a click on the start-watching button to setStartWatchingButton.
 * DebouncingOnClickListener drops repeated taps in quick succession, so the action does not run
 * twice for a double tap.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener PostSubscriptionFragment$$ViewBinder sets on the order summary's
 * start-watching button: back to the titles.
 */
class PostSubscriptionStartWatchingListener extends DebouncingOnClickListener {

    private final PostSubscriptionFragment target;

    PostSubscriptionStartWatchingListener(PostSubscriptionFragment$$ViewBinder<?> binder, PostSubscriptionFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.setStartWatchingButton();
    }
}
