/*
 * The single-choice list shows month names, and the chosen position becomes a two-digit number in
 * the card screen's month field.
 */
package com.syrabex.play.views;

import com.syrabex.play.BaseActivity;
import com.syrabex.play.dialog.SingleChoiceDialog;

import java.util.Locale;

/**
 * Picks a card's expiry month from the month names; the card screen gets its number ("01" to
 * "12").
 */
class MonthPickerDialog extends SingleChoiceDialog {

    private final CardPaymentFragment fragment;

    MonthPickerDialog(CardPaymentFragment fragment, BaseActivity activity, String title, String[] months) {
        super(activity, title, months);
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        // The position is zero-based, so 0 gives "01" and 11 gives "12". Locale.ENGLISH keeps the
        // digits ASCII whatever the device locale is.
        fragment.expiryMonthEditText.setText(String.format(Locale.ENGLISH, "%02d", position + 1));
    }
}
