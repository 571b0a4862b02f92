/*
 * Wraps an order creation action as a plain callback that runs it.
 */
package com.zendenor.play.altsubscription.viewmodel

internal class AmazonPayCallback(private val orderCreation: OrderCreationAction) : () -> Unit {
    override fun invoke() {
        orderCreation()
    }
}
