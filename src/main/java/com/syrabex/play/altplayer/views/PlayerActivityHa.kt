/*
 * Adapts a two-argument function into a listener call: invoking it with a trailer flag and a media
 * model only triggers the listener's onAction, and neither argument is passed on.
 */
package com.syrabex.play.altplayer.views

import com.syrabex.play.altplayer.models.MediaModel
import com.syrabex.play.interfaces.ItemActionListener

internal class PlayerActivityHa(private val listener: ItemActionListener) : Function2<Boolean, MediaModel, Unit> {

    override fun invoke(isTrailerPlayback: Boolean, mediaModel: MediaModel) {
        notifyAction(isTrailerPlayback, mediaModel)
    }

    fun notifyAction(isTrailerPlayback: Boolean, mediaModel: MediaModel) {
        listener.onAction()
    }
}
