/*
 * Builds the order body through chained constructors: every form runs the four-argument one for
 * product, price sheet, payment type and platform, then adds its extra keys. Fields left unset
 * stay null and Gson leaves them out of the JSON.
 */
package com.syrabex.play.rest.requests;

/**
 * Request body of POST accounts/orders. The renewal forms also carry the expiry timestamp and id
 * of the current order; the TVOD forms carry the media id; the voucher forms the promo code.
 * Unset keys are left out.
 */
public class OrderCreateRequest {
    private String expiry_timestamp;
    private String order_id;
    private String product_id;
    private String price_sheet_id;
    private String payment_type;
    private String platform;
    private String promo_code;
    /**
     * Boxed so that forms without a media id send no media key rather than 0.
     */
    private Integer media;

    public OrderCreateRequest(String productId, String priceSheetId, String paymentType, String platform) {
        this.product_id = productId;
        this.price_sheet_id = priceSheetId;
        this.payment_type = paymentType;
        this.platform = platform;
    }

    public OrderCreateRequest(String productId, String priceSheetId, String paymentType, String platform, int mediaId) {
        this(productId, priceSheetId, paymentType, platform);
        this.media = mediaId;
    }

    public OrderCreateRequest(String productId, String priceSheetId, String paymentType, String platform, String promoCode) {
        this(productId, priceSheetId, paymentType, platform);
        this.promo_code = promoCode;
    }

    /**
     * Runs the promo form first, so promo_code and media are both set.
     */
    public OrderCreateRequest(String productId, String priceSheetId, String paymentType, String platform, String promoCode, int mediaId) {
        this(productId, priceSheetId, paymentType, platform, promoCode);
        this.media = mediaId;
    }

    /**
     * Here the product id is the third argument, after the expiry timestamp and the order id.
     */
    public OrderCreateRequest(String expiryTimestamp, String orderId, String productId, String priceSheetId, String paymentType, String platform) {
        this(productId, priceSheetId, paymentType, platform);
        this.expiry_timestamp = expiryTimestamp;
        this.order_id = orderId;
    }

    /**
     * Chains 7 to 6 to 4 arguments: the base four fields are set, then expiry and order id, then
     * promo_code.
     */
    public OrderCreateRequest(String expiryTimestamp, String orderId, String productId, String priceSheetId, String paymentType, String platform, String promoCode) {
        this(expiryTimestamp, orderId, productId, priceSheetId, paymentType, platform);
        this.promo_code = promoCode;
    }
}
