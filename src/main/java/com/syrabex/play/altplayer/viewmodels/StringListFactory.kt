/*
 * Gives each caller its own new, empty ArrayList of strings, through either create or invoke.
 */
package com.syrabex.play.altplayer.viewmodels

import java.util.ArrayList

internal object StringListFactory: () -> ArrayList<String> {

    override fun invoke(): ArrayList<String> = create()

    fun create(): ArrayList<String> {
        return arrayListOf()
    }
}
