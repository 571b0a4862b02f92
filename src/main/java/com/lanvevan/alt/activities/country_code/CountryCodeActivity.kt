/*
 * Builds a plain ListView in code from the stored country list, each row reading "name (dial
 * code)". A tap stores the code and finishes the activity. The values live in static companion
 * fields, so they outlive this activity and are shared by every instance.
 */
package com.lanvevan.alt.activities.country_code

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.lanvevan.alt.R
import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.rest.model.content.CountryStateInfo

/**
 * The dial codes of the config's country list; the one picked is kept for the screen that opened
 * this one (it reads it when it shows again), and the list closes.
 */
class CountryCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No stored info, or info without a country list, gives an empty list rather than a crash.
        val countries = AppPreferences.getInstance().get("countryStateInfo", CountryStateInfo::class.java)?.country.orEmpty()
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, R.layout.item_select_country_code_layout, R.id.country_code_row_text,
            countries.map { it.name + " (" + it.dial_code + ")" })
        list.setOnItemClickListener { _, _, position, _ ->
            countryCode = countries[position].dial_code.removePrefix("+")
            codeChanged = true
            finish()
        }
        setContentView(list)
    }

    companion object {
        /**
         * Until a pick, the code reads "91" and the flag reads false; once set, the flag stays
         * true until setCodeChanged(false) clears it.
         */
        private var countryCode = "91"
        private var codeChanged = false

        @JvmStatic
        fun isCodeChanged() = codeChanged

        @JvmStatic
        fun setCodeChanged(changed: Boolean) {
            codeChanged = changed
        }

        @JvmStatic
        fun getCountryCode() = countryCode
    }
}
