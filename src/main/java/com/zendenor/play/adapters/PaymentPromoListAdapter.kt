/*
 * Shows payment providers in a RecyclerView, one data-bound promo row per provider. The
 * one-argument setData replaces the whole list, while the two-argument one only redraws a single
 * row by index. Each bind wires row taps to the PGSelectListener and link taps to an ACTION_VIEW
 * intent, hides the last row's divider, then rewrites the provider's link_text. The context used
 * to open links is captured when rows are created.
 */
package com.zendenor.play.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.play.ViewIds
import com.zendenor.play.altsubscription.constants.PaymentGatewayConstants
import com.syrabex.play.altsubscription.model.PaymentProviders
import com.zendenor.play.altsubscription.views.PGSelectListener
import com.zendenor.play.databinding.RowPaymentOptionPromoBinding
import com.zendenor.play.utils.AppLogger
import com.zendenor.play.utils.LanguageUtils
import com.syrabex.play.utils.LocalizedStrings
import com.lanvevan.alt.R

class PaymentPromoListAdapter(
    private val pgSelectListener: PGSelectListener,
    private var mData: ArrayList<PaymentProviders> = ArrayList()
) : RecyclerView.Adapter<PaymentPromoListAdapter.ViewHolder>() {

    private val TAG = PaymentPromoListAdapter::class.java.simpleName
    private lateinit var mContext: Context

    /**
     * Changes link_text on the shared provider object, so the new text stays on it for later
     * binds. Linked providers keep their current text unless one of the two id checks matches, and
     * unlinked ones always get the localized link-account message.
     */
    private fun setAmountForLinkedAccount(providers: PaymentProviders){
        if (providers.is_pg_linked){
            if (providers.unique_id == PaymentGatewayConstants.ids.amazonPayId
                    && providers.amazonBalanceResponse != null
                    && providers.amazonBalanceResponse!!.redeemable != null
                    && !providers.amazonBalanceResponse!!.redeemable.equals("",false)){
                // For example, currencySymbol "₹" and redeemable "250" give "₹ 250".
                providers.link_text =
                        "${providers.amazonBalanceResponse!!.currencySymbol} " +
                                "${providers.amazonBalanceResponse!!.redeemable}"
            }

            if (providers.unique_id == PaymentGatewayConstants.ids.emptyLinkId){
                providers.link_text = ""
            }

        }else{
            providers.link_text = LocalizedStrings.getMessage("messagePaymentGatewayLinkAccount")
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    inner class ViewHolder(val rowPaymentOptionPromoBinding: RowPaymentOptionPromoBinding) :
        RecyclerView.ViewHolder(rowPaymentOptionPromoBinding.root)

    /**
     * Copies products into this adapter's own list instead of keeping the caller's list, then
     * redraws every row.
     */
    fun setData(products: ArrayList<PaymentProviders>) {
        AppLogger.log(TAG, "setData() :")
        mData.clear()
        mData.addAll(products)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val paymentProviders = mData[position]
        holder.rowPaymentOptionPromoBinding.paymentProviders = paymentProviders

        LanguageUtils.localize(holder.rowPaymentOptionPromoBinding.tvPaymentLink)
        holder.rowPaymentOptionPromoBinding.tvPaymentLink.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse(paymentProviders.confirmation_link_url)
            // mContext is lateinit and is set in onCreateViewHolder, which runs before any row
            // exists to be tapped.
            mContext.startActivity(intent)
        }
        holder.itemView.setOnClickListener { pgSelectListener.onPgSelected(paymentProviders) }

        // Only the final row hides its divider, and INVISIBLE still keeps the divider's space in
        // the layout.
        if (position == (mData.size - 1)) {
            holder.itemView.findViewById<View>(ViewIds.divider).visibility = View.INVISIBLE
        } else
            holder.itemView.findViewById<View>(ViewIds.divider).visibility = View.VISIBLE

        // Runs on every bind, so link_text is worked out again each time the row is bound.
        setAmountForLinkedAccount(paymentProviders)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        mContext = parent.context
        val binding = DataBindingUtil.inflate<RowPaymentOptionPromoBinding>(
            LayoutInflater.from(mContext),
            R.layout.row_payment_option_promo,
            parent, false
        )

        val vh = ViewHolder(binding)
        return vh
    }

    /**
     * Does not read products. It redraws only the row at pgToBeRefreshed, and a negative index
     * skips the refresh.
     */
    fun setData(products: ArrayList<PaymentProviders>, pgToBeRefreshed: Int) {
        AppLogger.log(TAG, "setData() : $pgToBeRefreshed")
        if (pgToBeRefreshed >= 0) {
            notifyItemChanged(pgToBeRefreshed)
        }
    }
}
