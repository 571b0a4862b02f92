/*
 * Gson fills Messages from the config's flat messages map, one field per key of the same name.
 * Keys without a matching field are ignored, and AppUtils.getMessage wraps exactly one Messages.
 */
package com.lanvevan.alt.model.model.controller.message

/** The sign-up screen's messages, one set (the config's messages, by key). */
class Message(val messages: List<Messages> = emptyList())

class Messages(
    val messageSignupEmailError: String? = null,
    val messageSignUpValidEmailError: String? = null,
    val messageSignUpPasswordError: String? = null,
    val passwordPolicyError: String? = null,
    val messageSignupDOBError: String? = null,
    val signupIUnderstandTermsAndConditions: String? = null,
    val genderError: String? = null,
    val loginLocationError: String? = null,
    val messageEmailMobileEmptyError: String? = null,
    val messageSignUpMobileNumberValidationError: String? = null,
    val invalidCredentials: String? = null
)
