/*
 * Purchasable product built on MMResponse, inheriting its id and titles, and adding a promotion
 * flag, options, validity and description maps, external identities, a product type and a list of
 * per-domain Prices. The getPrice overloads pick one entry from that list: by domain, by product
 * id and domain, or by the current domain with stored discounts applied. Products sort by the
 * whole-number part of their first price's real amount.
 */
package com.zendenor.play.rest.model.content;

import android.content.Context;
import android.text.TextUtils;

import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.utils.AltUtil;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product
 * <p>
 * Contain data for product details
 */

public class Product extends MMResponse implements Comparable<Product>, Serializable {

    @Expose
    private boolean promotion;

    @Expose
    private Options options;

    /**
     * Validity and descriptions start as empty maps until a setter or mapping replaces them.
     */
    @Expose
    private Map<String, String> validity = new HashMap<>();

    @Expose
    private Map<String, String> descriptions = new HashMap<>();

    @Expose
    private List<ExternalIdentity> external_identity;

    /**
     * Starts as "SUBSCRIPTION" unless setProductType changes it.
     */
    private String productType = "SUBSCRIPTION";

    private List<Prices> prices;

    private String mediaTitle;

    public Map<String, String> getDescriptions() {
        return descriptions;
    }

    public List<ExternalIdentity> getExternalIdentities() {
        return external_identity;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public Options getOptions() {
        return options;
    }

    /**
     * Indexes the list by lower-cased domain, so when two entries share a domain the later one
     * wins. It then looks up the lower-cased argument and returns null when the list is absent or
     * nothing matches.
     */
    public Prices getPrice(String domain) {

        Map<String ,Prices> prices = new HashMap<>();
       if (this.prices != null) {

            for (Prices price : this.prices) {
                prices.put(price.getDomain().toLowerCase(), price);
            }
        }
        return prices.get(domain.toLowerCase());
    }

    public List<Prices> getPriceList() {
        return prices;
    }

    public String getProductType() {
        return productType;
    }

    public Map<String, String> getValidity() {
        return validity;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public void setDescriptions(Map<String, String> descriptions) {
        this.descriptions = descriptions;
    }

    public void setExternal_identity(List<ExternalIdentity> external_identity) {
        this.external_identity = external_identity;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setPrices(List<Prices> price) {
        this.prices = price;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setValidity(Map<String, String> validity) {
        this.validity = validity;
    }

    @Override
    public String toString() {
        return "Product{" +
                "promotion=" + promotion +
                ", options=" + options +
                ", prices=" + prices +
                ", external_identity=" + external_identity +
                ", validity=" + validity +
                ", descriptions=" + descriptions +
                ", productType='" + productType + '\'' +
                ", mediaTitle='" + mediaTitle + '\'' +
                '}';
    }

    @Override
    public int compareTo(Product o) { //in ascending order
        float previous = Float.parseFloat(o.getPriceList().get(0).getRealAmount());
        float current = Float.parseFloat(getPriceList().get(0).getRealAmount());
        return (int) current - (int) previous;
    }

    /**
     * Same domain lookup as getPrice(String), but only over entries whose product_id equals
     * vPackageId; a later match for a domain replaces an earlier one.
     */
    public Prices getPrice(int vPackageId, String domain) {

        Map<String, Prices> priceMap = new HashMap<>();
        for (Prices temp : prices) {
            if (temp.getProduct_id() == vPackageId) {
                priceMap.put(temp.getDomain().toLowerCase(), temp);
            }
        }
        return priceMap.get(domain.toLowerCase());
    }

    // Applies any stored discount or override text for this product to the price of the current domain
    public Prices getPrice(Context context) {
        // The context acts only as a guard: a null context returns null, and the value is
        // otherwise unused.
        if (context != null) {
            Prices price = getPrice(AltUtil.getCurrentDomain());
            Map discountPrices = (Map) AppPreferences.getInstance().getObject("discountPrices", Map.class);
            // Discounts are keyed by this product's id as a string, so id 42 looks up "42".
            if (discountPrices != null && price != null && discountPrices.get(String.valueOf(getId())) != null) {
                Map discount = (Map) discountPrices.get(String.valueOf(getId()));
                // A non-empty override text wins and leaves the discount fields untouched;
                // otherwise the discount amount is read under the upper-cased currency code.
                if (!TextUtils.isEmpty((CharSequence) discount.get("overrideText"))) {
                    // These setters change the Prices object held in this product's own list, so
                    // the discount stays on it for later calls.
                    price.setOverriden_text((String) discount.get("overrideText"));
                } else {
                    price.setDiscountAmount((String) discount.get(price.getCurrency().toUpperCase()));
                    price.setDescription((String) discount.get("description"));
                }
            }
            return price;
        }
        return null;
    }
}
