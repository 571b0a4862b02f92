package com.syrabex.play.detail.more_details.suggestions;

import com.zendenor.play.detail.model.entity.ContentTags;

/**
 * Response of the series/media tags lookups (RestServiceFactory.getSeriesTags, getMediaTags): the
 * title's catalogue tags.
 */
public class SuggestionsResult extends ContentTags {
}
