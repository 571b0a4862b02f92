/*
 * Reads the regional languages from ConfigLoader's current config value at call time, so the
 * results change once the config arrives. getUserLanguage and findLanguage look a language up by
 * its name.
 */
package com.syrabex.play.utils;

import com.syrabex.play.datamanager.ConfigLoader;
import com.syrabex.play.rest.model.content.AppConfig;
import com.syrabex.play.rest.model.content.Regional;

import java.util.ArrayList;
import java.util.List;

/**
 * The regional languages the app config offers (its "regional" block): each has a name, the title
 * of its page and the URL of its list.
 */
public class LanguageUtil {

    /** A new list of the configured languages, in config order; empty before the config is loaded. */
    public static List<Regional.UserLanguage> getLanguages() {
        List<Regional.UserLanguage> languages = new ArrayList<>();
        AppConfig config = ConfigLoader.getConfig().getValue();
        // A missing config, regional block or language list gives the empty list, never null.
        if (config != null && config.getRegional() != null && config.getRegional().getLanguages() != null) {
            languages.addAll(config.getRegional().getLanguages());
        }
        return languages;
    }

    /** The configured language of that name (case ignored), or null. */
    public static Regional.UserLanguage getUserLanguage(String name) {
        if (name == null) {
            return null;
        }
        // A fresh list is built on every lookup. The first case-insensitive match wins when two
        // languages share a name, and a language with a null name never matches.
        for (Regional.UserLanguage language : getLanguages()) {
            if (name.equalsIgnoreCase(language.getName())) {
                return language;
            }
        }
        return null;
    }

    /**
     * Same lookup as getUserLanguage.
     */
    public static Regional.UserLanguage findLanguage(String name) {
        return getUserLanguage(name);
    }
}
