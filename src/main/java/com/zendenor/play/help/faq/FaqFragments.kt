/*
 * Makes HelpCategoriesFragment with the page title under "PAGE_TITLE", the same key the contact
 * page's factory uses.
 */
package com.zendenor.play.help.faq

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syrabex.play.views.HelpCategoriesFragment

/**
 * The help screen's FAQ page: the help desk's categories, each opening its articles.
 */
class FaqFragments {

    companion object {
        val instance = FaqFragments()
    }

    /**
     * Each call makes a new fragment, and a null title stays null.
     */
    fun create(title: String?): Fragment {
        val fragment = HelpCategoriesFragment()
        fragment.arguments = Bundle().apply { putString("PAGE_TITLE", title) }
        return fragment
    }
}
