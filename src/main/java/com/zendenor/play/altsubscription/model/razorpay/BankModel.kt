package com.zendenor.play.altsubscription.model.razorpay

/** A bank Razorpay's checkout offers for net banking: its Razorpay code and its name. */
data class BankModel(val bankCode: String, val bankName: String)
