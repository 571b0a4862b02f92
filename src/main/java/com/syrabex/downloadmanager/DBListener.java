/*
 * A callback pair for the outcome of a license-key operation: the success method receives a string
 * and the error method receives nothing.
 */
package com.syrabex.downloadmanager;

public interface DBListener {
    void onLicenseKeySuccess(String fromDiffDate);
    void onLicenseKeyError();
}
