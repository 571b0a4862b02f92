package com.syrabex.play.views;

import android.app.AlertDialog;

import com.syrabex.play.BaseActivity;

import java.util.Locale;

/**
 * Picks a card's expiry month from the month names; the card screen gets its number ("01" to
 * "12").
 */
class MonthPickerDialog {

    private final AlertDialog dialog;

    MonthPickerDialog(final CardPaymentFragment fragment, BaseActivity activity, String title, String[] months) {
        dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setItems(months, (d, which) -> fragment.expiryMonthEditText.setText(String.format(Locale.ENGLISH, "%02d", which + 1)))
                .create();
    }

    void show() {
        dialog.show();
    }
}
