// Stand-in for the Freecharge checkout SDK's ErrorCode: the SDK's errors and their descriptions.
package in.freecharge.checkout.android.constants;

public enum ErrorCode {
    FC_ERR_SDK003("The checkout callback is not set"),
    FC_ERR_SDK004("The payment request is missing"),
    FC_ERR_SDK021("The add money callback is not set");

    private final String description;

    ErrorCode(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
