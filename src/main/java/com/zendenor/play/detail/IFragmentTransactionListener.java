package com.zendenor.play.detail;

import androidx.fragment.app.Fragment;

/**
 * Callback for performing fragment transactions.
 */
public interface IFragmentTransactionListener {
    /**
     * @param isAddToBackStack whether to add fragment to stack
     * @param transactionType  add or replace
     * @param key              name to identify back stack
     * @param destFragment     fragment to be added
     */
    void onFragmentTransaction(boolean isAddToBackStack, String transactionType, String key,
                               Fragment destFragment);

    /**
     * Interface method to finish fragment
     */
    void finishFragment();
}
