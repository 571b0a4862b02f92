/*
 * Hosts the help section's FAQ, contact and query pages in one container, choosing the first page
 * from a tag passed in the launching intent. The companion's start packs the tag and two page
 * titles into extras, and onCreate copies them into HelpActivityViewModel, which also holds the
 * toolbar title helper. The three page methods add their fragment through onFragmentTransaction
 * with the page title as the back-stack name, so onBackStackChanged can show the top entry's name
 * as the toolbar title. Back and up navigation let a BackPressedListener fragment decide, and
 * otherwise finish the activity when one page remains. An orientation listener switches between
 * the two landscape orientations while BaseApplication reports the device as allowed.
 */
package com.zendenor.play.help

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.os.Bundle
import android.view.OrientationEventListener
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.syrabex.play.BaseApplication
import com.zendenor.play.databinding.ActivityHelpBinding
import com.zendenor.play.help.contactus.ContactFragmentFactory
import com.zendenor.play.help.contact.query.QueryFragmentFactory
import com.zendenor.play.help.faq.FaqFragments
import com.zendenor.play.models.contact.ContactUsModel
import com.zendenor.play.registration.utils.BackPressedListener
import com.zendenor.play.settings.ISettingActivityInteractionListener
import com.zendenor.play.utils.AltUtil
import com.lanvevan.alt.R

class HelpActivity : AppCompatActivity(), ISettingActivityInteractionListener, HelpFragmentListener, FragmentManager.OnBackStackChangedListener {

    companion object {

        /**  Opens the help activity with the initial page tag and the page titles passed
         */
        fun start(context: Context, tag: String, faqTitle: String, contactTitle: String) {
            // These extra keys must match the ones read in readIntentExtras.
            val starter = Intent(context, HelpActivity::class.java)
            val bundle = Bundle()
            bundle.putString("pageTitleFaq", faqTitle)
            bundle.putString("pageTitleContact", contactTitle)
            bundle.putString("PAGE_TAG", tag)
            starter.putExtras(bundle)
            context.startActivity(starter)
        }

    }

    private lateinit var activityHelpBinding: ActivityHelpBinding
    private lateinit var helpActivityViewModel: HelpActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHelpBinding = DataBindingUtil.setContentView(this, R.layout.activity_help)
        helpActivityViewModel = ViewModelProvider(this).get(HelpActivityViewModel::class.java)
        helpActivityViewModel.toolbarTitleHelper = ToolbarTitleHelper()
        activityHelpBinding.viewModel = helpActivityViewModel
        setupToolbar()
        readIntentExtras()
        // The listener is registered before the first page is committed, so that page's back-stack
        // entry also sets the toolbar title.
        supportFragmentManager.addOnBackStackChangedListener(this)
        listenOrientationChange()
        // An empty or unknown tag adds no fragment, leaving the container empty. A recreated
        // activity keeps its restored pages and takes the toolbar title from their back stack.
        if (savedInstanceState == null) navigateToTag(helpActivityViewModel.pageTag) else onBackStackChanged()
    }

    private fun readIntentExtras() {
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            // A missing key gives "", which navigateToTag matches to no page; with no extras at
            // all the view model keeps whatever values it already had.
            helpActivityViewModel.pageTag = bundle.getString("PAGE_TAG", "")
            helpActivityViewModel.faqTitle = bundle.getString("pageTitleFaq", "")
            helpActivityViewModel.contactTitle = bundle.getString("pageTitleContact", "")
        }
    }

    private fun listenOrientationChange() {
        // The listener is stored in a lateinit field, so this must run before onDestroy reads it
        // to disable it.
        mOrientationEventListener = object : OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            override fun onOrientationChanged(orientation: Int) {
                if (BaseApplication.getInstance().isDeviceAllowed) {
                    // The angle is in degrees from 0 to 359. Within 9 degrees of 90 it requests
                    // reverse landscape, and within 9 degrees of 270 it requests landscape. Any
                    // other value, such as 45 or -1 for unknown, leaves the current request
                    // unchanged.
                    if (81 <= orientation && 99 >= orientation) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    } else if (261 <= orientation && 279 >= orientation) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                }
            }
        }
        // On a device that cannot sense orientation the listener stays off, and the requested
        // orientation is never changed.
        if (mOrientationEventListener.canDetectOrientation()) mOrientationEventListener.enable() else mOrientationEventListener.disable()
    }

    /**
     * Navigates to corresponding tag
     */
    private fun navigateToTag(tag: String?) {
        tag?.let {
            when (tag) {
                "faq" -> faqFragment()
                "contact" -> contactUsFragment()
            }
        }

    }

    private fun setupToolbar() {
        setSupportActionBar(activityHelpBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun finishFragment() {
        // With a single entry, popping would leave the container empty, so the activity closes
        // instead.
        if (supportFragmentManager.backStackEntryCount == 1) finish() else supportFragmentManager.popBackStack()
    }

    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.help_flow_container)
        // A BackPressedListener fragment handles back itself. Otherwise the last page finishes the
        // activity, and deeper pages fall through to the default back-stack pop.
        if (fragment is BackPressedListener) fragment.onBackPressed() else if (supportFragmentManager.backStackEntryCount == 1) finish() else super.onBackPressed()
    }

    override fun onBackStackChanged() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // The entry name is the tag given to addToBackStack, which the page methods set to the
            // page title.
            val visibleFragment: FragmentManager.BackStackEntry = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
            setToolbarTitle(visibleFragment.name)
        }
    }

    override fun setToolbarTitle(title: String?) {
        // When no helper is set, the title is dropped.
        helpActivityViewModel.toolbarTitleHelper?.setTitle(title!!)
    }

    override fun onFragmentTransaction(addToBackStack: Boolean, transactionType: String?, tag: String?, fragment: Fragment?) {
        // The transaction is skipped entirely if the activity is no longer alive or no fragment is
        // given.
        if (AltUtil.isActivityAlive(this) && fragment != null) {
            val fragmentTransaction: FragmentTransaction
            // Any transaction type other than "add", in any case and including null, replaces the
            // container's current fragment.
            if (transactionType.equals("add", ignoreCase = true)) {
                fragmentTransaction = supportFragmentManager.beginTransaction().add(R.id.help_flow_container, fragment)
            } else {
                fragmentTransaction = supportFragmentManager.beginTransaction().replace(R.id.help_flow_container, fragment)
            }

            // The tag becomes the entry name that onBackStackChanged later shows as the toolbar
            // title.
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(tag)
            }
            fragmentTransaction.commit()
        }
    }

    override fun onDestroy() {
        // The view model is released and sensor callbacks are stopped before the activity is torn
        // down.
        helpActivityViewModel.release()
        mOrientationEventListener.disable()
        super.onDestroy()
    }

    override fun queryFragment(contactUsModel: ContactUsModel, bundle: Bundle) {
        // add page title into bundle to be set as toolbar title
        bundle.putString("PAGE_TITLE", helpActivityViewModel.contactTitle)
        // The query page is stacked on the contact page under the contact title, so the toolbar
        // keeps that title, and back returns to the contact page.
        onFragmentTransaction(true, "add", helpActivityViewModel.contactTitle, QueryFragmentFactory.instance.create(contactUsModel, bundle))
    }

    override fun contactUsFragment() {
        onFragmentTransaction(true, "add", helpActivityViewModel.contactTitle, ContactFragmentFactory.instance.create(helpActivityViewModel.contactTitle))
    }

    override fun faqFragment() {
        onFragmentTransaction(true, "add", helpActivityViewModel.faqTitle, FaqFragments.instance.create(helpActivityViewModel.faqTitle))
    }

    private lateinit var mOrientationEventListener: OrientationEventListener

}
