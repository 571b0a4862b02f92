/*
 * Fetches a License for a license URL and offline key-set id.
 */
package com.zendenor.downloadmanager;

import com.zendenor.downloadmanager.database.models.License;

public interface LicenseRequest {
    License getLicense(String licenseUrl, String offlineLicenseKeySetId);
}
