/*
 * Acts as an RxJava predicate that keeps payment details whose bank name contains the filter text.
 */
package com.zendenor.play.altsubscription.payment.types.netbanking

import com.payu.india.Model.PaymentDetails
import io.reactivex.functions.Predicate

internal class BankNameFilter(private val filterName: String) : Predicate<PaymentDetails> {

    override fun test(it: PaymentDetails): Boolean {
        // Passing true makes the match ignore case, so "bank" matches "Bank".
        return it.bankName.contains(filterName, true) || it.bankName.contains(filterName, true)
    }

}
