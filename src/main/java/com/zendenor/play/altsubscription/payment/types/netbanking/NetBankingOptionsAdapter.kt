/*
 * A generic RecyclerView adapter shows a list of banks of any type and takes each row's label from
 * a name function passed in; the PayU subclass passes PaymentDetails.bankName. Every row is
 * inflated from one layout and bound by position. Each bound row's click sends its item to the
 * listener. setItems swaps the whole list and redraws every row.
 */
package com.zendenor.play.altsubscription.payment.types.netbanking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvevan.alt.R
import com.payu.india.Model.PaymentDetails
import com.zendenor.play.interfaces.IRecyclerViewClickListener

/** PayU's net banks, one row each; a tap hands the bank to the listener. */
class NetBankingOptionsAdapter(items: ArrayList<PaymentDetails>, listener: IRecyclerViewClickListener<PaymentDetails>) :
        BankListAdapter<PaymentDetails>(items, listener, { it.bankName })

/** A list of banks, one row each with the bank's name; a tap hands the bank to the listener. */
open class BankListAdapter<T>(
    private var items: ArrayList<T>,
    private val listener: IRecyclerViewClickListener<T>,
    private val bankName: (T) -> String?
) : RecyclerView.Adapter<BankListAdapter.BankViewHolder>() {

    class BankViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvBankName)
    }

    fun setItems(items: ArrayList<T>) {
        this.items = items
        // The list reference is replaced, not edited, so without this call the RecyclerView would
        // keep drawing the old rows.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BankViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_netbanking_option_layout, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val bank = items[position]
        // A null name leaves the row's text empty.
        holder.name.text = bankName(bank)
        // The listener is set again on every bind because recycled holders are reused for other
        // positions; the closure captures the item bound now.
        holder.itemView.setOnClickListener { listener.onItemClicked(bank) }
    }
}
