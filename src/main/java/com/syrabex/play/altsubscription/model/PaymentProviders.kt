/*
 * Holds one payment option that Gson reads from JSON through its @Expose fields. It is observable
 * for data binding and can be passed between Android components as a Parcelable. Providers can
 * nest further providers in provider_list, and the shared CREATOR writes and rebuilds these
 * recursively. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them. Binding layouts observe pg_linked and link_text, whose setters update the backing
 * constructor properties and notify listeners.
 */
package com.syrabex.play.altsubscription.model

import androidx.databinding.BaseObservable
import android.os.Parcel
import android.os.Parcelable
import com.syrabex.play.altsubscription.model.amazonpay.AmazonBalanceResponse
import com.google.gson.annotations.Expose

data class PaymentProviders(@Expose
                       var auto_renewal: Boolean,
                       @Expose
                       var confirmation_desc: String,
                       @Expose
                       var confirmation_link_title: String,
                       @Expose
                       var confirmation_link_url: String,
                       @Expose
                       var confirmation_title: String,
                       @Expose
                       var domain: MutableList<String>,
                       @Expose
                       var logo: String,
                       @Expose
                       var one_time: Boolean,
                       @Expose
                       var product: MutableList<String>,
                       @Expose
                       var promotional: Boolean,
                       @Expose
                       var provider_list: MutableList<PaymentProviders>,
                       @Expose
                       var showLinkLayout: Boolean,
                       @Expose
                       var title: String,
                       @Expose
                       var type: String,
                       @Expose
                       var unique_id: String,
                       @Expose
                       var amount: Int,
                       @Expose
                       var currency: String,
                       @Expose
                       var user_confirmation :Boolean,
                            var is_pg_linked : Boolean = false,
                            var pg_link_text : String = ""
) : BaseObservable(), Parcelable {

    // Has no backing field of its own and forwards to is_pg_linked, so writing is_pg_linked
    // directly changes the value without notifying bound views.
    var pg_linked: Boolean
        get() = is_pg_linked
        set(value) {
            is_pg_linked = value
            // data binding id of this property
            notifyPropertyChanged(21)
        }

    // Forwards to pg_link_text the same way, so only writes made through link_text reach bound
    // views.
    var link_text: String
        get() = pg_link_text
        set(value) {
            pg_link_text = value
            // data binding id of this property
            notifyPropertyChanged(86)
        }

    // Declared in the body, so the parcel does not carry it and copy, equals and hashCode ignore
    // it.
    @Expose
    var amazonBalanceResponse: AmazonBalanceResponse? = null


    // Each read mirrors one write in writeToParcel, in the same position. Booleans come back from
    // a single byte, and any nonzero byte means true, so a true auto_renewal written as 1 reads
    // back as true.
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.createStringArrayList(),
            parcel.readByte() != 0.toByte(),
            parcel.createTypedArrayList(CREATOR),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readString()) {
    }

    // This order defines the parcel layout. A new field needs a write here and a read at the same
    // position in the parcel constructor, or every later field is read from the wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (auto_renewal) 1 else 0)
        parcel.writeString(confirmation_desc)
        parcel.writeString(confirmation_link_title)
        parcel.writeString(confirmation_link_url)
        parcel.writeString(confirmation_title)
        parcel.writeStringList(domain)
        parcel.writeString(logo)
        parcel.writeByte(if (one_time) 1 else 0)
        parcel.writeStringList(product)
        parcel.writeByte(if (promotional) 1 else 0)
        // Each nested provider is written through its own writeToParcel, recursing into its
        // provider_list.
        parcel.writeTypedList(provider_list)
        parcel.writeByte(if (showLinkLayout) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(unique_id)
        parcel.writeInt(amount)
        parcel.writeString(currency)
        parcel.writeByte(if (user_confirmation) 1 else 0)
        parcel.writeByte(if (is_pg_linked) 1 else 0)
        parcel.writeString(pg_link_text)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The Parcelable contract looks for a member named CREATOR, and the parcel constructor also
    // passes it to createTypedArrayList to rebuild nested providers.
    companion object CREATOR : Parcelable.Creator<PaymentProviders> {
        override fun createFromParcel(parcel: Parcel): PaymentProviders {
            return PaymentProviders(parcel)
        }

        override fun newArray(size: Int): Array<PaymentProviders?> {
            return arrayOfNulls(size)
        }
    }


}
