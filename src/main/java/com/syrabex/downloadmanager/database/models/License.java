/*
 * Holds a stream's license record: the stream id, an expiry date, the license text and a key set
 * id kept as a Base64 string. The key set id is stored and set as text, and getKeySetIdBytes
 * decodes it to raw bytes when needed.
 */
package com.syrabex.downloadmanager.database.models;

import android.util.Base64;

import java.util.Date;

public class License {

    String streamId;
    Date expiresAt;
    String license;
    String keySetId;

    public License(){
        // Default Constructor
    }

    public License(String streamId, Date expiresAt, String license, String keySetId) {
        this.streamId = streamId;
        this.expiresAt = expiresAt;
        this.license = license;
        this.keySetId = keySetId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getKeySetId() {
        return keySetId;
    }

    public void setKeySetId(String keySetId) {
        this.keySetId = keySetId;
    }

    /**
     * Decodes on every call with the DEFAULT flags; a keySetId that is not valid Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    public byte[] getKeySetIdBytes() {
        return Base64.decode(keySetId, Base64.DEFAULT);
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(Date expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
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
}
