/*
 * Lists banks by name, one bank_list_row per entry, with each row's text view cached in a
 * BankListViewHolder kept in the view's tag.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanvevan.alt.R;
import com.syrabex.play.adapters.viewholders.BankListViewHolder;
import com.syrabex.play.models.Banks;

import java.util.List;

public class SearchBankAdapter extends ArrayAdapter<Banks> {
    private LayoutInflater _inflater;

    public SearchBankAdapter(final Context context, final List<Banks> values) {
        // Resource id 0 is passed because getView inflates the row layout itself and does not use
        // the adapter's default row resource.
        super(context, 0, values);
        _inflater = LayoutInflater.from(context);

    }

    @Override
    public Banks getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.bank_list_row, null);
            convertView.setTag(new BankListViewHolder(convertView));
        }
        final BankListViewHolder holder = (BankListViewHolder) convertView.getTag();
        final Banks bank = getItem(position);

        holder.bankName().setText(bank.getPaymentDetails().getBankName());

        return convertView;
    }
}
