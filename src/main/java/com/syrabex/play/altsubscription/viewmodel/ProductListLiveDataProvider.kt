/*
 * Factory object for ProductList holders: invoke() forwards to createProductListLiveData(), which
 * returns a new MutableLiveData with no value set on each call.
 */
package com.syrabex.play.altsubscription.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.rest.model.content.ProductList

object ProductListLiveDataProvider: () -> MutableLiveData<ProductList> {

    override fun invoke(): MutableLiveData<ProductList> {
        return createProductListLiveData()
    }

    fun createProductListLiveData(): MutableLiveData<ProductList> =
            MutableLiveData()
}
