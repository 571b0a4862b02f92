// Stand-in for the PayU India SDK's PayuResponse: PayU's answer to a payment-related-details request, its status and the
// payment options (net banks, cards, stored cards, UPI) it lists.
package com.payu.india.Model;

import java.util.ArrayList;

public class PayuResponse {
    private final PostData responseStatus;
    private final ArrayList<PaymentDetails> netBanks;
    private final ArrayList<PaymentDetails> creditCard;
    private final ArrayList<PaymentDetails> debitCard;
    private final ArrayList<StoredCard> storedCards;
    private final boolean upi;

    public PayuResponse(PostData responseStatus, ArrayList<PaymentDetails> netBanks, ArrayList<PaymentDetails> creditCard,
                        ArrayList<PaymentDetails> debitCard, ArrayList<StoredCard> storedCards, boolean upi) {
        this.responseStatus = responseStatus;
        this.netBanks = netBanks;
        this.creditCard = creditCard;
        this.debitCard = debitCard;
        this.storedCards = storedCards;
        this.upi = upi;
    }

    public PostData getResponseStatus() {
        return responseStatus;
    }

    public boolean isResponseAvailable() {
        return responseStatus != null && responseStatus.getCode() == 0;
    }

    public ArrayList<PaymentDetails> getNetBanks() {
        return netBanks;
    }

    public ArrayList<PaymentDetails> getCreditCard() {
        return creditCard;
    }

    public ArrayList<PaymentDetails> getDebitCard() {
        return debitCard;
    }

    public ArrayList<StoredCard> getStoredCards() {
        return storedCards;
    }

    public boolean isNetBanksAvailable() {
        return netBanks != null && !netBanks.isEmpty();
    }

    public boolean isCreditCardAvailable() {
        return creditCard != null && !creditCard.isEmpty();
    }

    public boolean isDebitCardAvailable() {
        return debitCard != null && !debitCard.isEmpty();
    }

    public boolean isStoredCardsAvailable() {
        return storedCards != null && !storedCards.isEmpty();
    }

    public boolean isUpiAvailable() {
        return upi;
    }
}
