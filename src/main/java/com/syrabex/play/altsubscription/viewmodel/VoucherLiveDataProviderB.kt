/*
 * Behaves like VoucherLiveDataProvider: invoke() delegates to createVoucherLiveData(), producing a
 * distinct, value-less MutableLiveData for VoucherModel per call.
 */
package com.syrabex.play.altsubscription.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.voucher.models.VoucherModel

object VoucherLiveDataProviderB: () -> MutableLiveData<VoucherModel> {

    override fun invoke(): MutableLiveData<VoucherModel> =
            createVoucherLiveData()

    fun createVoucherLiveData() = MutableLiveData<VoucherModel>()
}
