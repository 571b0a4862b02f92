/*
 * Creates a fresh MutableLiveData for ContentTags with no initial value; invoke makes the object
 * usable as a function.
 */
package com.syrabex.play.altplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zendenor.play.detail.model.entity.ContentTags

internal object TagsLiveDataFactory: () -> MutableLiveData<ContentTags> {

    override fun invoke(): MutableLiveData<ContentTags> = create()

    fun create(): MutableLiveData<ContentTags> {
        return MutableLiveData()
    }
}
