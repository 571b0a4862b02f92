// Stand-in for the PayU India SDK's PaymentDetails: one payment option (e.g. a net-banking bank) listed by PayU.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentDetails implements Parcelable {
    private String bankName;
    private String bankCode;

    public PaymentDetails() {
    }

    public PaymentDetails(String bankCode, String bankName) {
        this.bankCode = bankCode;
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankCode);
    }

    public static final Creator<PaymentDetails> CREATOR = new Creator<PaymentDetails>() {
        @Override
        public PaymentDetails createFromParcel(Parcel in) {
            PaymentDetails d = new PaymentDetails();
            d.bankName = in.readString();
            d.bankCode = in.readString();
            return d;
        }

        @Override
        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    };
}
