/*
 * Callbacks for a license key outcome: a URL string on success, or an error.
 */
package com.zendenor.downloadmanager;

public interface DBListener {
     void onLicenseKeySuccess(String licenseUrl);
     void onLicenseKeyError();
}
