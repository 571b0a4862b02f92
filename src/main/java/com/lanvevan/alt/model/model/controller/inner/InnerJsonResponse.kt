/*
 * Gson fills these by field name, and isAllow, name and text stay null when the JSON lacks them.
 */
package com.lanvevan.alt.model.model.controller.inner

import com.lanvevan.alt.model.model.controller.FormItem

/** The same form settings, read for the terms and privacy texts. */
class InnerJsonResponse(val form: List<FormItem?>? = null)

class TermOfUse(val isAllow: Int? = null, val name: String? = null, val text: String? = null)

class PrivacyPolicy(val isAllow: Int? = null, val name: String? = null, val text: String? = null)
