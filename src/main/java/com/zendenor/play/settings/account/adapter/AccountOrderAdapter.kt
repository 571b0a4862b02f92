/*
 * A RecyclerView adapter that shows a growing list of order history entries, binding each one to
 * the item layout together with a shared click callback and view model. Callers add pages through
 * appendItems, and lookups read the same backing list. Binding also writes each entry's position
 * into its index field.
 */
package com.zendenor.play.settings.account.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zendenor.play.databinding.ItemOrderHistoryBinding
import com.syrabex.play.settings.account.AccountSettingViewModel
import com.zendenor.play.settings.account.OrderHistoryModel
import com.lanvevan.alt.R

class AccountOrderAdapter(private val list: ArrayList<OrderHistoryModel>,
                          val clickEvent: ClickEvent,
                          private  val accountSettingViewModel: AccountSettingViewModel) :
        RecyclerView.Adapter<AccountOrderAdapter.OrderViewHolder>()
{

    /**
     * The new items go on the end. startPosition is read before addAll, so with 10 items and 5
     * appended, positions 10 to 14 are reported as inserted.
     */
    fun appendItems(headerList: ArrayList<OrderHistoryModel>) {
        val startPosition = list.size
        list.addAll(headerList)
        notifyItemRangeInserted(startPosition, headerList.size)
    }

    // Returns the first order that is currently expanded, if any.
    fun findSelectedOrder(): OrderHistoryModel?{
        // Entries are checked in list order and the first match returns at once, so if several are
        // expanded only the earliest counts. An empty list gives null.
        list.forEach { orderHistoryModel ->
            if(orderHistoryModel.isExpanded){
                return orderHistoryModel
            }
        }
        return null
    }

    fun getOrderAt(position: Int): OrderHistoryModel{
        // There is no bounds check, so a position outside the list throws.
        return list[position]
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        if (position != -1) {
            val orderHistoryModel: OrderHistoryModel = list[position]
            holder.binding.setOrderHistoryModel(orderHistoryModel)
            holder.binding.setClickEvent(clickEvent)
            holder.binding.setAccountSettingViewModel(accountSettingViewModel)
            // The index is set only when an entry is bound, so an entry that has not been bound
            // yet keeps its earlier value.
            orderHistoryModel.index = position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val orderViewBinding: ItemOrderHistoryBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_order_history, parent, false)
        return OrderViewHolder(orderViewBinding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class OrderViewHolder(val binding: ItemOrderHistoryBinding) : RecyclerView.ViewHolder(binding.root)


    interface ClickEvent {
        fun onClick(orderHistoryModel: OrderHistoryModel)
    }


}
