/*
 * An RxJava consumer that appends each payment detail it receives to a list the caller supplies.
 */
package com.zendenor.play.altsubscription.payment.types.netbanking

import com.payu.india.Model.PaymentDetails
import io.reactivex.functions.Consumer

internal class PaymentDetailsCollector(private val list: ArrayList<PaymentDetails>) : Consumer<PaymentDetails> {

    override fun accept(details: PaymentDetails) {
        // Adds straight to the caller's list, so each item shows there as it arrives.
        list.add(details)
    }

}
