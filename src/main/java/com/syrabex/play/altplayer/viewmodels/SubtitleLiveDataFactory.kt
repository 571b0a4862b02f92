/*
 * Supplies a new MutableLiveData for a SubtitleResponse, holding no value at first, each time
 * create or invoke runs.
 */
package com.syrabex.play.altplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zendenor.play.rest.model.content.SubtitleResponse

internal object SubtitleLiveDataFactory: () -> MutableLiveData<SubtitleResponse> {

    override fun invoke(): MutableLiveData<SubtitleResponse> = create()

    fun create(): MutableLiveData<SubtitleResponse> {
        return MutableLiveData()
    }
}
