/*
 * Builds a plain ListView of contact options from the stored help config. A tap hands the chosen
 * option to the hosting activity, which opens the question form for it.
 */
package com.zendenor.play.help.contactus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.rest.model.content.FaqQueryInfo
import com.zendenor.play.help.HelpFragmentListener
import com.zendenor.play.models.contact.ContactUsModel

/**
 * Lists what one can contact the help desk about: the query types the config gives per FAQ
 * category ("faqQueryInfo"). A tap opens the question form for that option's category.
 */
class ContactUsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Rows and options share one order, so a row's position indexes its option directly.
        val options = ArrayList<ContactUsModel>()
        val queryInfo: FaqQueryInfo? = AppPreferences.getInstance().getObject("faqQueryInfo", FaqQueryInfo::class.java)
        // Categories and their queries are flattened in order. For example, categories with 2 and
        // 1 queries give 3 rows, and rows 0 and 1 carry the first category's id. A missing config
        // or list gives an empty screen.
        queryInfo?.faqCategoryQuery?.forEach { category ->
            category.queryList?.forEach { options.add(ContactUsModel(it.title, category.categoryId)) }
        }
        val list = ListView(inflater.context)
        list.adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, options.map { it.title })
        // Each tap gets a fresh empty Bundle. If the activity is not a HelpFragmentListener, the
        // tap is ignored.
        list.setOnItemClickListener { _, _, position, _ ->
            (activity as? HelpFragmentListener)?.queryFragment(options[position], Bundle())
        }
        return list
    }
}
