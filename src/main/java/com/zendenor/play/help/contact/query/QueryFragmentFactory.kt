/*
 * Turns a tapped contact option into a PostQuestionFragment. The option's category id goes into
 * the caller's bundle under "categoryId".
 */
package com.zendenor.play.help.contact.query

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syrabex.play.views.PostQuestionFragment
import com.zendenor.play.models.contact.ContactUsModel

/**
 * The question form for a contact option: the bundle carries the option's help-desk category, whose
 * query types the form offers.
 */
class QueryFragmentFactory {

    companion object {
        /**
         * One shared factory; it keeps no state.
         */
        val instance = QueryFragmentFactory()
    }

    fun create(contactUsModel: ContactUsModel, bundle: Bundle): Fragment {
        // The caller's own bundle is changed here and becomes the fragment's arguments.
        bundle.putLong("categoryId", contactUsModel.categoryId)
        val fragment = PostQuestionFragment()
        fragment.arguments = bundle
        return fragment
    }
}
