/*
 * Caches the bank-name text view of a bank list row, so each bind skips the findViewById lookup.
 */
package com.syrabex.play.adapters.viewholders;

import android.view.View;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.CustomTextView;

public class BankListViewHolder {


    private final CustomTextView bankName;



    public BankListViewHolder(final View rootView) {


        this.bankName = (CustomTextView)rootView.findViewById(R.id.bankNameText);


    }

    public CustomTextView bankName() { return this.bankName; }


}
