/*
 * Holds one order-history row for data binding. populate copies an Order's price, title, status,
 * dates, payment method, promo code and invoice into bindable properties, and each of their
 * setters notifies the binding layer so the row redraws. The visibility fields are derived inside
 * the bind helpers from the text just set, so they always follow the last populate call. The model
 * is also Parcelable: writeToParcel and the Parcel constructor must list fields in the same order,
 * and isExpanded and index are not carried across.
 */
package com.zendenor.play.settings.account

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.syrabex.play.altsubscription.constants.AltSubscriptionKeys.Payment.PaymentTypes
import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.rest.model.content.Order
import com.zendenor.play.rest.model.content.PromoCodes
import com.zendenor.play.utils.AltUtil
import com.syrabex.play.utils.DateConverter
import com.syrabex.play.utils.LocalizedStrings
import com.syrabex.play.utils.PlanNameUtils
import com.lanvevan.alt.R

class OrderHistoryModel() : BaseObservable(), Parcelable {
    /**
     * Not bindable, so changing it sends no notification. Only bindStatus sets it, and
     * shouldAutoExpand reads it.
     */
    var activeStatus: Boolean = false
    @Bindable
    var isExpanded: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(93)
        }

    /**
     * Holds a color resource id from R.color, not a resolved color value. It stays null until
     * bindStatus runs.
     */
    @Bindable
    var statusColor: Int? = null
        set(value) {
            field = value
            notifyPropertyChanged(173)
        }

    @Bindable
    var price: String? = ""
        set(value) {
            field = value
            notifyPropertyChanged(138)
        }

    @Bindable
    var title: String? = ""
        set(value) {
            field = value
            notifyPropertyChanged(183)
        }

    @Bindable
    var status: String? = ""
        set(value) {
            field = value
            notifyPropertyChanged(172)
        }

    @Bindable
    var displayDate: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(55)
        }

    // Both validity bounds refresh the combined display date binding
    @Bindable
    var validTo: String? = ""
        set(value) {
            field = value
            notifyPropertyChanged(55)
        }

    @Bindable
    var validFrom: String? = ""
        set(value) {
            field = value
            notifyPropertyChanged(55)
        }

    @Bindable
    var paymentMethod: String? = ""
        set(value) {
            field = value
            notifyPropertyChanged(124)
        }

    @Bindable
    var invoiceNumber: String? = ""
        set(value) {
            field = value
            notifyPropertyChanged(90)
        }

    /**
     * Starts GONE and changes only through updateDownloadVisibility.
     */
    @Bindable
    var downloadInvoiceVisibility: Int = View.GONE
        set(value) {
            field = value
            notifyPropertyChanged(62)
        }

    @Bindable
    var promoCode: String? = ""
        set(value) {
            field = value
            notifyPropertyChanged(144)
        }

    @Bindable
    var promoCodeVisibility: Int = View.GONE
        set(value) {
            field = value
            notifyPropertyChanged(145)
        }

    @Bindable
    var paymentMethodVisibility: Int = View.GONE
        set(value) {
            field = value
            notifyPropertyChanged(125)
        }

    @Bindable
    var orderId: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(120)
        }

    /**
     * Not written to the parcel, so a restored copy starts at 0.
     */
    var index: Int = 0

    /** An order in force opens by itself when its page is shown, once. */
    fun shouldAutoExpand(): Boolean = activeStatus && !isExpanded

    // Read order must match writeToParcel
    constructor(parcel: Parcel) : this() {
        // A null string read back becomes "", so a restored promo code or payment method of ""
        // matches the GONE visibility checks.
        price = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        status = parcel.readString() ?: ""
        displayDate = parcel.readString() ?: ""
        validTo = parcel.readString() ?: ""
        validFrom = parcel.readString() ?: ""
        paymentMethod = parcel.readString() ?: ""
        invoiceNumber = parcel.readString() ?: ""
        promoCode = parcel.readString() ?: ""
        orderId = parcel.readString() ?: ""
        // Stored as an int flag, where 1 means true and anything else means false.
        activeStatus = parcel.readInt() == 1
        // readValue keeps a null color as null instead of turning it into 0.
        statusColor = parcel.readValue(Int::class.java.classLoader) as Int?
        downloadInvoiceVisibility = parcel.readInt()
        promoCodeVisibility = parcel.readInt()
        paymentMethodVisibility = parcel.readInt()
    }

    /**
     * Call order matters: bindStatus sets activeStatus, which shouldAutoExpand reads. Each of
     * bindPaymentMethod and bindPromoCode sets its text before computing the matching visibility.
     */
    fun populate(context: Context, order: Order, isActive: Boolean) {
        bindPrice(order)
        bindTitle(order)
        bindStatus(context, order, isActive)
        bindDates(context, order)
        orderId = order.id.toString()
        bindPaymentMethod(order.paymentMethod)
        bindPromoCode(order.promoCodes)
        bindInvoice(order)
    }

    private fun bindInvoice(order: Order) {
        invoiceNumber = order.invoiceNumber
        // The download link shows only when the invoice number is non-null and the stored
        // invoiceDownload flag is true. Either one failing gives GONE.
        if (order.invoiceNumber == null || !AppPreferences.getInstance().getBoolean("invoiceDownload")) {
            updateDownloadVisibility(false)
        } else {
            updateDownloadVisibility(true)
        }
    }

    private fun bindPromoCode(promoCodes: List<PromoCodes>?) {
        // Only the first code is shown. A null or empty list leaves promoCode unchanged, which is
        // "" on a fresh model and hides the row.
        promoCodes?.run {
            if (isNotEmpty()) {
                promoCode = get(0).code ?: ""
            }
        }
        updatePromoCodeVisibility()
    }

    private fun bindPaymentMethod(paymentMethod: String?) {
        this.paymentMethod = AltUtil.formatPaymentMethod(paymentMethod)
        updatePaymentMethodVisibility()
    }

    private fun bindTitle(order: Order) {
        title = order.product.title
    }

    private fun bindPrice(order: Order) {
        // For the two named-plan payment types, compared case-insensitively, the price line shows
        // the plan name instead of an amount.
        this.price = if (order.paymentType.equals(PaymentTypes.getNamedPlanPaymentType(), true) || order.paymentType.equals(PaymentTypes.getOtherNamedPlanPaymentType(), true))
            PlanNameUtils.getPlanName(order.product.id, order.paymentType)
        else {
            StringBuilder().apply {
                // If a symbol exists it is prepended with no space, so a symbol such as € with
                // amount 9.99 gives "€9.99". Otherwise the currency code and a space are used, so
                // EUR gives "EUR 9.99".
                append(if (LocalizedStrings.getCurrencySymbol(order.price.currency).isNotEmpty()) LocalizedStrings.getCurrencySymbol(order.price.currency) else order.price.currency + " ")
                append(order.price.realAmount)
            }.toString()
        }
    }

    private fun bindDates(context: Context, order: Order) {
        // Each bound is reparsed from a year-first pattern with a T separator into a day-first
        // pattern with a space, and seconds are dropped.
        validFrom = DateConverter.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy' 'HH:mm", order.dates.validFrom)
        validTo = DateConverter.changeDateFormat("yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy' 'HH:mm", order.dates.validTo)
        // Assigning validFrom and validTo already fired the same notification. This assignment
        // fires it again with the joined text, "from <to> to" with the localized word in between.
        displayDate = "$validFrom ${context.getString(R.string.to)} $validTo"
    }

    private fun bindStatus(context: Context, order: Order, isActive: Boolean) {
        this.activeStatus = isActive
        // The branches run in order. An active order is always labelled active, whatever its
        // server status.
        status = if (this.activeStatus) {
            statusColor = R.color.color_order_status_active
            context.getString(R.string.active)
        } else if ((order.status.equals("CLOSED", true) || order.status.equals("CANCELED", true) || order.status.equals("ok", true)) && AltUtil.isOrderExpired(order)) {
            statusColor = R.color.color_order_status_expired
            context.getString(R.string.expired)
        } else if (order.status.equals("CLOSED", true)) {
            statusColor = R.color.color_order_status_stopped
            context.getString(R.string.stopped)
        } else {
            statusColor = R.color.color_order_history_header
            ""
        }
    }

    private fun updateDownloadVisibility(any: Boolean) {
        downloadInvoiceVisibility = if (any) View.VISIBLE else View.GONE
    }

    private fun updatePromoCodeVisibility() {
        // Only an exact empty string hides the promo row.
        promoCodeVisibility = if (promoCode == "") View.GONE else View.VISIBLE
    }

    private fun updatePaymentMethodVisibility() {
        paymentMethodVisibility = if (paymentMethod == "") View.GONE else View.VISIBLE
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // With a null parcel every write is skipped, so nothing is written.
        parcel?.writeString(price)
        parcel?.writeString(title)
        parcel?.writeString(status)
        parcel?.writeString(displayDate)
        parcel?.writeString(validTo)
        parcel?.writeString(validFrom)
        parcel?.writeString(paymentMethod)
        parcel?.writeString(invoiceNumber)
        parcel?.writeString(promoCode)
        parcel?.writeString(orderId)
        parcel?.writeInt(if (activeStatus) 1 else 0)
        // writeValue records the type, so a null color survives the round trip.
        parcel?.writeValue(statusColor)
        parcel?.writeInt(downloadInvoiceVisibility)
        parcel?.writeInt(promoCodeVisibility)
        parcel?.writeInt(paymentMethodVisibility)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderHistoryModel?> = object : Parcelable.Creator<OrderHistoryModel?> {
            override fun createFromParcel(parcel: Parcel): OrderHistoryModel? {
                // Delegates to the Parcel constructor, which reads the fields in the order they
                // were written.
                return OrderHistoryModel(parcel)
            }

            override fun newArray(size: Int): Array<OrderHistoryModel?> {
                // Returns an array of nulls of the requested size, as the nullable element type
                // allows.
                return arrayOfNulls(size)
            }
        }
    }

}
