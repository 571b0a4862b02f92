/*
 * Gson-mapped price entry for one product in one domain, holding amount, list price, and real and
 * recurring values as strings, plus currency, override text, price sheet id and name, a free flag
 * and a product id. Each amount getter falls back from an amount field to its price twin when the
 * former is null. The discount amount and description are not mapped from JSON;
 * Product.getPrice(Context) fills them from stored discount data.
 */
package com.zendenor.play.rest.model.content;

import android.text.TextUtils;

import com.zendenor.play.v1.ErrorLogger;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Prices implements Serializable {

    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("domain")
    private String domain;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("real_amount")
    private String real_amount;
    @Expose
    @SerializedName("real_price")
    private String real_price;
    @Expose
    @SerializedName("recurring_amount")
    private String recurring_amount;
    @Expose
    @SerializedName("recurring_price")
    private String recurring_price;
    @Expose
    @SerializedName("real_recurring_amount")
    private String real_recurring_amount;
    @Expose
    @SerializedName("real_recurring_price")
    private String real_recurring_price;
    @Expose
    @SerializedName("overriden_text")
    private String overriden_text;
    @Expose
    @SerializedName("pricesheet_id")
    private String pricesheet_id;
    @Expose
    @SerializedName("pricesheet_name")
    private String pricesheet_name;
    @Expose
    @SerializedName("is_free")
    private boolean is_free;
    @Expose
    @SerializedName("product_id")
    private int product_id;

    /**
     * Neither field is exposed or given a SerializedName; both are set only through their setters.
     */
    private String discount_amount, description;


    /**
     * Returns amount, or price when amount is null; an empty amount string is still returned as
     * is.
     */
    public String getAmount() {
        return amount == null ? price : amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }
    public String getDiscountAmount() {
        return discount_amount;
    }

    public String getDomain() {
        return domain;
    }

    public String getOverriden_text() {
        return overriden_text;
    }

    public String getPriceSheetId() {
        return pricesheet_id;
    }

    public String getPriceSheetName() {
        return pricesheet_name;
    }

    public int getProduct_id() {
        return product_id;
    }

    /**
     * Picks real_amount, or real_price when that is null, then tidies it for display. A value with
     * no dot is returned as given; otherwise it is reformatted to at most two decimals and a zero
     * fraction is dropped. For example "12.00" formats to "12" and is returned, while "12.5" stays
     * "12.5".
     */
    public String getRealAmount() {
        String tempAmount = real_amount == null ? real_price : real_amount;
        if(!TextUtils.isEmpty(tempAmount) && tempAmount.contains(".")){
            try {
                int index = tempAmount.indexOf(".");
                // A US number format keeps the dot as the decimal separator, so the dot index
                // found in the input still lines up with the formatted text.
                DecimalFormat formatter = (DecimalFormat)
                        NumberFormat.getNumberInstance(Locale.US);
                formatter.applyPattern
                        ("#.##");
                tempAmount = formatter.format(Float.parseFloat(tempAmount));
                // Cuts at the input's dot position when the digits after it are all zero. If
                // formatting already removed the fraction, the string is no longer than index and
                // this test is skipped.
                if (tempAmount.length() > index && Integer.parseInt(tempAmount.substring(index + 1)) == 0){
                    return tempAmount.substring(0,index);
                }
            } catch (Exception e) {
                e.printStackTrace();
        ErrorLogger.ErrorLogger.d(e);
            }
        }

        return tempAmount;
    }

    /**
     * Like getAmount, these fall back to the price field when the amount field is null, with no
     * reformatting.
     */
    public String getRealRecurringAmount() {
        return real_recurring_amount == null ? real_recurring_price : real_recurring_amount;
    }

    public String getRecurringAmount() {
        return recurring_amount == null ? recurring_price : recurring_amount;
    }

    public boolean isFree() {
        return is_free;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public void setDiscountAmount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setOverriden_text(String overriden_text) {
        this.overriden_text = overriden_text;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    @Override
    public String toString() {
        return "Prices{" +
                "currency='" + currency + '\'' +
                ", domain='" + domain + '\'' +
                ", amount='" + amount + '\'' +
                ", price='" + price + '\'' +
                ", real_amount='" + real_amount + '\'' +
                ", real_price='" + real_price + '\'' +
                ", recurring_amount='" + recurring_amount + '\'' +
                ", recurring_price='" + recurring_price + '\'' +
                ", real_recurring_amount='" + real_recurring_amount + '\'' +
                ", real_recurring_price='" + real_recurring_price + '\'' +
                ", overriden_text='" + overriden_text + '\'' +
                ", pricesheet_id='" + pricesheet_id + '\'' +
                ", pricesheet_name='" + pricesheet_name + '\'' +
                ", is_free=" + is_free +
                ", product_id=" + product_id +
                ", discount_amount='" + discount_amount + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
