/*
 * Each value carries one request code, fixed at construction and read through getRequestCode;
 * ACCOUNT_PICKER's is 1201.
 */
package com.zendenor.play.altsubscription.constants;

/**
 * Request codes of the system screens the app asks for a result (permission prompt, account
 * picker).
 */
public enum requests {
    ACCOUNT_PICKER(1201);

    private final int requestCode;

    requests(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
