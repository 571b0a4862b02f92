/*
 * Builds a new, empty MutableLiveData of DownloadedMedia on each call; invoke forwards to create,
 * so the object can be passed wherever a factory function is expected.
 */
package com.syrabex.play.altplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import com.syrabex.downloadmanager.database.models.DownloadedMedia

internal object DownloadedMediaLiveDataFactory: () -> MutableLiveData<DownloadedMedia> {

    override fun invoke(): MutableLiveData<DownloadedMedia> = create()

    fun create(): MutableLiveData<DownloadedMedia> {
        return MutableLiveData()
    }
}
