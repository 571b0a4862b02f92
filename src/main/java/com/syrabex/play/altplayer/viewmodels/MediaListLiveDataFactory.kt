/*
 * Produces a fresh MutableLiveData that holds no list yet, so observers receive nothing until a
 * list of MediaModel is set or posted.
 */
package com.syrabex.play.altplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.altplayer.models.MediaModel
import java.util.ArrayList

internal object MediaListLiveDataFactory: () -> MutableLiveData<ArrayList<MediaModel>> {

    override fun invoke(): MutableLiveData<ArrayList<MediaModel>> = create()

    fun create(): MutableLiveData<ArrayList<MediaModel>> {
        return MutableLiveData()
    }
}
