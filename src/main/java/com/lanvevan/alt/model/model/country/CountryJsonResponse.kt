/*
 * Both lists default to empty, so missing keys leave empty lists rather than null.
 */
package com.lanvevan.alt.model.model.country

/** The countries and states the sign-up screen's picker offers. */
class CountryJsonResponse(val country: List<Place?> = emptyList(), val state: List<Place?> = emptyList())

class Place(val name: String? = null)
