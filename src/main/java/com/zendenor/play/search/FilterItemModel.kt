package com.zendenor.play.search

import com.google.gson.annotations.SerializedName

/** One value of a search filter facet ("search/filter", and a search answer's "filter"): its name and how many results have it. */
data class FilterItemModel(
    @SerializedName("name")
    val name: String?,
    @SerializedName("count")
    val count: Int
)
