/*
 * Plain holders that Gson fills from the config's appController JSON by field name. Every
 * parameter has a default, so Kotlin emits a no-argument constructor, and keys absent from the
 * JSON stay null.
 */
package com.lanvevan.alt.model.model.controller

import com.lanvevan.alt.model.model.controller.inner.PrivacyPolicy
import com.lanvevan.alt.model.model.controller.inner.TermOfUse

/** The sign-up form's settings, from the config's "appController": which fields it offers and how. */
class AppControllerResponse(val form: List<FormItem?>? = null)

/**
 * One form entry may carry sign-up fields, about texts, both or neither.
 */
class FormItem(val signup: Signup? = null, val about: About? = null)

class Signup(
    val title: String? = null,
    val email: FormField? = null,
    val password: FormField? = null,
    val smsEmailUpdates: FormField? = null
)

/** One field of the form: shown when isAllow is 1, with its hint, text and icons. */
class FormField(
    val isAllow: Int? = null,
    val placeholder: String? = null,
    val text: String? = null,
    val android: String? = null,
    val visibleAndroid: String? = null,
    val invisibleAndroid: String? = null
)

class About(val termOfUse: TermOfUse? = null, val privacyPolicy: PrivacyPolicy? = null)
