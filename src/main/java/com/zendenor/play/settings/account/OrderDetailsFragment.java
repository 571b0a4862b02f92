/*
 * Reads the account model from the arguments under "Model" and renders each order as one
 * multi-line string in a plain ListView. newInstance must be given a bundle, because
 * requireArguments throws when none was set.
 */
package com.zendenor.play.settings.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvevan.alt.R;

import java.util.ArrayList;
import java.util.List;

/** All the user's orders, one line each: plan, price, status, dates, payment method and invoice. */
public class OrderDetailsFragment extends Fragment {

    public static OrderDetailsFragment newInstance(Bundle arguments) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a ListView, or this cast fails.
        ListView list = (ListView) inflater.inflate(R.layout.fragment_order_details, container, false);
        AccountSettingObservableModel model = requireArguments().getParcelable("Model");
        List<String> lines = new ArrayList<>();
        // A missing model or order history gives an empty list.
        if (model != null && model.getOrderHistory() != null) {
            for (OrderHistoryModel order : model.getOrderHistory()) {
                // An order rendered this way reads "Plan A\n299  active\n<date>", followed by
                // optional payment and invoice lines. getStatus and getPaymentMethod must not be
                // null, because isEmpty is called on them.
                StringBuilder line = new StringBuilder(order.getTitle()).append("\n").append(order.getPrice());
                if (!order.getStatus().isEmpty()) {
                    line.append("  ").append(order.getStatus());
                }
                line.append("\n").append(order.getDisplayDate());
                if (!order.getPaymentMethod().isEmpty()) {
                    line.append("\n").append(getString(R.string.settings_payment_method, order.getPaymentMethod()));
                }
                // Only null skips the invoice line; an empty invoice number still adds one.
                if (order.getInvoiceNumber() != null) {
                    line.append("\n").append(getString(R.string.settings_invoice_number, order.getInvoiceNumber()));
                }
                lines.add(line.toString());
            }
        }
        // item_order_detail must be a TextView, since ArrayAdapter binds each string into it.
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), R.layout.item_order_detail, lines));
        return list;
    }
}
