package com.zendenor.play.models.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One language a search result is also available in ("availableLanguages"); Serializable so a Search parcels its list. */
data class SearchAvailableLanguage(
    @SerializedName("language")
    val language: String?
) : Serializable
