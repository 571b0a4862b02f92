/*
 * Forwards a click on the upgrade button to upgradeButton. DebouncingOnClickListener drops
 * repeated taps in quick succession, so the action does not run twice for a double tap.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener PostSubscriptionFragment$$ViewBinder sets on the order summary's
 * upgrade button: the subscribe flow again, as an upgrade.
 */
class PostSubscriptionUpgradeListener extends DebouncingOnClickListener {

    private final PostSubscriptionFragment target;

    PostSubscriptionUpgradeListener(PostSubscriptionFragment$$ViewBinder<?> binder, PostSubscriptionFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.upgradeButton();
    }
}
