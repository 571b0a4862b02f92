/*
 * Sealed set of two singleton check kinds, Playback and StatusUpdate, matchable exhaustively.
 */
package com.zendenor.play.parental_lock

sealed class ParentalCheckType {
    object Playback : ParentalCheckType()
    object StatusUpdate : ParentalCheckType()
}
