/*
 * Holds one license record: an expiry date, a stream ID, a license string and a key set ID, with
 * getters, setters and a toString. The key set ID is kept as Base64 text, and getKeySetIdBytes
 * decodes it again on every call instead of caching the bytes.
 */
package com.zendenor.downloadmanager.database.models;

import android.util.Base64;

import java.util.Date;

public class License {


    Date expiresAt;

    String streamId;

    String license;

    String keySetId;

    public License() {
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    public String getKeySetId() {
        return keySetId;
    }

    public byte[] getKeySetIdBytes() {
        // Flag 0 is Base64.DEFAULT. Text that is not valid Base64 makes decode throw
        // IllegalArgumentException.
        return Base64.decode(keySetId, 0);
    }

    public String getLicense() {
        return license;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setExpiresAt(Date expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setKeySetId(String keySetId) {
        this.keySetId = keySetId;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    @Override
    public String toString() {
        return "License{" +
                "expiresAt=" + expiresAt +
                ", streamId='" + streamId + '\'' +
                ", license='" + license + '\'' +
                ", keySetId='" + keySetId + '\'' +
                '}';
    }

    /**
     * The arguments come in a different order from the field declarations, with streamId first and
     * expiresAt second.
     */
    public License( String streamId, Date expiresAt, String license, String keySetId) {
        this.expiresAt = expiresAt;
        this.streamId = streamId;
        this.license = license;
        this.keySetId = keySetId;
    }
}
