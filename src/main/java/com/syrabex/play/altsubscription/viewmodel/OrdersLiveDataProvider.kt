/*
 * Zero-argument factory whose every invocation returns a new, empty MutableLiveData for Orders, so
 * successive calls never share a holder.
 */
package com.syrabex.play.altsubscription.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.rest.model.content.Orders

object OrdersLiveDataProvider: () -> MutableLiveData<Orders> {

    override fun invoke(): MutableLiveData<Orders> =
            createOrdersLiveData()

    fun createOrdersLiveData() = MutableLiveData<Orders>()
}
