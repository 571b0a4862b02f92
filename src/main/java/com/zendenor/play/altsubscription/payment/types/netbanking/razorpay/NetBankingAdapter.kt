package com.zendenor.play.altsubscription.payment.types.netbanking.razorpay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvevan.alt.R
import com.zendenor.play.altsubscription.model.razorpay.BankModel
import com.zendenor.play.altsubscription.payment.types.netbanking.NetBankingOptionsAdapter.BankViewHolder
import com.zendenor.play.interfaces.IRecyclerViewClickListener

/** Razorpay's net banks, one row each; a tap hands the bank to the listener. */
class NetBankingAdapter(
    private var items: ArrayList<BankModel>,
    private val listener: IRecyclerViewClickListener<BankModel>
) : RecyclerView.Adapter<BankViewHolder>() {

    fun updateList(items: ArrayList<BankModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BankViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_netbanking_option_layout, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val bank = items[position]
        holder.name.text = bank.bankName
        holder.itemView.setOnClickListener { listener.onItemClicked(bank) }
    }
}
