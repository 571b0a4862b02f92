/*
 * Adapter click handler that forwards the tapped list and position to the fragment, which holds
 * the selection logic.
 */
package com.syrabex.play.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a bank of the net banking list: that bank's payment page.
 */
class BankItemClickListener implements AdapterView.OnItemClickListener {

    private final NetBankingFragment fragment;

    BankItemClickListener(NetBankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the list and position go on; the tapped view and row id are dropped.
        fragment.onBankSelected(parent, position);
    }
}
