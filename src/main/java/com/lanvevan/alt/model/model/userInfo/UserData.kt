package com.lanvevan.alt.model.model.userInfo

/** The account a sign-in answers with (its id; the rest is kept by UserPreferences.saveLoginData). */
class UserData(val id: Int = 0)
