/*
 * Search is a search result read from JSON by Gson, passed between Android components as a
 * Parcelable, and shown as a search item through ViewType. The toSearch extension builds these
 * results from SearchSuggestion objects. The parcel constructor and writeToParcel must handle the
 * fields in the same order.
 */
package com.zendenor.play.models.search

import android.os.Parcel
import android.os.Parcelable
import com.zendenor.play.search.adapters.ViewType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Search(
    @Expose
    @SerializedName("id")
    val mediaId: Int,

    @Expose
    @SerializedName("score")
    val score: Double?,

    @Expose
    @SerializedName("title")
    val title: String?,

    @Expose
    @SerializedName("type")
    val contentType: String?,

    @Expose
    @SerializedName("genre")
    val genre: String?,

    @Expose
    @SerializedName("language")
    val language: String?,

    @Expose
    @SerializedName("availableLanguages")
    val availableLanguage: List<SearchAvailableLanguage> = ArrayList(),

    @Expose
    @SerializedName("year")
    val year: Int?,

    @Expose
    @SerializedName("image")
    val image: String?,

    @Expose
    @SerializedName(value = "image_", alternate = ["image_land"])
    val imageLandscape: String?,

    @Expose
    @SerializedName("showDeeplink")
    val showDeeplink: String?

) : Parcelable, ViewType {

    /**
     * Every Search reports the same search-item view type, whatever its content type.
     */
    override fun getType(): Int {
        return ViewType.TYPES.viewTypeSearchItem()
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. Score and year use readValue
     * so a null written by writeValue comes back as null. The mediaId field uses readInt and so is
     * never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readArrayList(SearchAvailableLanguage::class.java.classLoader) as List<SearchAvailableLanguage>,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mediaId)
        parcel.writeValue(score)
        parcel.writeString(title)
        parcel.writeString(contentType)
        parcel.writeString(genre)
        parcel.writeString(language)
        // Read back by readArrayList with SearchAvailableLanguage's class loader, so each element
        // must be a type Parcel can write.
        parcel.writeList(availableLanguage)
        parcel.writeValue(year)
        parcel.writeString(image)
        parcel.writeString(imageLandscape)
        parcel.writeString(showDeeplink)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Search> {
        override fun createFromParcel(parcel: Parcel): Search {
            return Search(parcel)
        }

        override fun newArray(size: Int): Array<Search?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Copies each suggestion in list order, and an empty input gives an empty list. A null
 * availableLanguage becomes an empty list, so the field is never null.
 */
fun List<SearchSuggestion>.toSearch(): ArrayList<Search> {
    val list = ArrayList<Search>()
    forEach {
        list.add(
            Search(
                it.mediaId,
                it.score,
                it.title,
                it.contentType,
                it.genre,
                it.language,
                it.availableLanguage ?: ArrayList(),
                it.year,
                it.image,
                it.imageLandscape,
                it.showDeeplink
            )
        )
    }
    return list
}
