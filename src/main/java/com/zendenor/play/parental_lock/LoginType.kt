/*
 * Sealed set of two singleton login kinds, so when expressions can match them exhaustively.
 */
package com.zendenor.play.parental_lock

sealed class LoginType {
    object PIN : LoginType()
    object PASSWORD : LoginType()
}
