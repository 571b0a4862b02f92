/*
 * Zero-argument factory: each invocation builds a separate, empty MutableLiveData for
 * PromoResponse, so callers never receive one shared holder.
 */
package com.syrabex.play.altsubscription.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.rest.model.content.PromoResponse

object PromoLiveDataProvider: () -> MutableLiveData<PromoResponse> {

    override fun invoke(): MutableLiveData<PromoResponse> =
            createPromoLiveData()

    fun createPromoLiveData() = MutableLiveData<PromoResponse>()
}
