/*
 * Holds the pricing and display options of a content item, filled from JSON by Gson and bound to
 * views as an observable. The couponApplied flag switches which price fields the getters return,
 * and the text getters join the currency symbol, the chosen price and the superscript.
 */
package com.zendenor.play.rest.model.content

import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Options (
        @SerializedName("default")
        var defaultPriceInfo: Default,
        @SerializedName("footer")
        var footer: String?,
        @SerializedName("pg")
        var pg: Pg?,
        @SerializedName("poster")
        var poster: String?,
        @SerializedName("subtitle")
        var subtitle: String?,
        @SerializedName("override_text")
        var override_text: String?,
        @SerializedName("pack_type")
        var pack_type: String?,
        @SerializedName("currency_mapping")
        var otherCurrencies: HashMap<String, Default>?,
        var couponCode: String?,
        var couponApplied: Boolean = false): BaseObservable(), Serializable{

    /**
     * Copies the options into a new Default and Pg, so pg must be non-null or this throws; the
     * currency map is passed as the same reference, and couponApplied resets to false.
     */
    constructor(options: Options) : this(Default(options.defaultPriceInfo),
            options.footer,
            Pg(options.pg!!),
            options.poster,
            options.subtitle,
            options.override_text,
            options.pack_type,
            options.otherCurrencies,
            options.couponCode)

    // With a coupon applied the discounted price is shown and the regular price is struck through
    fun getactual() : String? = if (couponApplied) defaultPriceInfo.discountedPrice else defaultPriceInfo.actual
    fun getstrikethrough() : String? = if (couponApplied) defaultPriceInfo.actual else defaultPriceInfo.strikethrough
    /**
     * With symbol "$", price "4" and superscript "99", this gives "$499".
     */
    fun getPriceText() : String = defaultPriceInfo.currency_symbol + getactual() + defaultPriceInfo.superScript
    fun getPriceTextWithoutSuperScript() : String = defaultPriceInfo.currency_symbol + getactual()
    /**
     * Any non-null override_text wins, even an empty one.
     */
    fun getOverriddenTextIfAvailable() : String = override_text ?: getPriceText()

}
