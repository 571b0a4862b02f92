/*
 * Holds one product price for a domain as read from JSON, plus a discount amount and description
 * that Product.getPrice(Context) sets afterwards. Each amount getter chooses between two JSON
 * spellings of one value and prefers the *_amount field whenever it is non-null. getRealAmount
 * also trims the number for display.
 */
package com.syrabex.play.rest.model.content;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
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
	@SerializedName("amount")
	private String amount;

	@Expose
	@SerializedName("recurring_amount")
	private String recurring_amount;

	@Expose
	@SerializedName("real_amount")
    private String real_amount;

	@Expose
	@SerializedName("real_recurring_amount")
    private String real_recurring_amount;

	@Expose
	@SerializedName("product_id")
	private int product_id;

	@Expose
	@SerializedName("is_free")
	private boolean is_free;

	@Expose
	@SerializedName("domain")
	private String domain;

	@Expose
	@SerializedName("pricesheet_name")
	private String pricesheet_name;

	@Expose
	@SerializedName("pricesheet_id")
	private String pricesheet_id;

	@Expose
	@SerializedName("overriden_text")
	private String overriden_text;

	private String discount_amount;

	@Expose
	@SerializedName("price")
	private String price;

	@Expose
	@SerializedName("recurring_price")
	private String recurring_price;

	@Expose
	@SerializedName("real_price")
	private String real_price;

	@Expose
	@SerializedName("real_recurring_price")
	private String real_recurring_price;

	private String description;

	public int getProduct_id() {
		return product_id;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDomain() {
		return domain;
	}

	public String getAmount() {
		// An empty but non-null amount is returned as is, and price is used only when amount is
		// null.
		return amount == null ? price : amount;
	}

	public String getRealAmount() {
		String realPrice = real_amount == null ? real_price : real_amount;
        if (!TextUtils.isEmpty(realPrice)) {
            if (realPrice.contains(".")) {
                try {
                    // pos is the dot's index in the unformatted text and is reused below against
                    // the formatted text.
                    int pos = realPrice.indexOf(".");
                    DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                    df.applyPattern("#.##");
                    // Pattern #.## in Locale.US rounds to two decimals and drops trailing zeros,
                    // so "12.50" gives "12.5" and "12.00" gives "12".
                    realPrice = df.format(Float.parseFloat(realPrice));

                    // For "12.5" with pos 2 the digits after index 2 are "5", which is non-zero,
                    // so they stay; "12" is not longer than pos and passes through unchanged.
                    if (realPrice.length() > pos) {
                        int subPart = Integer.parseInt(realPrice.substring(pos + 1));
                        if (subPart == 0) {
                            realPrice = realPrice.substring(0, pos);
                        }
                    }
                } catch (Exception e) {
                    // Any failure returns the value reached so far, which is the unformatted text
                    // if parsing failed, after the exception is printed and sent to Crashlytics.
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        }
        return realPrice;
	}

	public String getRecurringAmount() {
		return recurring_amount == null ? recurring_price : recurring_amount;
	}

	public String getRealRecurringAmount() {
		return real_recurring_amount == null ? real_recurring_price : real_recurring_amount;
	}

    public String getPriceSheetId() {
        return pricesheet_id;
    }

    public String getPriceSheetName() {
        return pricesheet_name;
    }

    public boolean isFree() {
		return is_free;
	}

	public String getDiscountAmount() {
		return discount_amount;
	}

	public void setDiscountAmount(String discount_amount) {
		this.discount_amount = discount_amount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setReal_amount(String real_amount) {
		this.real_amount = real_amount;
	}

	public void setOverriden_text(String overide_text) {
		this.overriden_text = overide_text;
	}

	public String getOverriden_text() {
		return this.overriden_text;
	}

}
