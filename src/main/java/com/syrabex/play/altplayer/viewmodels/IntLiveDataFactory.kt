/*
 * Creates a new MutableLiveData of Int, with no value set, each time create or invoke is called.
 */
package com.syrabex.play.altplayer.viewmodels

import androidx.lifecycle.MutableLiveData

internal object IntLiveDataFactory: () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> = create()

    fun create(): MutableLiveData<Int> {
        return MutableLiveData()
    }
}
