/*
 * Forwards a click on the view-all-orders button to setViewAllOrdersButton.
 * DebouncingOnClickListener drops repeated taps in quick succession, so the action does not run
 * twice for a double tap.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener PostSubscriptionFragment$$ViewBinder sets on the order summary's
 * view-all-orders button: the account's orders.
 */
class PostSubscriptionViewAllOrdersListener extends DebouncingOnClickListener {

    private final PostSubscriptionFragment target;

    PostSubscriptionViewAllOrdersListener(PostSubscriptionFragment$$ViewBinder<?> binder, PostSubscriptionFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.setViewAllOrdersButton();
    }
}
