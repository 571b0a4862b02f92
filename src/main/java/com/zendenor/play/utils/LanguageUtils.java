/*
 * Turns language codes into English display names and swaps a text view's key for its localized
 * message.
 */
package com.zendenor.play.utils;

import android.widget.TextView;

import com.syrabex.play.utils.LanguageCodes;
import com.syrabex.play.utils.LocalizedStrings;

import java.util.Locale;

/**
 * Display names of the language codes that content tags carry.
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    /** "hi" (or "HIN") gives "Hindi"; a code no locale knows comes back capitalised ("hinglish" gives "Hinglish"). */
    public static String getLanguageName(String code) {
        String normalized = LanguageCodes.normalize(code);
        // The name is always in English, whatever the device's language.
        String name = new Locale(normalized).getDisplayLanguage(Locale.ENGLISH);
        // An empty name is returned as it is, which also keeps substring from failing on an empty
        // string.
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(Locale.ENGLISH) + name.substring(1);
    }

    /** A text view that holds a message key shows that key's message (other text stays as it is). */
    public static void localize(TextView view) {
        // The view's current text is used as the lookup key.
        view.setText(LocalizedStrings.get(view.getText().toString()));
    }
}
