/*
 * Behaves like PromoLiveDataProvider: every call to invoke() yields a distinct MutableLiveData for
 * PromoResponse that starts without a value.
 */
package com.syrabex.play.altsubscription.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.rest.model.content.PromoResponse

object PromoLiveDataProviderB: () -> MutableLiveData<PromoResponse> {

    override fun invoke(): MutableLiveData<PromoResponse> =
            createPromoLiveData()

    fun createPromoLiveData() = MutableLiveData<PromoResponse>()
}
