/*
 * Supplies a License for a media URL and its DRM key URL.
 */
package com.syrabex.downloadmanager;

import com.syrabex.downloadmanager.database.models.License;

public interface LicenseRequest {
    License getLicense(String mediaUrl, String drmKeyUrl);
}
