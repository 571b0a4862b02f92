/*
 * Binds Razorpay's BankModel list to the shared bank adapter, with each row labelled by bankName;
 * updateList replaces the list through setItems, which redraws every row.
 */
package com.zendenor.play.altsubscription.payment.types.netbanking.razorpay

import com.zendenor.play.altsubscription.model.razorpay.BankModel
import com.zendenor.play.altsubscription.payment.types.netbanking.BankListAdapter
import com.zendenor.play.interfaces.IRecyclerViewClickListener

/** Razorpay's net banks, one row each; a tap hands the bank to the listener. */
class NetBankingAdapter(items: ArrayList<BankModel>, listener: IRecyclerViewClickListener<BankModel>) :
        BankListAdapter<BankModel>(items, listener, { it.bankName }) {

    fun updateList(items: ArrayList<BankModel>) = setItems(items)
}
