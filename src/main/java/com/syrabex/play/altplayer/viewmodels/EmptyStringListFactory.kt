/*
 * Returns a new, empty, mutable string list on every call, so callers never share one instance.
 */
package com.syrabex.play.altplayer.viewmodels

import java.util.ArrayList

internal object EmptyStringListFactory: () -> ArrayList<String> {

    override fun invoke(): ArrayList<String> = create()

    fun create() = arrayListOf<String>()
}
