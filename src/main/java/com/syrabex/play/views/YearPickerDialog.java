/*
 * A single-choice dialog over the given year strings. Picking position i writes years[i] into the
 * card fragment's expiry year field, so the array passed to the superclass and the one kept here
 * must be the same.
 */
package com.syrabex.play.views;

import com.syrabex.play.BaseActivity;
import com.syrabex.play.dialog.SingleChoiceDialog;

/**
 * Picks a card's expiry year from the years offered (the first is startingYear); the card screen
 * gets the year.
 */
class YearPickerDialog extends SingleChoiceDialog {

    private final CardPaymentFragment fragment;
    private final String[] years;

    YearPickerDialog(CardPaymentFragment fragment, BaseActivity activity, String title, String[] years, int startingYear) {
        super(activity, title, years);
        this.fragment = fragment;
        this.years = years;
    }

    @Override
    public void onItemSelected(int position) {
        fragment.expiryYearEditText.setText(years[position]);
    }
}
