/*
 * Declares two post-payment callbacks, each taking two strings and a flag.
 */
package com.zendenor.play;

public interface MainActivityCallBack {
    void handlePostPaymentAfterFailure(String str, String str2, boolean z);

    void showPostPaymentPage(String str, String str2, boolean z);
}
