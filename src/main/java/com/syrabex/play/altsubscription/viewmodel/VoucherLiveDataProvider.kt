/*
 * Zero-argument factory: each invocation returns a newly built MutableLiveData for VoucherModel,
 * empty until a value is posted or set.
 */
package com.syrabex.play.altsubscription.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.voucher.models.VoucherModel

object VoucherLiveDataProvider: () -> MutableLiveData<VoucherModel> {

    override fun invoke(): MutableLiveData<VoucherModel> =
            createVoucherLiveData()

    fun createVoucherLiveData() = MutableLiveData<VoucherModel>()
}
