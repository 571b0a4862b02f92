/*
 * Gson-mapped order record linking an account and a media id to the purchased Product and chosen
 * Prices, with payment type and method, subscription flag, status strings, transaction id and
 * promo codes. Identity rests on id alone: equals and hashCode both use only that field, so orders
 * with matching ids act as one key in sets and maps whatever else differs. Setters exist only for
 * cancel status, invoice number, media, start date, promo codes and the subscription flag.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Order implements Serializable {

    /**
     * Defaults to 0, so orders whose id was never set all compare equal.
     */
    @SerializedName("id")
    private int id = 0;
    @SerializedName("account")
    private int accountId;
    @SerializedName("media")
    private int media;
    @SerializedName("product")
    private Product product;
    @SerializedName("price")
    private Prices price;

    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("payment_method")
    private String paymentMethod;
    @SerializedName("is_subscription")
    private boolean isSubscription;
    @SerializedName("ppStatus")
    private String ppStatus;
    @SerializedName("cancelStatus")
    private String cancelStatus;
    @SerializedName("TransactionId")
    private String transactionId;
    @SerializedName("promocodes")
    private List<PromoCodes> promoCodes;

    /**
     * These four fields carry no SerializedName, so any JSON mapping uses the field names as they
     * stand.
     */
    private Dates dates;
    private String status;
    private String invoiceNumber;
    private String orderStartDate;




    public Order(){
    }

    /**
     * Builds an order with only its id set, which is enough for equality checks and lookups in
     * hashed collections.
     */
    public Order(int id){
        this.id = id;
    }
    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        // Requires the exact same class, so a subclass instance never equals a plain Order even
        // with the same id.
        if(obj == null || getClass() != obj.getClass())
            return false;
        Order order = (Order) obj;
        return id == order.id;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public Dates getDates(){
        return dates;
    }

    public int getId() {
        return id;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public int getMedia(){
        return media;
    }

    public String getOrderStartDate() {
        return orderStartDate;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPpStatus() {
        return ppStatus;
    }

    public Prices getPrice() {
        return price;
    }

    public Product getProduct(){
        return product;
    }

    public List<PromoCodes> getPromoCodes() {
        return promoCodes;
    }

    public String getStatus(){
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setMedia(int media) {
        this.media = media;
    }

    public void setOrderStartDate(String orderStartDate) {
        this.orderStartDate = orderStartDate;
    }

    public void setPromoCodes(List<PromoCodes> promoCodes) {
        this.promoCodes = promoCodes;
    }

    public void setSubscription(boolean subscription) {
        isSubscription = subscription;
    }
}
