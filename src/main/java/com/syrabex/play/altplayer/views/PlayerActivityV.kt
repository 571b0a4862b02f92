/*
 * Handles a subtitle selection by writing the chosen position into a shared IntRef, so the code
 * holding that reference sees it, and by saving the subtitle under subtitleUserLanguage in user
 * preferences.
 */
package com.syrabex.play.altplayer.views

import com.syrabex.play.altplayer.listeners.QualitySelectListener
import com.syrabex.play.datamanager.UserPreferences
import kotlin.jvm.internal.Ref

internal class PlayerActivityV(private val lastPos: Ref.IntRef) : QualitySelectListener {

    override fun notifySelected(lastPos: Int, selectedSubtitle: String?) {
        // The parameter shadows the field, so the "this." qualifier is what makes this write go to
        // the shared reference.
        this.lastPos.element = lastPos
        UserPreferences.getInstance().setValue("subtitleUserLanguage", selectedSubtitle)
    }
}
