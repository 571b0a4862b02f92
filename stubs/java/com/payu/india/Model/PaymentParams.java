// Stand-in for the PayU India SDK's PaymentParams: the merchant, order, customer and payment-instrument fields of one payment.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentParams implements Parcelable {
    private String key;
    private String txnId;
    private String amount;
    private String productInfo;
    private String firstName;
    private String lastName;
    private String email;
    private String surl;
    private String furl;
    private String userCredentials;
    private String udf1;
    private String udf2;
    private String udf3;
    private String udf4;
    private String udf5;
    private String offerKey;
    private String hash;
    private String cardNumber;
    private String cardName;
    private String nameOnCard;
    private String expiryMonth;
    private String expiryYear;
    private String cvv;
    private String cardToken;
    private String bankCode;
    private String vpa;
    private int storeCard;

    public PaymentParams() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public String getUserCredentials() {
        return userCredentials;
    }

    public void setUserCredentials(String userCredentials) {
        this.userCredentials = userCredentials;
    }

    public String getUdf1() {
        return udf1;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public String getUdf3() {
        return udf3;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public String getUdf4() {
        return udf4;
    }

    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }

    public String getUdf5() {
        return udf5;
    }

    public void setUdf5(String udf5) {
        this.udf5 = udf5;
    }

    public String getOfferKey() {
        return offerKey;
    }

    public void setOfferKey(String offerKey) {
        this.offerKey = offerKey;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getVpa() {
        return vpa;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    public int getStoreCard() {
        return storeCard;
    }

    public void setStoreCard(int storeCard) {
        this.storeCard = storeCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(txnId);
        dest.writeString(amount);
        dest.writeString(productInfo);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(surl);
        dest.writeString(furl);
        dest.writeString(userCredentials);
        dest.writeString(udf1);
        dest.writeString(udf2);
        dest.writeString(udf3);
        dest.writeString(udf4);
        dest.writeString(udf5);
        dest.writeString(offerKey);
        dest.writeString(hash);
        dest.writeString(cardNumber);
        dest.writeString(cardName);
        dest.writeString(nameOnCard);
        dest.writeString(expiryMonth);
        dest.writeString(expiryYear);
        dest.writeString(cvv);
        dest.writeString(cardToken);
        dest.writeString(bankCode);
        dest.writeString(vpa);
        dest.writeInt(storeCard);
    }

    public static final Creator<PaymentParams> CREATOR = new Creator<PaymentParams>() {
        @Override
        public PaymentParams createFromParcel(Parcel in) {
            PaymentParams p = new PaymentParams();
            p.key = in.readString();
            p.txnId = in.readString();
            p.amount = in.readString();
            p.productInfo = in.readString();
            p.firstName = in.readString();
            p.lastName = in.readString();
            p.email = in.readString();
            p.surl = in.readString();
            p.furl = in.readString();
            p.userCredentials = in.readString();
            p.udf1 = in.readString();
            p.udf2 = in.readString();
            p.udf3 = in.readString();
            p.udf4 = in.readString();
            p.udf5 = in.readString();
            p.offerKey = in.readString();
            p.hash = in.readString();
            p.cardNumber = in.readString();
            p.cardName = in.readString();
            p.nameOnCard = in.readString();
            p.expiryMonth = in.readString();
            p.expiryYear = in.readString();
            p.cvv = in.readString();
            p.cardToken = in.readString();
            p.bankCode = in.readString();
            p.vpa = in.readString();
            p.storeCard = in.readInt();
            return p;
        }

        @Override
        public PaymentParams[] newArray(int size) {
            return new PaymentParams[size];
        }
    };
}
