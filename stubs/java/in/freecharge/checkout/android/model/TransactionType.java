// Stand-in for the Freecharge checkout SDK's TransactionType: a checkout (a payment) or adding money to the wallet.
package in.freecharge.checkout.android.model;

public enum TransactionType {
    CHECKOUT, ADD_MONEY
}
