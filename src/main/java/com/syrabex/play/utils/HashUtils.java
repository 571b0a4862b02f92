/*
 * Produces a SHA-256 digest of a string's UTF-8 bytes, written as 64 lower-case hex characters.
 */
package com.syrabex.play.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hashes for identifiers sent to the backends.
 */
public class HashUtils {

    /** SHA-256 of the text, as lower-case hex. */
    public static String hash(String text) {
        try {
            // String.valueOf turns a null text into "null", so null hashes the same as that word
            // instead of failing.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this wrap only meets the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
