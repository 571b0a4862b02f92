/*
 * Setting the title updates the observable field, so a toolbar bound to it redraws with the new
 * text.
 */
package com.zendenor.play.help

import androidx.databinding.ObservableField

/**
 * Holds the help screen's toolbar title; the screen's binding shows it.
 */
class ToolbarTitleHelper {

    val title = ObservableField<String>()

    fun setTitle(title: String) {
        this.title.set(title)
    }
}
