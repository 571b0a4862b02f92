/*
 * The position indexes availableProviders, so the rows must match that list one to one. Groups and
 * single methods alike go to onProviderSelected.
 */
package com.syrabex.play.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the payment methods list: a method, or a group of them.
 */
class PaymentHomeItemClickListener implements AdapterView.OnItemClickListener {

    private final PaymentMethodFragment fragment;

    PaymentHomeItemClickListener(PaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onProviderSelected(fragment.availableProviders.get(position));
    }
}
