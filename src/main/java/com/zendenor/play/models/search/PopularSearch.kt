package com.zendenor.play.models.search

import java.util.ArrayList

/** A popular search as the search page's list shows it: a suggestion without its score and languages. */
data class PopularSearch(
    val mediaId: Int,
    val title: String?,
    val contentType: String?,
    val genre: String?,
    val language: String?,
    val year: Int,
    val image: String?,
    val showDeeplink: String?
)

/**
 * Builds a fresh list in the receiver's order, one PopularSearch per suggestion; an empty receiver
 * yields an empty list. Score, landscape image and available languages are not carried over.
 */
fun List<SearchSuggestion>.toPopularSearch(): ArrayList<PopularSearch> {
    val list = ArrayList<PopularSearch>()
    forEach {
        list.add(
            PopularSearch(
                it.mediaId,
                it.title,
                it.contentType,
                it.genre,
                it.language,
                it.year,
                it.image,
                it.showDeeplink
            )
        )
    }
    return list
}
