/*
 * Makes the contact page fragment and passes the page title under "PAGE_TITLE".
 */
package com.zendenor.play.help.contactus

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The help screen's contact page.
 */
class ContactFragmentFactory {

    companion object {
        val instance = ContactFragmentFactory()
    }

    fun create(title: String?): Fragment {
        val fragment = ContactUsFragment()
        // A null title is stored as null under that key.
        fragment.arguments = Bundle().apply { putString("PAGE_TITLE", title) }
        return fragment
    }
}
