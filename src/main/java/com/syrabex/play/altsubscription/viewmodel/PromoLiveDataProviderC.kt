/*
 * A third PromoResponse factory: invoke() delegates to createPromoLiveData(), which constructs a
 * new, value-less MutableLiveData each time it runs.
 */
package com.syrabex.play.altsubscription.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.rest.model.content.PromoResponse

object PromoLiveDataProviderC: () -> MutableLiveData<PromoResponse> {

    override fun invoke(): MutableLiveData<PromoResponse> =
            createPromoLiveData()

    fun createPromoLiveData() = MutableLiveData<PromoResponse>()
}
