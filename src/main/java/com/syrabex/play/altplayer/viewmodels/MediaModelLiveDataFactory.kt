/*
 * Returns a distinct MutableLiveData for a MediaModel on each call, holding no value, so callers
 * never share one holder.
 */
package com.syrabex.play.altplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.altplayer.models.MediaModel

internal object MediaModelLiveDataFactory: () -> MutableLiveData<MediaModel> {

    override fun invoke(): MutableLiveData<MediaModel> = create()

    fun create(): MutableLiveData<MediaModel> {
        return MutableLiveData()
    }
}
