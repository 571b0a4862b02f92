/*
 * Holds one payment provider option with Gson fields, usable with both Android data binding and
 * Parcel transfer. Nested providers sit in provider_list and go through the same Parcel creator
 * recursively. The linked flag and the link text are observable properties, and each has an alias
 * whose setter writes through to it, so bindings on either name get notified. The Parcel
 * constructor must read values in the exact order writeToParcel writes them, with the two
 * observable values coming last.
 */
package com.zendenor.play.altsubscription.model

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import com.zendenor.analytics.EventClientModel
import com.zendenor.play.altsubscription.model.amazonpay.AmazonBalanceResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.google.gson.annotations.Expose

data class PaymentProviders(
    @Expose var auto_renewal: Boolean,
    @Expose var onetime_to_autorenew: Boolean? = null,
    @Expose var auth_amount: Int?,
    @Expose var confirmation_desc: String,
    @Expose var confirmation_link_title: String,
    @Expose var confirmation_link_url: String,
    @Expose var confirmation_title: String,
    @Expose var domain: MutableList<String>,
    @Expose var logo: String,
    @Expose var one_time: Boolean,
    @Expose var product: MutableList<String>,
    @Expose var promotional: Boolean,
    @Expose var provider_list: MutableList<PaymentProviders>,
    @Expose var showLinkLayout: Boolean,
    @Expose var title: String,
    @Expose var type: String,
    @Expose var unique_id: String,
    @Expose var payment_processing: Boolean,
    @Expose var payment_method: String,
    @Expose var amount: Int,
    @Expose var currency: String,
    @Expose var user_confirmation: Boolean,
    var analytics: ArrayList<EventClientModel>?,
) : BaseObservable(), Parcelable {

    /**
     * Properties declared in the class body, such as this one and the two observable values below,
     * are left out of the data class's equals, hashCode, toString and copy.
     */
    @Expose
    var amazonBalanceResponse: AmazonBalanceResponse? = null


    @get:Bindable
    var is_pg_linked: Boolean = false
        set(value) {
            field = value
            // pg_linked reads and writes this same field.
            notifyPropertyChanged(1)
        }

    @get:Bindable
    var pg_linked: Boolean
        get() {
            return is_pg_linked
        }
        set(value) {
            // Goes through the is_pg_linked setter, so one write fires two notifications, id 1 and
            // then 133.
            is_pg_linked = value
            notifyPropertyChanged(133)
        }

    @get:Bindable
    var pg_link_text: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(132)
        }

    /**
     * The Bindable dependency on pg_link_text lets expressions bound to link_text refresh when
     * pg_link_text changes.
     */
    @get:Bindable("pg_link_text")
    var link_text: String
        get() {
            return pg_link_text
        }
        set(value) {
            // Delegates to the pg_link_text setter, so id 132 fires before 104.
            pg_link_text = value
            notifyPropertyChanged(104)
        }

    companion object CREATOR : Parcelable.Creator<PaymentProviders> {
        /**
         * Binding adapter for the loadImageUsingUrl attribute that ignores a null view. The image
         * skips Glide's disk cache, gets no transformation and is requested at its original size
         * instead of the view's size.
         */
        @JvmStatic
        @BindingAdapter("loadImageUsingUrl")
        fun loadImage(view: ImageView?, url: String?) {
            if (view != null) {
                Glide.with(view.context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontTransform()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(view)
            }
        }

        override fun createFromParcel(parcel: Parcel): PaymentProviders {
            return PaymentProviders(parcel)
        }

        override fun newArray(size: Int): Array<PaymentProviders?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null auth_amount reads as 0, the same value writeToParcel stores for it.
     */
    fun getAuthAmount(): Int = auth_amount ?: 0

    /**
     * Moving a read here or a write in writeToParcel shifts every later field. Null strings become
     * empty. The !! calls rely on writeToParcel receiving non-null domain, product and
     * provider_list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createStringArrayList()!!,
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.createStringArrayList()!!,
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(CREATOR)!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(EventClientModel.CREATOR),
    ) {
        // Read after the constructor arguments, matching the last two writes.
        is_pg_linked = parcel.readByte() != 0.toByte()
        pg_link_text = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (auto_renewal) 1 else 0)
        // Null and false are both written as 0, so a null onetime_to_autorenew comes back as
        // false.
        parcel.writeByte(if (onetime_to_autorenew == true) 1 else 0)
        parcel.writeInt(auth_amount ?: 0)
        parcel.writeString(confirmation_desc)
        parcel.writeString(confirmation_link_title)
        parcel.writeString(confirmation_link_url)
        parcel.writeString(confirmation_title)
        parcel.writeStringList(domain)
        parcel.writeString(logo)
        parcel.writeByte(if (one_time) 1 else 0)
        parcel.writeStringList(product)
        parcel.writeByte(if (promotional) 1 else 0)
        parcel.writeTypedList(provider_list)
        parcel.writeByte(if (showLinkLayout) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(unique_id)
        parcel.writeByte(if (payment_processing) 1 else 0)
        parcel.writeString(payment_method)
        parcel.writeInt(amount)
        parcel.writeString(currency)
        parcel.writeByte(if (user_confirmation) 1 else 0)
        // A null analytics list is written as a null marker, and createTypedArrayList turns it
        // back into null.
        parcel.writeTypedList(analytics)
        parcel.writeByte(if (is_pg_linked) 1 else 0)
        parcel.writeString(pg_link_text)
    }

    override fun describeContents(): Int {
        return 0
    }
}
