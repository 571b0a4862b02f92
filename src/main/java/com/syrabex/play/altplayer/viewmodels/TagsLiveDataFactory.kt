package com.syrabex.play.altplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import com.syrabex.play.detail.more_details.response.TagsModel

internal object TagsLiveDataFactory: () -> MutableLiveData<TagsModel> {

    override fun invoke(): MutableLiveData<TagsModel> = create()

    /**
     * A new, empty holder each call; observers stay silent until tags are posted.
     */
    fun create(): MutableLiveData<TagsModel> {
        return MutableLiveData()
    }
}
