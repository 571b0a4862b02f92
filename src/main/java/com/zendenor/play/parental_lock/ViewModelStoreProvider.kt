/*
 * Resolves a ViewModelStore lazily: each call runs the owner producer again, then reads that
 * owner's store.
 */
package com.zendenor.play.parental_lock

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore{
    override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore

}
