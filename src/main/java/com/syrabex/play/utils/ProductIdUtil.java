/*
 * Finds the store product id of a title's rental price. It walks from pricing to products to the
 * price list and matches each price's domain against the device country from AppUtils.
 */
package com.syrabex.play.utils;

import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.rest.model.content.MediaPricing;
import com.syrabex.play.rest.model.content.Prices;
import com.syrabex.play.rest.model.content.Product;

import java.util.List;

/**
 * The product id under which a title is sold (TVOD): the product_id of the price for the user's
 * country in the first product of the first pricing entry (the latest episode's for a series).
 */
public final class ProductIdUtil {

    private ProductIdUtil() {
    }

    /** 0 when the title carries no such price. */
    public static int getProductId(MediaModel media) {
        // media must not be null. A series with a latest episode is priced through that episode,
        // and the title's own pricing is then not read.
        MediaModel priced = media.getLatest_episode() != null ? media.getLatest_episode() : media;
        List<MediaPricing> pricing = priced.getPricing();
        if (pricing == null || pricing.isEmpty() || pricing.get(0).getProducts() == null
                || pricing.get(0).getProducts().isEmpty()) {
            return 0;
        }
        Product product = pricing.get(0).getProducts().get(0);
        if (product.getPriceList() == null) {
            return 0;
        }
        String country = AppUtils.getCountryCode();
        for (Prices price : product.getPriceList()) {
            // The first price whose domain equals the country code, case ignored, wins. A null
            // country code matches nothing, so the result is then 0.
            if (price.getDomain() != null && price.getDomain().equalsIgnoreCase(country)) {
                return price.getProduct_id();
            }
        }
        return 0;
    }
}
