/*
 * Holds a content pack's pricing options, read from JSON through Gson field names, and picks which
 * price strings to display based on couponApplied. With a coupon applied, the discounted price is
 * shown and the former actual price becomes the strikethrough.
 */
package com.syrabex.play.rest.model.content

import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.HashMap

data class Options(@SerializedName("default") var defaultPriceInfo: Default,
                   @SerializedName("footer") var footer: String?,
                   @SerializedName("pg") var pg: Pg?,
                   @SerializedName("poster") var poster: String?,
                   @SerializedName("subtitle") var subtitle: String?,
                   @SerializedName("override_text") var override_text: String?,
                   @SerializedName("pack_type") var pack_type: String?,
                   @SerializedName("currency_mapping") var otherCurrencies: HashMap<String, Default>?,
                   var couponCode: String?,
                   var couponApplied: Boolean = false
) : BaseObservable(),  Serializable {

    /**
     * Builds new Default and Pg copies, but passes the same otherCurrencies map through.
     * couponApplied falls back to false. Throws if pg is null.
     */
    constructor(options: Options) : this(Default(options.defaultPriceInfo), options.footer, Pg(options.pg!!), options.poster, options.subtitle, options.override_text, options.pack_type, options.otherCurrencies, options.couponCode)

    fun getactual():String?{
        return if(couponApplied) defaultPriceInfo.discountedPrice else defaultPriceInfo.actual
    }

    fun getstrikethrough():String?{
        return if(couponApplied) defaultPriceInfo.actual else defaultPriceInfo.strikethrough
    }

    fun getOverriddenTextIfAvailable():String{
        // A non-null override_text wins as is; otherwise the symbol, displayed price and
        // superScript are joined, throwing if getactual() returns null.
        val overrideText= override_text?:defaultPriceInfo.currency_symbol+getactual()!!+defaultPriceInfo.superScript
        return overrideText
    }
}
