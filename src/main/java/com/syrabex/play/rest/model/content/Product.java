/*
 * Represents a purchasable product read from JSON, with validity and description maps, a promotion
 * flag, external identities, options and per-domain Prices. Lookups pick one Prices entry by
 * domain, ignoring case, and can narrow the choice by product id. getPrice(Context) then layers
 * stored discount data onto that entry, and compareTo sorts products by their first price.
 */
package com.syrabex.play.rest.model.content;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.utils.AppUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Response holder of product.
 * 
 */
public class Product extends MMResponse implements Serializable, Comparable<Product> {

	@Expose
	private Map<String, String> validity;

	@Expose
	private Map<String, String> descriptions;

	@Expose
	private boolean promotion;

	@Expose
	private List<ExternalIdentity> external_identity;

	private List<Prices> prices;

	private String mediaTitle;
	@Expose
    private Options options;

	/**
	 * Defaults to "SUBSCRIPTION" until setProductType changes it.
	 */
	private String productType = "SUBSCRIPTION";

	public void setPrices(List<Prices> list) {
		this.prices = list;
	}

	public boolean isPromotion() {
		return promotion;
	}

	public List<ExternalIdentity> getExternalIdentities() {
		return external_identity;
	}

	public void setExternal_identity(List<ExternalIdentity> external_identity) {
		this.external_identity = external_identity;
	}

	public Map<String, String> getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(Map<String, String> descriptions) {
		this.descriptions = descriptions;
	}

	public Map<String, String> getValidity() {
		return validity;
	}

	public void setValidity(Map<String, String> validity) {
		this.validity = validity;
	}

	public Product() {
		// Both maps start empty, so their getters return non-null until a setter or parsed JSON
		// replaces them.
		validity = new HashMap<>();
		descriptions = new HashMap<>();

	}

    @Override
    public int compareTo(@NonNull Product product) {
	    // Sorts ascending by the truncated first real amount: 199 against 99 yields 100, so this
	    // product sorts after; "9.99" and "9.5" both become 9 and tie. Both products need a
	    // non-empty price list with a numeric real amount.
	    int newPrice = (int) Float.parseFloat(product.getPriceList().get(0).getRealAmount());
	    int oldPrice = (int) Float.parseFloat(this.getPriceList().get(0).getRealAmount());
        return oldPrice - newPrice;
    }

	public Prices getPrice(String domain) {
		Map<String, Prices> map = new HashMap<String, Prices>();
		for (Prices price : prices) {
			// Lowercased keys make the match ignore case, and when two prices share a domain the
			// later one wins; a null domain, in a price or as the argument, throws.
			map.put(price.getDomain().toLowerCase(), price);
		}
		return map.get(domain.toLowerCase());
	}
	
	public Prices getPrice(int product_id, String domain) {
		Map<String, Prices> map = new HashMap<String, Prices>();
		for (Prices price : prices) {
			// Works like getPrice(String), except that only prices with this product id are kept.
			if(price.getProduct_id() == product_id){
			map.put(price.getDomain().toLowerCase(), price);
			}
		}
		return map.get(domain.toLowerCase());
	}
	
	public List<Prices> getPriceList() {
		return prices;
	}

	public Prices getPrice(Context context) {
		if (context != null) {
			Prices price = getPrice(AppUtils.getDomain());
			Map<String, Map<String, String>> discount = (Map<String, Map<String, String>>) AppPreferences.getInstance().getObject("discountPrices", Map.class);
			if (discount != null && price != null) {
				// Discount data maps product id text to values; for id 42, currency "usd" and
				// {"42": {"USD": "2.00"}}, the discount amount becomes "2.00".
				if (discount.get(String.valueOf(this.getId())) != null) {
					// A non-empty overrideText is stored and returned at once, so discount amount
					// and description are skipped.
					if (!TextUtils.isEmpty(discount.get(String.valueOf(this.getId())).get("overrideText"))){
						price.setOverriden_text(discount.get(String.valueOf(this.getId())).get("overrideText"));
						return price;
					}
					// These setters change the Prices object inside the prices list, so later
					// lookups on this product return it with these values.
					price.setDiscountAmount(discount.get(String.valueOf(this.getId())).get(price.getCurrency().toUpperCase()));
					price.setDescription(discount.get(String.valueOf(this.getId())).get("description"));
				}
			}
			return price;
		}
		return null;
	}
	public String getMediaTitle() {
		return mediaTitle;
	}

	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
}
