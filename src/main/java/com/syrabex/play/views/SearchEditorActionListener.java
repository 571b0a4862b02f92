/*
 * Every editor action from the net banking search field, whatever its actionId or event, hides the
 * soft keyboard through the fragment's hostActivity. Returning true marks the action as consumed.
 */
package com.syrabex.play.views;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's search key on the net banking search: the list already follows the text, so the
 * keyboard only closes.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final NetBankingFragment fragment;

    SearchEditorActionListener(NetBankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.hostActivity.hideSoftKeyboard();
        return true;
    }
}
