/*
 * Keeps the help screen's page tag, page titles and toolbar title helper as plain mutable
 * properties. release drops only the helper reference and leaves the other values in place.
 */
package com.zendenor.play.help

import androidx.lifecycle.ViewModel

/**
 * The help screen's state: the page it opens on, the titles of its FAQ and contact pages and its
 * toolbar title.
 */
class HelpActivityViewModel : ViewModel() {

    var pageTag: String? = null
    var faqTitle: String? = null
    var contactTitle: String? = null
    var toolbarTitleHelper: ToolbarTitleHelper? = null

    fun release() {
        toolbarTitleHelper = null
    }
}
