package com.syrabex.play.views;

import android.app.AlertDialog;

import com.syrabex.play.BaseActivity;

/**
 * Picks a card's expiry year from the years offered (the first is startingYear); the card screen
 * gets the year.
 */
class YearPickerDialog {

    private final AlertDialog dialog;

    YearPickerDialog(final CardPaymentFragment fragment, BaseActivity activity, String title, final String[] years, int startingYear) {
        dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setItems(years, (d, which) -> fragment.expiryYearEditText.setText(years[which]))
                .create();
    }

    void show() {
        dialog.show();
    }
}
