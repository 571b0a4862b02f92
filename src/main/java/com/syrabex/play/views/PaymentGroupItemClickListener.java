/*
 * The position indexes groupProviders, so the rows must follow that list's order, and the chosen
 * method goes through the same onProviderSelected as the top list.
 */
package com.syrabex.play.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of an opened payment group: one of the group's methods.
 */
class PaymentGroupItemClickListener implements AdapterView.OnItemClickListener {

    private final PaymentMethodFragment fragment;

    PaymentGroupItemClickListener(PaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onProviderSelected(fragment.groupProviders.get(position));
    }
}
