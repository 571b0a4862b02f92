/*
 * Supplies a fresh MutableLiveData for a MediaModel on every call, with no value set, and works as
 * a plain function value through invoke.
 */
package com.syrabex.play.altplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.altplayer.models.MediaModel

internal object CurrentMediaLiveDataFactory: () -> MutableLiveData<MediaModel> {

    override fun invoke(): MutableLiveData<MediaModel> = create()

    fun create(): MutableLiveData<MediaModel> {
        return MutableLiveData()
    }
}
