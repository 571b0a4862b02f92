/*
 * Brings a language code to one form by trimming and lower-casing it, and turns a three-letter
 * code into its two-letter form by searching the platform's language list.
 */
package com.syrabex.play.utils;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Language codes as content tags carry them ("HI", " en", "hin"), brought to one form: the
 * lower-case two-letter ISO 639-1 code where one exists.
 */
public final class LanguageCodes {

    private LanguageCodes() {
    }

    /** "HI" gives "hi", "hin" gives "hi"; a code with no two-letter form stays as it is, in lower case. */
    public static String normalize(String code) {
        if (code == null) {
            return null;
        }
        String lower = code.trim().toLowerCase(Locale.ROOT);
        // Only three-letter input is searched, against each language's three-letter form. "HIN"
        // becomes "hin" and then "hi", while an unmatched code such as "xyz" comes back
        // lower-cased. Each such call scans the whole list.
        if (lower.length() == 3) {
            for (String iso : Locale.getISOLanguages()) {
                try {
                    if (new Locale(iso).getISO3Language().equals(lower)) {
                        return iso;
                    }
                } catch (MissingResourceException ignored) {
                    // no three-letter form for this language
                }
            }
        }
        return lower;
    }
}
