/*
 * Constructs a new PlayerRepository on every call, whether reached through create or by invoking
 * the object.
 */
package com.syrabex.play.altplayer.viewmodels

import com.syrabex.play.altplayer.components.PlayerRepository

internal object PlayerRepositoryFactory: () -> PlayerRepository {

    override fun invoke(): PlayerRepository = create()

    fun create(): PlayerRepository {
        return PlayerRepository()
    }
}
