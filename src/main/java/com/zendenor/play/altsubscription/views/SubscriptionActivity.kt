/*
 * Runs the subscription flow in one fragment container, showing a sign-in screen, the pack
 * listing, an order-processing screen, a late-start screen or an order summary. onCreate gets the
 * view model, reads the launching intent's extras and observes the view model's subscription
 * status and order status. It then shows registration when the sign-in flag is set, or otherwise
 * routes through handleOrderStatus, polling first when a stored order id has a pending payment.
 * Every screen change goes through onFragmentTransaction. The activity listens on the application
 * event bus for StartWatchingEvent, finishes with RESULT_OK and passes back the media model extra;
 * onDestroy unregisters it and releases the view model.
 */
package com.zendenor.play.altsubscription.views

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.SensorManager
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.OrientationEventListener
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import com.syrabex.analytics.AnalyticsTracker
import com.syrabex.play.BaseActivity
import com.syrabex.play.BaseApplication
import com.syrabex.play.ViewIds
import com.zendenor.play.altsubscription.constants.ExtraKeys
import com.zendenor.play.altsubscription.constants.RequestCodes
import com.zendenor.play.altsubscription.viewmodel.SubscriptionViewModel
import com.zendenor.play.altsubscription.views.base.BaseSubscriptionFragment
import com.zendenor.play.altsubscription.views.latestart.LateStartFragment
import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.datamanager.UserPreferences
import com.syrabex.play.events.StartWatchingEvent
import com.syrabex.play.views.SubscriptionFragment
import com.zendenor.play.interfaces.OnDashBoardMenuOptionsListener
import com.zendenor.play.interfaces.ToolbarHandler
import com.syrabex.play.registration.RegistrationFragment
import com.zendenor.play.registration.utils.BackPressedListener
import com.zendenor.play.rest.model.content.OrderStatus
import com.zendenor.play.settings.ISettingActivityInteractionListener
import com.zendenor.play.utils.AltUtil
import com.zendenor.play.utils.AppLogger
import com.lanvevan.alt.R
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.squareup.otto.Subscribe

/**
 * Class handling the Subscription related functionalities
 */
class SubscriptionActivity : BaseActivity(), ISettingActivityInteractionListener, OnDashBoardMenuOptionsListener, ToolbarHandler, ContinueWatchCallBack {
    /**
     * Created in setupOrientationListener, which runs before super.onCreate; onDestroy checks
     * isInitialized before disabling it.
     */
    private lateinit var mOrientationEventListener: OrientationEventListener
    private lateinit var subscriptionPackageViewModel: SubscriptionViewModel
    private val TAG = SubscriptionActivity::class.java.simpleName

    /**
     * loadExtras overwrites this with the intent's extras, so it becomes null when the intent
     * carries none; every reader below guards against null.
     */
    private var extraData: Bundle? = Bundle()

    /*Load Extras*/
    private fun loadExtras() {
        val intent = intent
        extraData = intent.extras
    }

    /*Open Packs Screen*/
    private fun openProductListing() {
        // Copies a chosen set of launching extras into a fresh bundle, which stepper then lays
        // over a full copy of extraData, so these values win on any clash.
        val extras = Bundle()
        if (extraData != null) {
            // The title and count are copied only when the primary flag key is present, even if
            // they exist on their own.
            if (extraData!!.containsKey(ExtraKeys.getPrimaryFlagKey())) {
                extras.putBoolean(ExtraKeys.getPrimaryFlagKey(), extraData!!.getBoolean(ExtraKeys.getPrimaryFlagKey()))
                if (extraData!!.containsKey(ExtraKeys.getTitleKey()))
                    extras.putString(ExtraKeys.getTitleKey(), extraData!!.getString(ExtraKeys.getTitleKey()))
                if (extraData!!.containsKey(ExtraKeys.getCountKey()))
                    extras.putInt(ExtraKeys.getCountKey(), extraData!!.getInt(ExtraKeys.getCountKey()))
            }
            // The three TVOD values are always written: getBoolean gives false and getString gives
            // null for an absent key, so a launch without IS_TVOD ends with IS_TVOD=false.
            extras.putBoolean("IS_TVOD", extraData!!.getBoolean("IS_TVOD"))
            extras.putString("TVOD_MEDIA_TITLE", extraData!!.getString("TVOD_MEDIA_TITLE"))
            extras.putString("TVOD_PRODUCT_ID", extraData!!.getString("TVOD_PRODUCT_ID"))
            if (extraData!!.containsKey(ExtraKeys.FLOW_FLAG)) {
                extras.putBoolean(ExtraKeys.FLOW_FLAG, extraData!!.getBoolean(ExtraKeys.FLOW_FLAG, false))
            }
        }
        // Replaces without a back-stack entry, unlike the summary and late-start screens, which
        // are pushed on the back stack.
        onFragmentTransaction(false, "replace", SubscriptionFragment::class.java.simpleName, stepper(extras))
        AnalyticsTracker.getInstance().logPageView("subscribe", "", "", "", null)
    }

    /*
     * The stepper: it shows the packs, or the order summary when the user has an order. It reads
     * what the subscribe button sent (the rent's title and price, the page title...) besides these
     * extras; a summary shown after a payment's status check is the one after subscribing.
     */
    private fun stepper(extras: Bundle): SubscriptionFragment {
        // Starts from a copy of all launching extras, or an empty bundle, then putAll lets the
        // keys in extras override them.
        val arguments = Bundle(extraData ?: Bundle())
        arguments.putAll(extras)
        // Reads only the passed extras. handleOrderStatus sets IS_PAYMENT_PROCESSING when it
        // received an OrderStatus, so isAfterSubscription is true. observeSubscriptionStatus never
        // sets it, so there the value is false.
        arguments.putBoolean("isAfterSubscription", extras.getBoolean("IS_PAYMENT_PROCESSING"))
        val fragment = SubscriptionFragment()
        fragment.arguments = arguments
        return fragment
    }

    /* "Start watching" on the order summary closes the flow */
    @Subscribe
    fun onStartWatching(event: StartWatchingEvent) {
        finishActivity()
    }

    /*Setup Orientation listener*/
    private fun setupOrientationListener() {
        val app = BaseApplication.getInstance()
        // Forces landscape at once when the device is allowed and currently in portrait; otherwise
        // the orientation is left to the listener below.
        if (app.isDeviceAllowed() && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            this@SubscriptionActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        mOrientationEventListener = object : OrientationEventListener(this@SubscriptionActivity, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                val app = BaseApplication.getInstance()
                if (app.isDeviceAllowed())
                    // Only two sensor windows react: 81..99 requests reverse landscape and
                    // 261..279 requests landscape. Any other reading, including
                    // ORIENTATION_UNKNOWN (-1), keeps the last requested orientation.
                    when (orientation) {
                        in 81..99 -> {
                            this@SubscriptionActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        }
                        in 261..279 -> {
                            this@SubscriptionActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        }
                    }
            }
        }
        // Without an orientation sensor the listener is disabled, and only the initial landscape
        // request above applies.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable()
        } else {
            mOrientationEventListener.disable()
        }
    }

    /*Setup Toolbar*/
    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // The navigation icon goes through onBackPressed, so a BackPressedListener fragment
        // handles the up arrow the same way as the back key.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
    }

    /*Observe subscription status*/
    private fun observeSubscriptionStatus() {
        // The emitted value is ignored. Each emission rebuilds the summary through stepper, pushes
        // it on the back stack and attaches the activity to the view model again.
        subscriptionPackageViewModel.subscriptionStatus.observe(this, Observer<String?> {
            val extras = Bundle()
            extras.putBoolean("isFromSubscriptionStatus", true)
            onFragmentTransaction(true, "replace", SubscriptionFragment::class.java.simpleName, stepper(extras))
            subscriptionPackageViewModel.attachView(this@SubscriptionActivity)
            AnalyticsTracker.getInstance().logPageView("subscription", "", "", "", null)
        })
    }

    /*Fetch Advertising Id*/
    fun fetchAdvertisingId() {
        // getAdvertisingIdInfo blocks, so it runs on a background executor. An empty id is
        // replaced by the device UUID. Any exception thrown inside is swallowed, so the caller
        // gets no signal either way.
        AsyncTask.execute {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@SubscriptionActivity.applicationContext)
                if (adInfo != null) {
                    if (adInfo.id.isNotEmpty()) {
                        subscriptionPackageViewModel.setAdvertisingId(adInfo.id)
                    } else subscriptionPackageViewModel.setAdvertisingId(subscriptionPackageViewModel.getDeviceUuid())
                    AppLogger.debug("BranchSDK", "deviceAAID : ${subscriptionPackageViewModel.getAdvertisingId()}")
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun finishActivity() {
        try {
            val intent = Intent()

            // Only the MEDIAMODELDATA serializable is passed back. finish runs even if building
            // the result throws.
            if (extraData?.getSerializable("MEDIAMODELDATA") != null) {
                val bundleAppsFlyer = Bundle()
                bundleAppsFlyer.putSerializable("MEDIAMODELDATA", extraData?.getSerializable("MEDIAMODELDATA"))
                intent.putExtras(bundleAppsFlyer)
            }
            setResult(Activity.RESULT_OK, intent)
        } catch (ignored: Exception) {
        }
        finish()
    }

    override fun finishFragment() {
        // Pops only the latest back-stack entry; screens shown by a replace without back stack are
        // not undone here.
        supportFragmentManager.popBackStack()
    }

    /*this function used to return the subscription viewmodel objects*/
    fun requireViewModel() = subscriptionPackageViewModel

    override fun getChromeCastView(): MediaRouteButton {
        // Returns a new button on each call, not attached to any layout.
        return MediaRouteButton(this)
    }

    /*Handle order status*/
    fun handleOrderStatus(it: OrderStatus? = null) {
        // Branches are checked in order. "processing" with remaining threshold time shows the
        // processing screen. "success" with late start shows LateStartFragment. Anything else,
        // including the null passed from onCreate, goes to the listing or the summary.
        if (it != null && it.status.equals("processing") && it.thresholdTimeRemaining != 0L) {
            val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
            toolbar.title = getString(R.string.subscription)
            val fragment = OrderProcessingFragment.newInstance()
            // Added over whatever the container already holds, and not put on the back stack.
            onFragmentTransaction(false, "add", fragment.javaClass.simpleName, fragment)
        } else if (it != null && it.status == "success" && it.isLateStartSubscription) {
            val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
            toolbar.title = getString(R.string.subscription)
            onFragmentTransaction(true, "replace", LateStartFragment::class.java.simpleName, LateStartFragment.newInstance())
        } else {
            var extras: Bundle
            val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
            toolbar.title = getString(R.string.subscription)
            if (extraData != null) {
                // FLOW_FLAG forces the pack listing whatever the user's subscription state.
                if (extraData!!.getBoolean(ExtraKeys.FLOW_FLAG, false)) {
                    openProductListing()
                    return
                }
            }
            // The listing appears only when the user is neither subscribed nor has an order in
            // processing. For example, a subscribed user reaches the summary instead.
            if (!UserPreferences.getInstance().isSubscribed() && !UserPreferences.getInstance().getBoolean("isOrderInProcessing")) {
                openProductListing()
            } else {
                extras = Bundle()
                extras.putBoolean("isFromSubscriptionStatus", true)
                // A non-null status that matched neither branch above marks the summary as
                // post-subscription through stepper's isAfterSubscription.
                if (it != null) {
                    extras.putBoolean("IS_PAYMENT_PROCESSING", true)
                }
                onFragmentTransaction(true, "replace", SubscriptionFragment::class.java.simpleName, stepper(extras))
                subscriptionPackageViewModel.attachView(this)
                AnalyticsTracker.getInstance().logPageView("subscription", "", "", "", null)
            }
        }
    }

    /*Handle onActivity result*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment currently in the container receives results, and only when it is a
        // BaseSubscriptionFragment and the code is one of the six request codes; other results
        // stop after super.
        val fragment = supportFragmentManager.findFragmentById(R.id.subscription_flow_container)
        if (fragment != null) {
            if (fragment is BaseSubscriptionFragment) {
                if (requestCode == RequestCodes.getRequestCode1() || requestCode == RequestCodes.getRequestCode2() || requestCode == RequestCodes.getRequestCode3()
                    || requestCode == RequestCodes.getRequestCode4() || requestCode == RequestCodes.getRequestCode5() || requestCode == RequestCodes.getRequestCode6()) {
                    fragment.handleActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.subscription_flow_container)
        // A BackPressedListener fragment takes full control; super.onBackPressed is not called
        // then.
        if (fragment is BackPressedListener) {
            fragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model must exist before setupOrientationListener and the observers below; the
        // orientation request is made before super.onCreate.
        subscriptionPackageViewModel = ViewModelProvider(this).get(SubscriptionViewModel::class.java)
        setupOrientationListener()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        BaseApplication.getEventBus().register(this)
        setupToolbar()
        // Must run before observeSubscriptionStatus and the flag checks below, since stepper and
        // those branches read extraData.
        loadExtras()
        observeSubscriptionStatus()
        subscriptionPackageViewModel.setPaymentProcessing(AppPreferences.getInstance().getBoolean("key_payment_processing"))
        // Each order status first dismisses the progress bar, then routes through
        // handleOrderStatus; a null status takes its fallback branch.
        subscriptionPackageViewModel.orderStatus.observe(this, Observer {
            subscriptionPackageViewModel.dismissProgressBar()
            handleOrderStatus(it)
        })
        subscriptionPackageViewModel.setFromSignIn(extraData?.getBoolean(ExtraKeys.getSecondaryFlagKey()))

        if (extraData != null)
            // In sign-in mode the activity shows RegistrationFragment and returns early, skipping
            // the order routing below.
            if (extraData!!.getBoolean(ExtraKeys.SIGN_IN_FLAG)) {
                val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
                toolbar.title = getString(R.string.sign_in)
                subscriptionPackageViewModel.setSignInMode(true)
                val extras = Bundle()
                if (extraData != null)
                    if (extraData!!.containsKey(ExtraKeys.getPrimaryFlagKey())) {
                        extras.putBoolean(ExtraKeys.getPrimaryFlagKey(), extraData!!.getBoolean(ExtraKeys.getPrimaryFlagKey()))
                        if (extraData!!.containsKey(ExtraKeys.getTitleKey()))
                            extras.putString(ExtraKeys.getTitleKey(), extraData!!.getString(ExtraKeys.getTitleKey()))
                    }
                subscriptionPackageViewModel.setSignInFlag(extraData?.getBoolean(ExtraKeys.getSecondaryFlagKey())
                        ?: false)
                onFragmentTransaction(false, "replace", RegistrationFragment::class.java.simpleName, RegistrationFragment.newInstance(extras))
                return
            }

        // With no stored order id, routing happens at once. With one, startPaymentPolling replaces
        // handleOrderStatus when a payment is pending, so no screen is chosen here and the
        // orderStatus observer above is the shown path that routes later.
        if (TextUtils.isEmpty(UserPreferences.getInstance().getString("orderIdForPP"))) {
            handleOrderStatus()
        } else {
            if (subscriptionPackageViewModel.hasPendingPayment()) {
                subscriptionPackageViewModel.startPaymentPolling()
            } else {
                handleOrderStatus()
            }
        }
    }

    override fun onDestroy() {
        // Matches the register call in onCreate, so the bus stops delivering StartWatchingEvent to
        // a destroyed activity.
        BaseApplication.getEventBus().unregister(this)
        subscriptionPackageViewModel.release()
        subscriptionPackageViewModel.setActive(false)
        // The isInitialized guard avoids UninitializedPropertyAccessException if the listener was
        // never created.
        if (::mOrientationEventListener.isInitialized) {
            mOrientationEventListener.disable()
        }
        super.onDestroy()
    }

    override fun onFragmentTransaction(addToBackStack: Boolean, transactionType: String?, tag: String?, fragment: Fragment?) {
        // Without network, or with a null fragment, the request is dropped and the current screen
        // stays.
        if (AltUtil.isNetworkAvailable(this) && fragment != null) {
            // Any type other than "add", compared without case and including null, becomes a
            // replace.
            val ft: FragmentTransaction = if (transactionType.equals("add", ignoreCase = true)) {
                supportFragmentManager.beginTransaction().add(R.id.subscription_flow_container, fragment)
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.subscription_flow_container, fragment)
            }
            if (addToBackStack) (ft as FragmentTransaction).addToBackStack(tag)
            ft.commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Discards everything super wrote, including fragment state, so a recreated activity
        // builds its screens again through onCreate instead of restoring old fragments.
        outState.clear()
    }

    /**
     * A null title is ignored here, while setToolbarTitle writes null through to the toolbar.
     */
    override fun setTitle(title: String?) {
        if (title != null) {
            val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
            toolbar.title = title
        }
    }

    override fun setToolbarTitle(title: String?) {
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.title = title
    }

    /**
     * These toolbar and menu callbacks do nothing in this activity, and isChromeCastShowing always
     * reports false.
     */
    override fun hideOptionsMenu() {}
    override fun isChromeCastShowing(): Boolean {
        return false
    }

    override fun resetMenuOptions() {}
    override fun setChromeCastToolBarIcon(makeVisible: Boolean) {}
    override fun setClearAllClickListener(clickListener: View.OnClickListener?) {}
    override fun setClearAllToolBarIcon(makeVisible: Boolean, title: String?) {}
    override fun setDeleteItemClickListener(clickListener: View.OnClickListener?) {}
    override fun setDeleteItemToolBarIcon(makeVisible: Boolean, title: String?) {}
    override fun setDeleteToolBarIcon(makeVisible: Boolean) {}
    override fun setSearchToolBarIcon(makeVisible: Boolean) {}
    override fun setToolbarBackgroundColor(resource: Int) {}
    override fun switchDeleteIcon(icon: Int, title: String?) {}
}
