/*
 * Binds each PaymentProviders item to a row_payment_option row. The item's title goes into the
 * row's text view, and Glide loads the item's logo into its image view. A row the list hands back
 * is reused rather than inflated again.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvevan.alt.R;
import com.syrabex.play.rest.model.content.PaymentProviders;

import java.util.ArrayList;

/**
 * The rows of the payment methods list: each method (or group of them) with its logo and title.
 */
public class PaymentProviderAdapter extends ArrayAdapter<PaymentProviders> {

    public PaymentProviderAdapter(Context context, ArrayList<PaymentProviders> providers) {
        // Layout id 0 is passed because getView inflates its own row, so the array adapter's own
        // view creation is never used.
        super(context, 0, providers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_payment_option, parent, false);
        }
        PaymentProviders provider = getItem(position);
        ((TextView) convertView.findViewById(R.id.payment_option_title)).setText(provider.getTitle());
        Glide.with(getContext()).load(provider.getLogo()).into((ImageView) convertView.findViewById(R.id.payment_option_logo));
        return convertView;
    }
}
