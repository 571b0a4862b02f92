// Stand-in for the Freecharge checkout SDK's Environment: which Freecharge checkout the payment screen opens.
package in.freecharge.checkout.android.constants;

public enum Environment {
    PRODUCTION, SANDBOX
}
