/*
 * Works as a zero-argument factory: every invocation builds a fresh MutableLiveData for MMResponse
 * with no value set, so two calls never return the same holder.
 */
package com.syrabex.play.altsubscription.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.rest.model.content.MMResponse

object MMResponseLiveDataProvider: () -> MutableLiveData<MMResponse> {

    override fun invoke(): MutableLiveData<MMResponse> =
            createMmLiveData()

    fun createMmLiveData() = MutableLiveData<MMResponse>()
}
