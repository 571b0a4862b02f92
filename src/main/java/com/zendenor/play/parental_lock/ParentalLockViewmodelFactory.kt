/*
 * Supplies ParentalLockViewmodel to ViewModelProvider, whatever class is asked for.
 */
package com.zendenor.play.parental_lock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the parental lock's view model.
 */
class ParentalLockViewmodelFactory : ViewModelProvider.Factory {
    /**
     * Asking for any other class fails with ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ParentalLockViewmodel() as T
}
