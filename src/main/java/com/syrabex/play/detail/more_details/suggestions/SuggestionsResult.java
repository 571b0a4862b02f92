package com.syrabex.play.detail.more_details.suggestions;

/**
 * Response of the series/media tags lookups (RestServiceFactory.getSeriesTags, getMediaTags);
 * callers only pass it on.
 */
public class SuggestionsResult {
}
