/*
 * Looks up the display name for a payment type in the current config's payment providers.
 */
package com.syrabex.play.utils;

import com.syrabex.play.datamanager.ConfigLoader;
import com.syrabex.play.rest.model.content.AppConfig;
import com.syrabex.play.rest.model.content.PaymentProviders;

/**
 * The name an order of a plan billed by a partner is shown with instead of its price: the title of
 * the config's payment provider of that payment type (the type itself when the config has none).
 */
public class PlanNameUtils {

    /**
     * productId does not affect the result. The first provider whose unique id equals the payment
     * type, case ignored, supplies the title. With no config or no match the type itself is
     * returned, and a null type gives an empty string.
     */
    public static String getPlanName(Integer productId, String paymentType) {
        AppConfig config = ConfigLoader.getConfig().getValue();
        if (config != null && config.getPaymentConfig() != null && config.getPaymentConfig().getPaymentProviders() != null) {
            for (PaymentProviders provider : config.getPaymentConfig().getPaymentProviders()) {
                if (paymentType != null && paymentType.equalsIgnoreCase(provider.getUniqueId())) {
                    return provider.getTitle();
                }
            }
        }
        return paymentType == null ? "" : paymentType;
    }
}
