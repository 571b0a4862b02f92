/*
 * Gson reads a search response into a total count, a typed result list and filter item groups
 * keyed by string.
 */
package com.zendenor.play.models.search

import com.zendenor.play.search.FilterItemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Results are read from either the search or popularSearch JSON key, but are always written back
 * as search.
 */
data class SearchWrapper<T>(
    @SerializedName("count")
    @Expose
    var count: Int,

    @SerializedName(value = "search", alternate = ["popularSearch"])
    @Expose
    var search: List<T>,

    @SerializedName("filter")
    @Expose
    var filter: HashMap<String, List<FilterItemModel>>
)
