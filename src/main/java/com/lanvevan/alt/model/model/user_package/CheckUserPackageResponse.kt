/*
 * A missing packagesList defaults to empty, and each package's fields default to null.
 */
package com.lanvevan.alt.model.model.user_package

/** The user's packages; a package may limit the devices signed in at once. */
class CheckUserPackageResponse(val packagesList: List<UserPackage?> = emptyList())

class UserPackage(val name: String? = null, val deviceRestriction: String? = null, val restrictionType: String? = null)
