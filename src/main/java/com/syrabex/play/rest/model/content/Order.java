/*
 * Describes one purchase order as read from JSON: who placed it, which product and price it used,
 * its payment, processing and cancellation states, and any promo codes applied. @SerializedName
 * gives the JSON key wherever it differs from the field name. Only media and cancelStatus can be
 * changed after parsing, through their setters, and the other fields are read-only.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import com.zendenor.play.rest.model.content.PromoCodes;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

    private int id;
    @SerializedName("account")
    private int accountId;
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("product")
    private Product product;
    @SerializedName("price")
    private Prices price;
    private Dates dates;
    private String status;
    @SerializedName("ppStatus")
    private String ppStatus;
    @SerializedName("media")
    private int media;
    @SerializedName("payment_method")
    private String paymentMethod;
    @SerializedName("is_subscription")
    private boolean isSubscription;
    @SerializedName("cancelStatus")
    private String cancelStatus;
    private String invoiceNumber;
    @SerializedName("promocodes")
    private List<PromoCodes> promoCodes;

    public int getMedia() {
        return media;
    }

    public void setMedia(int media) {
        this.media = media;
    }

    public int getId() {
        return id;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Product getProduct() {
        return product;
    }

    public Prices getPrice() {
        return price;
    }

    public Dates getDates() {
        return dates;
    }

    public String getStatus() {
        return status;
    }

    public String getPpStatus() {
        return ppStatus;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public List<PromoCodes> getPromoCodes() {
        return promoCodes;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isSubscription() {
        return isSubscription;
    }
}
