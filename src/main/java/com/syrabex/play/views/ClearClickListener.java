/*
 * A debounced click handler that keeps only the fragment and calls its clear method on each
 * accepted click.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener NetBankingFragment$$ViewBinder sets on the
 * net banking search's clear icon: the search is emptied.
 */
class ClearClickListener extends DebouncingOnClickListener {

    private final NetBankingFragment target;

    ClearClickListener(NetBankingFragment$$ViewBinder<?> binder, NetBankingFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // Only clicks the debouncing base lets through get here, so a quick double tap clears
        // once.
        target.setClearButton();
    }
}
