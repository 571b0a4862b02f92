package com.zendenor.play.models.search;

/**
 * One language a search result is available in (SearchSuggestion.availableLanguages); its fields
 * are not read.
 */
public class SearchAvailableLanguage {
}
