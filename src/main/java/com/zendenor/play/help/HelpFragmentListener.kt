/*
 * Lets the help pages switch pages through their host. queryFragment also receives the chosen
 * contact option and a Bundle.
 */
package com.zendenor.play.help

import android.os.Bundle
import com.zendenor.play.models.contact.ContactUsModel

/**
 * The help screen's pages ask it through this to open the FAQ, the contact options or the question
 * form for a contact option.
 */
interface HelpFragmentListener {

    fun faqFragment()

    fun contactUsFragment()

    fun queryFragment(contactUsModel: ContactUsModel, bundle: Bundle)
}
