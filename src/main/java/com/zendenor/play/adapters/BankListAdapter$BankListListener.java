/*
 * Callbacks for a bank list: item taps with position, and empty-state changes.
 */
package com.zendenor.play.adapters;

import com.syrabex.play.models.Banks;

public interface BankListAdapter$BankListListener {
        void onItemClick(Banks bank, int position);
        void onListEmpty(boolean state);
    }
