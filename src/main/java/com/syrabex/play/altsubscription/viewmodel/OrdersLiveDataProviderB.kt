/*
 * Works as a factory function, like OrdersLiveDataProvider: each call creates a separate
 * MutableLiveData for Orders that holds no value yet.
 */
package com.syrabex.play.altsubscription.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.rest.model.content.Orders

object OrdersLiveDataProviderB: () -> MutableLiveData<Orders> {

    override fun invoke(): MutableLiveData<Orders> =
            createOrdersLiveData()

    fun createOrdersLiveData() = MutableLiveData<Orders>()
}
