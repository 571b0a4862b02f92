package com.lanvevan.alt.webengage

/** A push's app-level part: an action for the app itself, such as "logout". */
class AppLevelPushPayload(val action: String = "")
