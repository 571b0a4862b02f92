// Stand-in for the PayU India SDK's StoredCard: a card PayU keeps for the user, known by its token, mode (CC/DC) and masked number.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class StoredCard implements Parcelable {
    private String cardToken;
    private String cardMode;
    private String cardName;
    private String nameOnCard;
    private String maskedCardNumber;
    private String cardBin;
    private String expiryMonth;
    private String expiryYear;
    private String cvv;

    public StoredCard() {
    }

    /** A card as PayU's web service lists it among the user's cards. */
    public static StoredCard fromJson(org.json.JSONObject json) {
        StoredCard c = new StoredCard();
        c.cardToken = json.optString("card_token");
        c.cardMode = json.optString("card_mode");
        c.cardName = json.optString("card_name");
        c.nameOnCard = json.optString("name_on_card");
        c.maskedCardNumber = json.optString("card_no");
        c.cardBin = json.optString("card_bin");
        c.expiryMonth = json.optString("expiry_month");
        c.expiryYear = json.optString("expiry_year");
        return c;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getCardMode() {
        return cardMode;
    }

    public String getCardName() {
        return cardName;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public String getCardBin() {
        return cardBin;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardToken);
        dest.writeString(cardMode);
        dest.writeString(cardName);
        dest.writeString(nameOnCard);
        dest.writeString(maskedCardNumber);
        dest.writeString(cardBin);
        dest.writeString(expiryMonth);
        dest.writeString(expiryYear);
        dest.writeString(cvv);
    }

    public static final Creator<StoredCard> CREATOR = new Creator<StoredCard>() {
        @Override
        public StoredCard createFromParcel(Parcel in) {
            StoredCard c = new StoredCard();
            c.cardToken = in.readString();
            c.cardMode = in.readString();
            c.cardName = in.readString();
            c.nameOnCard = in.readString();
            c.maskedCardNumber = in.readString();
            c.cardBin = in.readString();
            c.expiryMonth = in.readString();
            c.expiryYear = in.readString();
            c.cvv = in.readString();
            return c;
        }

        @Override
        public StoredCard[] newArray(int size) {
            return new StoredCard[size];
        }
    };
}
