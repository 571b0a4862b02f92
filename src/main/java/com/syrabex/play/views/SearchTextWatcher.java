/*
 * Each change to the search text updates the field's font through updateSearchFont and hides the
 * clear icon for empty text, showing it otherwise. It also passes the whole text to the bank
 * adapter's filter.
 */
package com.syrabex.play.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The net banking search: the bank list shows the banks whose names hold the typed text, and the
 * clear icon shows while there is text.
 */
class SearchTextWatcher implements TextWatcher {

    private final NetBankingFragment fragment;

    SearchTextWatcher(NetBankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.updateSearchFont(s);
        fragment.clearIcon.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        // While bankAdapter is still null the text is not filtered. A later change filters with
        // the whole text present at that time.
        if (fragment.bankAdapter != null) {
            fragment.bankAdapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
