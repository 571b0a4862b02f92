/*
 * Base64-encodes text for a header value.
 */
package com.zendenor.play.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a request's body for the payment proxy's access-token header.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static String encode(String text) {
        // The text is taken as UTF-8, and NO_WRAP keeps the output on one line, which a header
        // value needs; "abc" gives "YWJj".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
