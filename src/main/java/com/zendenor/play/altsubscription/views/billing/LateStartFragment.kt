/*
 * Fills four text views from an Order passed in the fragment arguments under "NextBillingOrder":
 * the product title, the order's validTo date, the price and the payment method. newInstance only
 * attaches the given Bundle, so the caller must put a serializable Order under that key. The views
 * are filled once when the view is created, and nothing else is read or kept.
 */
package com.zendenor.play.altsubscription.views.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanvevan.alt.R
import com.syrabex.play.rest.model.content.Order
import com.syrabex.play.utils.AppUtils
import com.syrabex.play.utils.LocalizedStrings
import com.zendenor.play.utils.AltUtil

/** The next billing of the subscription in force ("NextBillingOrder"): plan, date, amount and how it is paid. */
class LateStartFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_late_start, container, false)
        // requireArguments throws when no Bundle was set, and the cast fails when the key holds no
        // Order, so the fragment cannot show without one.
        val order = requireArguments().getSerializable("NextBillingOrder") as Order
        view.findViewById<TextView>(R.id.nextBillingPlan).text = order.product.title
        view.findViewById<TextView>(R.id.nextBillingDate).text =
                getString(R.string.settings_valid_until, AppUtils.formatDate(order.dates.validTo))
        // The symbol is joined directly to the amount before settings_amount wraps it. For
        // example, a "₹" symbol and a realAmount of 499 give "₹499".
        view.findViewById<TextView>(R.id.nextBillingAmount).text = getString(R.string.settings_amount,
                LocalizedStrings.getCurrencySymbol(order.price.currency) + order.price.realAmount)
        // paymentMethod wins, and paymentType is shown only when paymentMethod is null.
        view.findViewById<TextView>(R.id.nextBillingPaymentMethod).text =
                getString(R.string.settings_payment_method, AltUtil.formatPaymentMethod(order.paymentMethod ?: order.paymentType))
        return view
    }

    companion object {
        fun newInstance(arguments: Bundle): LateStartFragment {
            val fragment = LateStartFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
