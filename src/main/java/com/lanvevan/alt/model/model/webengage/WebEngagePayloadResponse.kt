package com.lanvevan.alt.model.model.webengage

/** A push's payload: its type ("content", "is_subs", "logout", ...), the content's id and its texts. */
class WebEngagePayloadResponse(
    val type: String = "",
    val id: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val imageUrl: String? = null
)
