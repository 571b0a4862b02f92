/*
 * Runs the account step of a subscription purchase. The user types an email or a mobile number, a
 * lookup request decides between signing in and signing up, and a finished login or sign-up opens
 * the payment screen with the package extras from the launching Intent. The email field's text
 * watcher and focus listener set isMobileInput, action and nextStep. onSubmitClicked reads those
 * fields and the login button's label to choose the next stage. Google, Apple and Facebook results
 * go through socialSignup and socialLogin, then a package check and a device check, before
 * onLoginSuccess runs. Each request hands a presenter to SessionRequestHelper when its token has
 * expired.
 */
package com.lanvevan.alt.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.DataBindingUtil
import com.lanvevan.alt.R
import com.lanvevan.alt.activities.apple_constant.AppleSignInHelper
import com.lanvevan.alt.activities.appsflyer.AppsFlyerTracker
import com.lanvevan.alt.activities.country_code.CountryCodeActivity
import com.lanvevan.alt.apirequest.ApiRequestHelper
import com.lanvevan.alt.appcontroller.ApplicationController
import com.lanvevan.alt.customviews.CustomToast
import com.lanvevan.alt.databinding.ActivitySubscriptionSignupBinding
import com.lanvevan.alt.listeners.AppleSignInListener
import com.lanvevan.alt.mixpanel.MixpanelEventNames
import com.lanvevan.alt.mixpanel.MixpanelTracker
import com.lanvevan.alt.model.model.controller.AppControllerResponse
import com.lanvevan.alt.model.model.controller.inner.InnerJsonResponse
import com.lanvevan.alt.model.model.controller.inner.PrivacyPolicy
import com.lanvevan.alt.model.model.controller.inner.TermOfUse
import com.lanvevan.alt.model.model.controller.message.Message
import com.lanvevan.alt.model.model.country.CountryJsonResponse
import com.lanvevan.alt.model.model.userInfo.UserData
import com.lanvevan.alt.model.model.user_package.CheckUserPackageResponse
import com.lanvevan.alt.session.SessionRequestHelper
import com.lanvevan.alt.networkrequest.ApiCallback
import com.lanvevan.alt.networkrequest.ApiRequestSender
import com.lanvevan.alt.npaanalatics.AnalyticsTracker
import com.lanvevan.alt.uttils.Json
import com.lanvevan.alt.uttils.PreferenceData
import com.lanvevan.alt.uttils.Tracer
import com.lanvevan.alt.uttils.dialog.country.CountryPickerDialog
import com.lanvevan.alt.uttils.dialog.date.BirthDateDialog
import com.lanvevan.alt.uttils.dialog.date.DateFormatUtil
import com.lanvevan.alt.uttils.dialog.device_restrictions.DeviceRestrictionDialog
import com.lanvevan.alt.uttils.dialog.social.SocialShareDialog
import com.lanvevan.alt.uttils.AppUtils
import com.lanvevan.alt.uttils.DeviceInfoHelper
import com.lanvevan.alt.uttils.UserPreferences
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.kofigyan.stateprogressbar.StateProgressBar
import com.syrabex.play.MainActivity as HomeActivity
import com.syrabex.play.TermsPrivacyActivity as WebViewActivity
import com.syrabex.play.registration.RegistrationActivity as OtpActivity
import com.zendenor.play.altsubscription.views.SubscriptionActivity as SubscriptionPaymentActivity
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own click listener, its own text watcher and its own focus listener. onClick
 * dispatches by view id. loadSignupForm attaches the text watcher to the email field, and onCreate
 * attaches the focus listener to the same field.
 */
class SubscriptionSignupActivity : AppCompatActivity(),
    View.OnClickListener,
    TextWatcher,
    View.OnFocusChangeListener {

    /**
     * The four opt-in flags hold 0 or 1 and are sent as "0" or "1" strings by signUp and
     * socialLogin. The updatesCheck box sets all four together, and socialLogin overwrites them
     * from its send_updates argument.
     */
    private var checkWhatsapp: Int = 0
    private var checkEmail: Int = 0
    private var checkPush: Int = 0
    private var checkSms: Int = 0
    /**
     * The dialling code shown beside the number field. It starts at "91" and is replaced in
     * onResume after CountryCodeActivity reports a change, and it is passed to OtpActivity as
     * "phoneCode".
     */
    private var phoneCode: String = "91"
    /**
     * Values are "login" (the email lookup found an account), "signup" (it did not), ""
     * (mobile-number flow) and "social" (set after a social login succeeds). It starts as "login",
     * so onSubmitClicked treats the field as an existing email until a lookup or a typed digit
     * changes it.
     */
    private var action: String = "login"
    /**
     * True while the email field's text is read as a phone number, as decided in onTextChanged. It
     * selects the mobile branch of onSubmitClicked and stops onFocusChange from running an email
     * lookup.
     */
    private var isMobileInput: Boolean = false
    /**
     * Set only by the mobile lookup: "otp" when the number is known and "next" when it is not. It
     * is read only in the "Get OTP" stage of onSubmitClicked.
     */
    private var nextStep: String = ""
    private var firebaseAuth: FirebaseAuth? = null
    private var callbackManager: CallbackManager? = null
    /**
     * Assigned in initFacebookLogin. setupSocialLogin calls that method before it installs the
     * Facebook button listener, so the listener never sees this field unassigned.
     */
    private lateinit var loginManager: LoginManager
    /**
     * Public so that the companion's getBinding can return it. It is assigned first thing in
     * onCreate, and every other method reads it.
     */
    lateinit var binding: ActivitySubscriptionSignupBinding
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * The request code used by startGoogleSignIn and matched in onActivityResult to route the
     * result to handleGoogleSignInResult.
     */
    val googleSignInRequestCode = 123
    /**
     * Every validation and error toast reads messages[0] through !!. It must therefore be non-null
     * and hold at least one entry before any of those toasts runs.
     */
    private var message: Message? = null
    /**
     * Passed unchanged to SocialShareDialog as the preselected state.
     */
    private var selectedState: String = "Haryana"
    /**
     * mode, price, interval, period and packageId come from the launching Intent in onCreate. They
     * are forwarded as extras to OtpActivity and to SubscriptionPaymentActivity.
     */
    private var mode: String = ""
    private var price: String = ""
    private var interval = ""
    private var period = ""
    private var packageId = 0
    /**
     * Set true in onResume and false in onDestroy. It guards the SocialShareDialog calls made from
     * asynchronous callbacks, so no dialog is shown on a destroyed activity.
     */
    private var isActivityVisible = true
    /**
     * A two-letter country code, taken from the location in loadCountryFromLocation. The value
     * "IN" makes the picker and populateStateNames use the state list instead of the country list.
     */
    private var countryCode = "IN"
    /**
     * countryNames is created only when the country is not "IN". stateNames is created empty in
     * onCreate, so the picker can receive a null or an empty list before fetchCountryCodes
     * succeeds.
     */
    private var countryNames: ArrayList<String>? = null
    private var stateNames: ArrayList<String>? = null
    /**
     * The text of the checked gender radio button. Validations treat "" as no choice made, and
     * updateGenderButtons compares it with "Neutral", "Male" and "Female".
     */
    private var gender: String = ""
    private var facebookButton: ImageView? = null
    /**
     * The sms/email updates text from loadSignupForm. It is passed to SocialShareDialog, and it
     * stays "" when the form does not allow that option.
     */
    private var smsText: String = ""
    /**
     * Page titles filled by loadSignupForm and sent to WebViewActivity under "title_web_view_key"
     * by openTermsOfUse and openPrivacyPolicy.
     */
    private var termsTitle: String = ""
    private var privacyTitle: String = ""
    /**
     * The labels of the four progress-bar stages. onCreate marks stage TWO, the second label, as
     * current.
     */
    private var stateProgressSteps = arrayOf("\nSelect Pack", "\nDetails", "\nPayment", "\nWatching")

    /**
     * Order matters here. The binding must exist before any listener or loader touches views, and
     * setupSocialLogin must create loginManager before the Facebook button can be clicked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription_signup)

        message = AppUtils.getMessage(this)
        stateNames = ArrayList()
        // Without an "id" extra, packageId stays 0 and 0 is forwarded to the next screens.
        packageId = intent.getIntExtra("id", 0)
        // getStringExtra returns null for a missing key, and toString() then turns it into the
        // four-letter string "null", which is what gets forwarded.
        mode = intent.getStringExtra("mode").toString()
        price = intent.getStringExtra("price").toString()
        interval = intent.getStringExtra("interval").toString()
        period = intent.getStringExtra("period").toString()

        binding.paymentProgressBar.currentStateNumber = StateProgressBar.StateNumber.TWO

        binding.paymentProgressBar.setStateDescriptionData(stateProgressSteps)

        binding.signEmailEditText.onFocusChangeListener = this
        // The listener reads the text of the radio button that was checked, so the gender values
        // sent to the server are exactly the button labels.
        binding.termsRg.setOnCheckedChangeListener { group, checkedId ->
            gender = group.findViewById<AppCompatRadioButton>(checkedId).text.toString()
            updateGenderButtons(
                binding.maleRadio,
                binding.femaleRadio,
                binding.neutralRadio,
                gender
            )
        }

        // Besides filling the form, loadSignupForm is where the text watcher is attached to the
        // email field. Without a signup title in the app-controller data, no mobile/email
        // detection runs.
        loadSignupForm()

        // Starts the state or country list download only when the saved location carries a country
        // code.
        loadCountryFromLocation()

        setupCheckAllListener()

        setupSocialLogin()
    }

    override fun onResume() {
        super.onResume()
        isActivityVisible = true
        // CountryCodeActivity keeps the chosen code in static state. The flag is cleared here so
        // the same change is applied once, on the first resume after the choice.
        if (CountryCodeActivity.isCodeChanged()) {
            CountryCodeActivity.setCodeChanged(false)
            phoneCode = CountryCodeActivity.getCountryCode()
            binding.countryCodeText.setText(phoneCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isActivityVisible = false
    }

    /**
     * A single checkbox drives all four opt-ins. Checking it sets each flag to 1, unchecking it
     * sets each to 0, and no finer choice is possible from this screen.
     */
    private fun setupCheckAllListener() {
        binding.updatesCheck.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                checkEmail = 1
                checkPush = 1
                checkSms = 1
                checkWhatsapp = 1
            } else {
                checkEmail = 0
                checkPush = 0
                checkSms = 0
                checkWhatsapp = 0
            }
        }
    }

    /**
     * When the location has no country code, no request is made. countryCode then stays "IN" and
     * the state list stays empty.
     */
    private fun loadCountryFromLocation() {
        val location = AppUtils.getLocation(this)
        if (location.countryCode != null) {
            this.countryCode = location.countryCode
            fetchCountryCodes(location.regionName)
        }
    }

    /**
     * Shows the spinner and fetches the country/state JSON with a GET request. Success and error
     * both hide the spinner. On token expiry, regionName is handed to the session presenter.
     */
    private fun fetchCountryCodes(regionName: String?) {
        binding.subsSignUpProgressCircular.setVisibility(View.VISIBLE)
        val headers = HashMap<String?, String?>()
        val urls = ApiRequestHelper.MOBILE_COUNTRY_CODE_JSON_URL

        ApiRequestSender(this@SubscriptionSignupActivity, object : ApiCallback {
            override fun onSuccess(message: String?) {
                binding.subsSignUpProgressCircular.setVisibility(View.GONE)
                Tracer.log("MOBILE_COUNTRY_CODE_JSON_URL", message)

                // The predicate it <= ' ' trims spaces and control characters from both ends
                // before parsing.
                val jsonResponse =
                    Json.parseAppLevel(message?.trim { it <= ' ' }, CountryJsonResponse::class.java)

                populateStateNames(jsonResponse, regionName)
            }

            override fun tokenExpired() {
                SessionRequestHelper(
                    this@SubscriptionSignupActivity,
                    SignupSessionCompletionPresenter(
                        this@SubscriptionSignupActivity,
                        regionName
                    )
                ).createSession()
            }

            override fun onError(error: String?) {
                binding.subsSignUpProgressCircular.setVisibility(View.GONE)
                Tracer.log("Subscription package List Error::::::", error)
            }
        }).getRequest(urls, "MOBILE_COUNTRY_CODE_JSON_URL", headers)
    }

    /**
     * For India, the state label is prefilled from the region and every state name is appended to
     * stateNames. The long Delhi region name is shown as "Delhi". For other countries,
     * countryNames is replaced by a new list of country names. A null name becomes the string
     * "null".
     */
    private fun populateStateNames(
        jsonResponse: CountryJsonResponse?,
        regionName: String?,
    ) {
        if (countryCode == "IN") {
            if (regionName == "National Capital Territory of Delhi") {
                binding.stateName.text = "Delhi"
            } else {
                binding.stateName.text = regionName
            }
            // The !! requires parseAppLevel to have returned an object. stateNames is appended to
            // without being cleared, so a second call adds the names a second time.
            for (i in jsonResponse!!.state.indices) {
                val ctr = jsonResponse.state[i]
                stateNames?.add(ctr?.name.toString())
            }
        } else {
            countryNames = ArrayList<String>()
            for (i in jsonResponse!!.country.indices) {
                val ctr = jsonResponse.country[i]
                countryNames?.add(ctr?.name.toString())
            }
        }
    }

    /**
     * The chosen button gets seasons_selected_item_bg and the other two get
     * cancel_subscription_btn_bg. Any other type string leaves all three backgrounds as they were.
     */
    private fun updateGenderButtons(
        male: AppCompatRadioButton,
        female: AppCompatRadioButton,
        neutral: AppCompatRadioButton,
        type: String
    ) {
        when (type) {
            "Neutral" -> {
                male.setBackgroundResource(R.drawable.cancel_subscription_btn_bg)
                female.setBackgroundResource(R.drawable.cancel_subscription_btn_bg)
                neutral.setBackgroundResource(R.drawable.seasons_selected_item_bg)
            }
            "Male" -> {
                male.setBackgroundResource(R.drawable.seasons_selected_item_bg)
                female.setBackgroundResource(R.drawable.cancel_subscription_btn_bg)
                neutral.setBackgroundResource(R.drawable.cancel_subscription_btn_bg)
            }
            "Female" -> {
                male.setBackgroundResource(R.drawable.cancel_subscription_btn_bg)
                female.setBackgroundResource(R.drawable.seasons_selected_item_bg)
                neutral.setBackgroundResource(R.drawable.cancel_subscription_btn_bg)
            }
        }
    }

    /**
     * Each click runs one stage of a small state machine keyed on action, the login button's label
     * and isMobileInput. Email flow: "Continue" validates the new-account details and switches to
     * "Submit"; "Submit" logs in or signs up. Mobile flow: "Sign Up" validates date of birth and
     * terms and switches to "Get OTP"; "Get OTP" opens OtpActivity.
     */
    private fun onSubmitClicked() {
        val email = binding.signEmailEditText.getText().toString().trim()
        val password = binding.signUppassword.getText().toString().trim()

        // This check runs before any branch. With an empty field and the "Continue" or "Submit"
        // label, the branch below shows the same toast a second time.
        if (email == "") {
            CustomToast().show(this, message!!.messages.get(0).messageSignupEmailError)
        }

        // A non-empty action means the email flow. The "Continue" label is set only after the
        // email lookup fails, meaning a new account is needed.
        if (action != "") {
            var date = binding.signUpDob.text.toString().trim()
            // Labels are compared literally. lookupAccount and this method set them to "Continue",
            // "Submit", "Sign Up" or "Get OTP", so renaming any one of them requires changing both
            // places.
            if (binding.loginButton.getText().toString().trim() == "Continue") {
                if (email == "") {
                    CustomToast().show(this, message!!.messages.get(0).messageSignupEmailError)
                } else if (!AppUtils.isValidEmail(email)) {
                    CustomToast().show(this, message!!.messages.get(0).messageSignUpValidEmailError)
                } else if (password == "" || password.isEmpty()) {
                    CustomToast().show(this, message!!.messages.get(0).messageSignUpPasswordError)
                } else if (!AppUtils.isValidPassword(password)) {
                    CustomToast().show(this, message!!.messages.get(0).passwordPolicyError)
                } else if (date == "" || date.isEmpty()) {
                    CustomToast().show(this, message!!.messages.get(0).messageSignupDOBError)
                } else if (!binding.termsCheck.isChecked) {
                    CustomToast().show(
                        this,
                        message!!.messages.get(0).signupIUnderstandTermsAndConditions
                    )
                } else {
                    // Swaps the details panel for the second panel, and the new label routes the
                    // next click to the "Submit" block below.
                    binding.subscriptionLayout.visibility = View.GONE
                    binding.loginWithOtpLayout.visibility = View.VISIBLE
                    binding.loginButton.text = "Submit"
                }
                // Returning here makes one click either validate or submit, never both. The
                // "Submit" label set above takes effect on the next click.
                return
            }
        }

        if (action != "") {
            if (binding.loginButton.getText().toString().trim() == "Submit") {
                if (action == "login") {
                    if (email == "") {
                        CustomToast().show(this, message!!.messages.get(0).messageSignupEmailError)
                    } else if (!AppUtils.isValidEmail(email)) {
                        CustomToast().show(this, message!!.messages.get(0).messageSignUpValidEmailError)
                    } else if (password == "" || password.isEmpty()) {
                        CustomToast().show(this, message!!.messages.get(0).messageSignUpPasswordError)
                    } else if (!AppUtils.isValidPassword(password)) {
                        CustomToast().show(this, message!!.messages.get(0).passwordPolicyError)
                    } else {
                        loginWithCredentials(email, password)
                    }
                } else if (action == "signup") {
                    // Email, password, date of birth and terms were already checked in the
                    // "Continue" stage, so sign-up only checks gender and state here.
                    if (gender == "") {
                        CustomToast().show(this, message!!.messages.get(0).genderError)
                    } else if (binding.stateName.text.toString()
                            .trim() == "" || binding.stateName.text.toString().trim().isEmpty()
                    ) {
                        CustomToast().show(this, message!!.messages.get(0).loginLocationError)
                    } else {
                        signUp(
                            email = email,
                            password = password,
                            binding.signUpDob.text.toString().trim(),
                            gender,
                            stateName = binding.stateName.text.toString().trim()
                        )
                    }
                }
                // Ends the email flow so the mobile checks below are never reached on the same
                // click.
                return
            }
        }

        // The mobile flow. onTextChanged sets action to "" when it detects a number, so the two
        // email blocks above are skipped.
        if (isMobileInput) {
            val mobileNumber: String = binding.signEmailEditText.getText().toString().trim()
            if (TextUtils.isEmpty(binding.signEmailEditText.getText().toString().trim())) {
                CustomToast().show(this, message!!.messages.get(0).messageEmailMobileEmptyError)
            } else if (!AppUtils.isValidMobile(
                    binding.signEmailEditText.getText().toString().trim()
                )
            ) {
                CustomToast().show(
                    this,
                    message!!.messages.get(0).messageSignUpMobileNumberValidationError
                )
            } else {
                // The "Sign Up" label means the mobile lookup found no account (nextStep "next").
                // After the date of birth and terms pass, the label becomes "Get OTP" and the next
                // click takes the branch below.
                if (action == "") {
                    if (binding.loginButton.text.toString().trim() == "Sign Up") {
                        if (binding.signUpDob.text.toString().trim() == "") {
                            CustomToast().show(this, message!!.messages.get(0).messageSignupDOBError)
                        } else {
                            if (!binding.termsCheck.isChecked) {
                                CustomToast().show(
                                    this,
                                    message!!.messages.get(0).signupIUnderstandTermsAndConditions
                                )
                            } else {
                                binding.subscriptionLayout.visibility = View.GONE
                                binding.loginWithOtpLayout.visibility = View.VISIBLE
                                binding.loginButton.text = "Get OTP"
                            }
                        }
                        return
                    }
                }
                if (action == "") {
                    if (binding.loginButton.text.toString().trim() == "Get OTP") {
                        // A known number: it is saved under "temp_phone_number", and OtpActivity
                        // opens with the dialling code and from="subscribe".
                        if (nextStep == "otp") {
                            val sharedPreference = ApplicationController.getSharedPreference()
                            sharedPreference?.putString(this, "temp_phone_number", mobileNumber)
                            // Assigning the activity's intent property makes every getIntent()
                            // call below return this new OtpActivity intent, so the extras land on
                            // it. The package values survive because onCreate copied them into
                            // fields.
                            intent = Intent(this, OtpActivity::class.java)
                            getIntent().putExtra("phoneCode", phoneCode)
                            getIntent().putExtra("from", "subscribe")
                            startActivity(getIntent())
                        } else if (nextStep == "next") {
                            if (gender == "") {
                                CustomToast().show(this, message!!.messages.get(0).genderError)
                            } else if (binding.stateName.text.toString()
                                    .trim() == "" || binding.stateName.text.toString().trim().isEmpty()
                            ) {
                                CustomToast().show(this, message!!.messages.get(0).loginLocationError)
                            } else {
                                val sharedPreference = ApplicationController.getSharedPreference()
                                sharedPreference?.putString(this, "temp_phone_number", mobileNumber)
                                intent = Intent(this, OtpActivity::class.java)
                                getIntent().putExtra("from", "subscribe")
                                getIntent().putExtra("gender", gender)
                                getIntent().putExtra(
                                    "dob",
                                    binding.signUpDob.text.toString().trim()
                                )
                                getIntent().putExtra(
                                    "state",
                                    binding.stateName.text.toString().trim()
                                )
                                getIntent().putExtra("id", packageId)
                                getIntent().putExtra("mode", mode)
                                getIntent().putExtra("price", price)
                                getIntent().putExtra("interval", interval)
                                getIntent().putExtra("period", period)
                                getIntent().putExtra("phoneCode", phoneCode)
                                startActivity(getIntent())
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * POSTs the credentials and device details to the URL stored under the "login_api" preference.
     * On success the login data is saved and the user state updated. After 1.5 s a logged-in,
     * subscribed user goes home and every other user goes to the payment screen. Token expiry
     * hands the email and password to the session presenter.
     */
    private fun loginWithCredentials(email: String, password: String) {
        binding.subsSignUpProgressCircular?.setVisibility(View.VISIBLE)
        val deviceOtherDetail: String =
            DeviceInfoHelper(this@SubscriptionSignupActivity).getDeviceOtherDetail()
        val deviceDetail: String =
            DeviceInfoHelper(this@SubscriptionSignupActivity).getDeviceDetail()
        val headers = HashMap<String?, String?>()
        val params = HashMap<String?, String?>()
        params["email"] = email
        params["password"] = password
        params["devicedetail"] = deviceDetail
        params["device_other_detail"] = deviceOtherDetail
        val url: String? =
            PreferenceData.getString(this, "login_api")
        ApiRequestSender(this@SubscriptionSignupActivity, object : ApiCallback {


            // Inside this callback, message is the response body, which shadows the activity's
            // Message field. saveLoginData receives that body.
            override fun onSuccess(message: String?) {
                binding.subsSignUpProgressCircular.setVisibility(View.GONE)
                Tracer.log(
                    "SubscriptionSignupActivity Login Api Response:::::",
                    "::success"
                )
                UserPreferences(this@SubscriptionSignupActivity).saveLoginData(message)
                AppUtils.updateUserState(this@SubscriptionSignupActivity, "")
                Handler(Looper.getMainLooper()).postDelayed({
                    val activity = this@SubscriptionSignupActivity
                    // Evaluated after saveLoginData, so the stored state decides between home and
                    // payment.
                    if (UserPreferences(activity).isLoggedIn() && UserPreferences(activity).isSubscribed()) {
                        activity.startActivity(Intent(activity, HomeActivity::class.java))
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so Back from home does not return to sign-up.
                        activity.finishAffinity()
                    } else {
                        AnalyticsTracker.logSignup()
                        MixpanelTracker.track(MixpanelEventNames.paymentPageEvent())
                        // Replaces the activity's intent with a payment intent, which then carries
                        // the package extras copied in onCreate.
                        activity.intent = Intent(activity.applicationContext, SubscriptionPaymentActivity::class.java)
                        activity.intent.putExtra("id", packageId)
                        activity.intent.putExtra("mode", mode)
                        activity.intent.putExtra("price", price)
                        activity.intent.putExtra("interval", interval)
                        activity.intent.putExtra("period", period)
                        activity.startActivity(activity.intent)
                        activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
                        activity.finish()
                    }
                }, 1500) // 1500ms = 1.5 seconds
            }


            override fun tokenExpired() {
                SessionRequestHelper(
                    this@SubscriptionSignupActivity,
                    SignupSessionProceedPresenter(
                        this@SubscriptionSignupActivity,
                        email,
                        password
                    )
                ).createSession()
            }

            // Here message resolves to the activity's Message field, because the callback
            // parameter is named error. Every login failure shows the invalid-credentials text,
            // whatever the server sent.
            override fun onError(error: String?) {
                CustomToast().show(
                    this@SubscriptionSignupActivity,
                    message!!.messages.get(0).invalidCredentials
                )
                binding.subsSignUpProgressCircular?.setVisibility(View.GONE)
                Tracer.log(
                    "SubscriptionSignupActivity Login Api Response:::::",
                    "Error:::: $error"
                )
            }
        }).postRequest(url, "login_api", params, headers)

    }

    /**
     * The final step after a social login, reached through checkUserPackage, checkDeviceAllowed or
     * logoutAllDevices. message is the server response body carried along by those calls. For
     * "login" or "social" it stores the body as login data, turns autoplay on and logs a login
     * event; otherwise it stores sign-up data and logs a sign-up event. It then sets login_status,
     * clears the object cache and navigates 1.5 s later.
     */
    private fun onLoginSuccess(message: String?) {
        binding.subsSignUpProgressCircular?.setVisibility(View.GONE)
        if (action == "login" || action == "social") {
            val sharedPreference = ApplicationController.getSharedPreference()
            sharedPreference?.putBoolean(this@SubscriptionSignupActivity, "is_autoplay_on", true)
            UserPreferences(this@SubscriptionSignupActivity).saveLoginData(message)
            AppsFlyerTracker.logEvent(this@SubscriptionSignupActivity,"_user.login",SubscriptionSignupActivity::class.java.simpleName)
        } else {
            UserPreferences(this@SubscriptionSignupActivity).saveSignupData(message)
            AppsFlyerTracker.logEvent(this@SubscriptionSignupActivity,"_user.signup",SubscriptionSignupActivity::class.java.simpleName)
        }

        AppUtils.updateUserState(this@SubscriptionSignupActivity, "")

        val sharedPreference = ApplicationController.getSharedPreference()
        sharedPreference?.putBoolean(this@SubscriptionSignupActivity, "login_status", true)

        val applicationController = ApplicationController.getInstance()
        applicationController?.clearObjectCache()

        Handler(Looper.getMainLooper()).postDelayed({
            val activity = this@SubscriptionSignupActivity
            // Clears any pending dialling-code change before the screen is left.
            CountryCodeActivity.setCodeChanged(false)
            if (UserPreferences(activity).isLoggedIn() && UserPreferences(activity).isSubscribed()) {
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                activity.finishAffinity()
            } else {
                AnalyticsTracker.logSignup()
                MixpanelTracker.track(MixpanelEventNames.paymentPageEvent())
                activity.intent = Intent(activity.applicationContext, SubscriptionPaymentActivity::class.java)
                activity.intent.putExtra("id", packageId)
                activity.intent.putExtra("mode", mode)
                activity.intent.putExtra("price", price)
                activity.intent.putExtra("interval", interval)
                activity.intent.putExtra("period", period)
                // Unlike loginWithCredentials, this path also tells the payment screen it came
                // from "payment_signup".
                activity.intent.putExtra("from", "payment_signup")
                activity.startActivity(activity.intent)
                activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
                activity.finish()
            }
        }, 1500) // 1500ms = 1.5 seconds
    }

    /**
     * PasswordTransformationMethod masks the field. The sign_eye_visible icon is hidden and the
     * sign_eye_invisible icon shown.
     */
    private fun showPassword() {
        binding.signUppassword!!.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.signEyeVisible!!.setVisibility(View.GONE)
        binding.signEyeInvisible!!.setVisibility(View.VISIBLE)
    }

    /**
     * HideReturnsTransformationMethod shows the password as plain text.
     */
    private fun hidePassword() {
        binding.signUppassword!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
        binding.signEyeVisible!!.setVisibility(View.GONE)
        binding.signEyeInvisible!!.setVisibility(View.VISIBLE)
    }

    /**
     * Clicks on views without a case here are ignored. A null view yields a null id, which matches
     * no case.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imageButton -> finish()
            R.id.loginButton -> onSubmitClicked()
            R.id.google -> startGoogleSignIn()
            R.id.sign_eye_visible -> showPassword()
            R.id.sign_up_eye_invisible -> hidePassword()
            // An Apple result moves on only when it carries a non-empty email. It continues with
            // an empty profile picture and the provider "apple".
            R.id.apple ->
                AppleSignInHelper(this).signIn(object : AppleSignInListener {
                    override fun onSignIn(fName: String, lName: String, email: String, uid: String) {
                        if (email != "") {
                            socialSignup(email, fName, lName, uid, "", "apple")
                        }
                    }
                })
            R.id.stateName ->
                showCountryPicker()
            R.id.termsOfUseCb ->
                openTermsOfUse()
            R.id.privacyPolicyCb ->
                openPrivacyPolicy()
            R.id.calender ->
                showBirthDatePicker()
            R.id.signUpDob ->
                showBirthDatePicker()
            // The code chosen in CountryCodeActivity is read back in onResume, not through an
            // activity result.
            R.id.countryCodeLayout ->
                startActivity(Intent(this, CountryCodeActivity::class.java))
        }
    }

    /**
     * Opens WebViewActivity only when the first form entry has an about block, a privacy policy
     * and a non-null text. The HTML text travels under "html_text_web_view_key", and the title is
     * the name loadSignupForm stored.
     */
    private fun openPrivacyPolicy() {
        val data: InnerJsonResponse? = AppUtils.getInnerJson(this)
        if (data?.form?.get(0)?.about != null) {
            val privacyUrl: PrivacyPolicy? = data?.form?.get(0)?.about?.privacyPolicy
            if (privacyUrl != null) {
                val textItem: String? = data?.form?.get(0)?.about?.privacyPolicy?.text
                if (textItem != null) {
                    // Replaces the activity's intent, so getIntent() on the following lines refers
                    // to this WebViewActivity intent.
                    intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("title_web_view_key", privacyTitle)
                    getIntent().putExtra("html_text_web_view_key", data?.form?.get(0)?.about?.privacyPolicy?.text)
                    startActivity(getIntent())
                }
            }
        }
    }

    /**
     * Prepares the Google client with an ID-token request for default_web_client_id and the email
     * scope, gets the Firebase auth instance and initialises the Facebook SDK. It then wires the
     * Facebook button.
     */
    private fun setupSocialLogin() {
        FirebaseApp.getInstance()
        googleSignInClient =
            GoogleSignIn.getClient(this, GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN
            )
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build())
        firebaseAuth = FirebaseAuth.getInstance()
        facebookButton =
            findViewById(R.id.facebook)
        FacebookSdk.sdkInitialize(this)
        // initFacebookLogin replaces this CallbackManager with a new one and registers that one.
        // onActivityResult forwards to the field, so results reach the registered manager.
        callbackManager = CallbackManager.Factory.create()
        initFacebookLogin()
        // Asks Facebook for the email and public_profile read permissions. The result arrives
        // through callbackManager in onActivityResult.
        facebookButton?.setOnClickListener { view ->
            loginManager.logInWithReadPermissions(
                this@SubscriptionSignupActivity,
                listOf("email", "public_profile")
            )
        }

    }

    /**
     * The picker is given binding.stateName, the view whose text signUp and the mobile flow later
     * read as the state. For India it lists states, otherwise countries.
     */
    private fun showCountryPicker() {
        val isIndia = countryCode == "IN"

        if (isIndia) {
            CountryPickerDialog(this, stateNames, binding.stateName)
        } else {
            CountryPickerDialog(this, countryNames, binding.stateName)
        }
    }

    /**
     * Mirrors openPrivacyPolicy for the terms of use. It needs the first form entry's about block,
     * the termOfUse object and its text, and it reuses the title from loadSignupForm.
     */
    private fun openTermsOfUse() {
        val data: InnerJsonResponse? = AppUtils.getInnerJson(this)
        if (data?.form?.get(0)?.about != null) {
            val termsUrl: TermOfUse? = data?.form?.get(0)?.about?.termOfUse
            if (termsUrl != null) {
                val termsItem: String? = data?.form?.get(0)?.about?.termOfUse?.text
                if (termsItem != null) {
                    intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("title_web_view_key", termsTitle)
                    getIntent().putExtra("html_text_web_view_key", data?.form?.get(0)?.about?.termOfUse?.text)
                    startActivity(getIntent())
                }
            }
        }
    }

    /**
     * getResult throws ApiException when the sign-in failed or was cancelled, and that exception
     * is only logged. An account without an email is dropped. A null photo URL becomes the string
     * "null" through toString.
     */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount?>) {
        try {
            val account: GoogleSignInAccount? =
                completedTask.getResult(ApiException::class.java)
            if (account != null) {
                val userName: String? = account.displayName
                val lastName: String? = account.familyName
                val emailId: String? = account.email
                val socialId: String? = account.id
                val profile_pic = account.photoUrl

                if (emailId != null) {
                    socialSignup(emailId, userName, lastName, socialId, profile_pic.toString(), "google")
                }
            }
        } catch (e: ApiException) {
            Tracer.log("onBack", e.toString())
        }
    }

    /**
     * Facebook results are forwarded first, whatever their code. Only the Google request code is
     * then decoded as a sign-in task.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == googleSignInRequestCode) {
            val task: Task<GoogleSignInAccount?> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    /**
     * Launches Google's account chooser; onActivityResult receives the outcome under
     * googleSignInRequestCode.
     */
    private fun startGoogleSignIn() {
        val signInIntent = googleSignInClient?.signInIntent
        startActivityForResult(signInIntent, googleSignInRequestCode)
    }

    /**
     * Asks the server whether this device may be used, sending ANDROID_ID, the device details and
     * the package's restriction count and type. Success continues to onLoginSuccess with action,
     * which carries the login response text. Error hides the spinner and opens
     * DeviceRestrictionDialog with a callback holding the customer id and that text.
     */
    private fun checkDeviceAllowed(customerId: Int, action : String,deviceCount: String?, type: String?) {
        val deviceId: String =
            Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
        val deviceOtherDetail: String =
            DeviceInfoHelper(this).getDeviceOtherDetail()
        val deviceDetail: String =
            DeviceInfoHelper(this).getDeviceDetail()

        val headers = HashMap<String, String>()
        val params = HashMap<String, String>()
        params["devicedetail"] = deviceDetail
        params["device_other_detail"] = deviceOtherDetail
        params["customer_id"] = customerId.toString()
        params["device_unique_id"] = deviceId
        params["session_status"] = "1"
        params["device"] = "android"
        // A null deviceCount or type is sent as the string "null".
        params["device_count"] = deviceCount.toString()
        params["type"] = type.toString()

        val url: String? =
            PreferenceData.getString(this, "device_ifallowed")

        ApiRequestSender(
            this@SubscriptionSignupActivity,
            object : ApiCallback {
                override fun onSuccess(message: String?) {
                    onLoginSuccess(action)
                }

                override fun tokenExpired() {
                    SessionRequestHelper(
                        this@SubscriptionSignupActivity,
                        SignupFinishOnFailPresenter(this@SubscriptionSignupActivity)
                    ).createSession()
                }

                override fun onError(error: String?) {
                    binding.subsSignUpProgressCircular.visibility = View.GONE
                    val restrictionDialog =
                        DeviceRestrictionDialog(this@SubscriptionSignupActivity)
                    restrictionDialog.show(
                        this@SubscriptionSignupActivity,
                        SignupDeviceRestrictionResetCallback(
                            this@SubscriptionSignupActivity,
                            customerId,action
                        )
                    )
                }
            }).postRequest(url, "device_ifallowed", params, headers)
    }

    /**
     * Classifies the field as mobile or email on each edit. str is only the inserted fragment.
     * Example: typing "9" into an empty field gives start 0, before 0 and str "9"; it is numeric,
     * so mobile mode starts, action becomes "" and the sign-up panels hide. Typing "a" first gives
     * email mode.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val str: String = s?.subSequence(start, start + count).toString().trim()

        if (before == 0 && start == 0) {
            if (!isAlphabetic(str) && isNumeric(str)) {
                binding.countryCodeLayout.visibility = View.VISIBLE
                binding.countryCode.visibility = View.VISIBLE
                binding.emailTitle!!.visibility = View.GONE
                isMobileInput = true
                action = ""
                binding.signupDetailsLayout.visibility = View.GONE
                binding.signupOptionsLayout.visibility = View.GONE
            } else {
                binding.countryCodeLayout.visibility = View.GONE
                binding.countryCode.visibility = View.GONE
                binding.emailTitle!!.visibility = View.VISIBLE
                isMobileInput = false
            }
        }

        // A pure deletion inserts nothing, so the whole remaining text is reclassified. "98" stays
        // mobile, and an empty field counts as alphabetic and returns to email mode.
        if (str == "") {
            if (!isAlphabetic(s.toString()) && isNumeric(s.toString())) {
                binding.countryCodeLayout.visibility = View.VISIBLE
                binding.countryCode.visibility = View.VISIBLE
                binding.emailTitle!!.visibility = View.GONE
                isMobileInput = true
                action = ""
                binding.signupDetailsLayout.visibility = View.GONE
                binding.signupOptionsLayout.visibility = View.GONE
            } else {
                binding.countryCodeLayout.visibility = View.GONE
                binding.countryCode.visibility = View.GONE
                binding.emailTitle!!.visibility = View.VISIBLE
                isMobileInput = false
            }
        }

        // Any inserted fragment made only of letters switches to email mode. A digit typed later
        // does not switch back, so "abc1" stays email and "98a" becomes email.
        if (isAlphabetic(str) && str != "") {
            binding.countryCodeLayout.visibility = View.GONE
            binding.countryCode.visibility = View.GONE
            binding.emailTitle!!.visibility = View.VISIBLE
            isMobileInput = false
        }

        if (isMobileInput) {
            // The lookup fires whenever an edit leaves exactly 10 trimmed characters, so replacing
            // one digit of a full number runs it again. Nine or eleven digits never trigger it.
            if (binding.signEmailEditText.getText().toString().trim().length == 10) {
                action = ""
                lookupAccount(
                    binding.signEmailEditText.getText().toString().trim(),
                    "mobile"
                )
            }
        }
    }

    /**
     * True only when every character is an ASCII letter. "abc" gives true, "ab1" and "ab." give
     * false, and "" gives true because zero letters equals length zero.
     */
    private fun isAlphabetic(input: String): Boolean {
        val alphabets = StringBuilder()
        for (char in input) {
            if (char in 'A'..'Z' || char in 'a'..'z') {
                alphabets.append(char)
            }
        }
        return alphabets.length == input.length
    }

    /**
     * Any text that Double parsing accepts counts as numeric, for example "12", "-3", "1.5" or
     * "1e5". An empty string throws and gives false.
     */
    private fun isNumeric(toCheck: String): Boolean {
        return try {
            toCheck.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * b is the new focus state, so the email lookup runs when the field loses focus. Even empty
     * text is looked up, and number input is skipped.
     */
    override fun onFocusChange(view: View?, b: Boolean) {
        if (!b) {
            when (view?.id) {
                R.id.sign_emailEditText -> {
                    val email = binding.signEmailEditText.getText().toString().trim()
                    if (!isMobileInput) {
                        lookupAccount(email, "email")
                    }
                }
            }
        }
    }

    /**
     * POSTs the new-account form with location, date of birth, gender, state and the four opt-in
     * flags to the URL stored under "signup_api". On success it saves the sign-up data and opens
     * the payment screen 1.5 s later, with no home-screen check. On error it toasts the raw error,
     * and a null error shows as "null".
     */
    private fun signUp(
        email: String,
        password: String,
        dob: String,
        gender: String,
        stateName: String
    ) {
        binding.subsSignUpProgressCircular?.setVisibility(View.VISIBLE)
        val deviceOtherDetail: String =
            DeviceInfoHelper(this@SubscriptionSignupActivity).getDeviceOtherDetail()
        val deviceDetail: String =
            DeviceInfoHelper(this@SubscriptionSignupActivity).getDeviceDetail()
        val headers = HashMap<String?, String?>()
        val params = HashMap<String?, String?>()
        val location = DeviceInfoHelper(this@SubscriptionSignupActivity).getLocation()
        params["email"] = email
        params["password"] = password
        params["devicedetail"] = deviceDetail
        params["device_other_detail"] = deviceOtherDetail
        params["location"] = location
        params["dob"] = dob
        params["gender"] = gender
        params["state"] = stateName
        params["check_sms"] = checkSms.toString()
        params["check_email"] = checkEmail.toString()
        params["check_push"] = checkPush.toString()
        params["check_whatsapp"] = checkWhatsapp.toString()
        val url: String? = PreferenceData.getString(this, "signup_api")

        ApiRequestSender(this@SubscriptionSignupActivity, object : ApiCallback {
            override fun onSuccess(message: String) {
                binding.subsSignUpProgressCircular.setVisibility(View.GONE)
                Tracer.log(
                    "SubscriptionSignupActivity SignUp Api Response:::::",
                    "::success"
                )
                UserPreferences(this@SubscriptionSignupActivity).saveSignupData(message)
                AppUtils.updateUserState(this@SubscriptionSignupActivity, "")
                Handler(Looper.getMainLooper()).postDelayed({
                    val activity = this@SubscriptionSignupActivity
                    AnalyticsTracker.logSignup()
                    MixpanelTracker.track(MixpanelEventNames.paymentPageEvent())
                    activity.intent = Intent(activity.applicationContext, SubscriptionPaymentActivity::class.java)
                    activity.intent.putExtra("id", packageId)
                    activity.intent.putExtra("mode", mode)
                    activity.intent.putExtra("price", price)
                    activity.intent.putExtra("interval", interval)
                    activity.intent.putExtra("period", period)
                    activity.intent.putExtra("from", "payment_signup")
                    activity.startActivity(activity.intent)
                    activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left)
                    activity.finish()
                }, 1500) // 1500ms = 1.5 seconds
            }

            override fun onError(error: String?) {

                binding.subsSignUpProgressCircular.setVisibility(View.GONE)
                Tracer.log("SubscriptionSignupActivity SignUp Api Response:::::", "::Failed")
                CustomToast().show(this@SubscriptionSignupActivity, "" + error)

            }

            override fun tokenExpired() {
                SessionRequestHelper(
                    this@SubscriptionSignupActivity,
                    SignupSessionRegisterPresenter(
                        this@SubscriptionSignupActivity,
                        email,
                        password,
                        dob
                    )
                ).createSession()
            }
        }).postRequest(url, "signup_api", params, headers)
    }

    /**
     * One "lookup" request serves both kinds of input. A success means the account exists: email
     * gives action "login" and "Submit", mobile gives nextStep "otp" and "Get OTP". An error means
     * it does not: email gives action "signup", "Continue" and the details panels, mobile gives
     * nextStep "next", "Sign Up" and the panels. Any other type sends no parameters.
     */
    private fun lookupAccount(email: String, type: String) {
        binding.subsSignUpProgressCircular?.setVisibility(View.VISIBLE)
        val headers = HashMap<String?, String?>()
        val params = HashMap<String?, String?>()
        if (type == "email") {
            params["email"] = email
            params["phone"] = ""
        } else if (type == "mobile") {
            params["email"] = ""
            params["phone"] = email
        }

        val url: String? = PreferenceData.getString(this, "lookup")
        ApiRequestSender(this@SubscriptionSignupActivity, object : ApiCallback {
            override fun onSuccess(message: String?) {
                binding.subsSignUpProgressCircular.setVisibility(View.GONE)
                Tracer.log("SubscriptionSignupActivity SignUp Api Response:::::", "::success")
                binding.signUpTitle.setText("Sign In")
                if (type == "email") {
                    action = "login"
                    binding.signupDetailsLayout.visibility = View.GONE
                    binding.signupOptionsLayout.visibility = View.GONE
                    binding.loginButton.text = "Submit"
                } else if (type == "mobile") {
                    action = ""
                    nextStep = "otp"
                    binding.signupDetailsLayout.visibility = View.GONE
                    binding.signupOptionsLayout.visibility = View.GONE
                    binding.loginButton.text = "Get OTP"
                }
            }

            // The presenter receives only the value, not whether it was an email or a phone
            // number.
            override fun tokenExpired() {
                SessionRequestHelper(
                    this@SubscriptionSignupActivity,
                    SignupMobileSessionPresenter(
                        this@SubscriptionSignupActivity,
                        email
                    )
                ).createSession()
            }

            override fun onError(error: String?) {
                binding.subsSignUpProgressCircular.setVisibility(View.GONE)
                Tracer.log("SubscriptionSignupActivity SignUp Api Response:::::", "::Failed")
                binding.signUpTitle.setText("Sign Up")
                if (type == "email") {
                    action = "signup"
                    binding.signupDetailsLayout.visibility = View.VISIBLE
                    binding.signupOptionsLayout.visibility = View.VISIBLE
                    binding.loginButton.text = "Continue"
                } else if (type == "mobile") {
                    action = ""
                    nextStep = "next"
                    binding.signupDetailsLayout.visibility = View.VISIBLE
                    binding.signupOptionsLayout.visibility = View.VISIBLE
                    binding.loginButton.text = "Sign Up"
                }
            }
        }).postRequest(url, "lookup", params, headers)
    }

    /**
     * Checks whether the social email already has an account; no spinner is shown for this check.
     * If it does, socialLogin runs at once with empty date of birth, gender and state and updates
     * off. If it does not, and the activity is still visible, SocialShareDialog collects those
     * details, and its callback carries the provider, last name, email, id and picture.
     */
    private fun socialSignup(
        email: String,
        userName: String?,
        lastName: String?,
        socialId: String?,
        profile_pic: String,
        provider: String
    ) {
        val headers = HashMap<String?, String?>()
        val params = HashMap<String?, String?>()
        params["email"] = email
        params["phone"] = ""

        val url: String? = PreferenceData.getString(this, "lookup")
        ApiRequestSender(this@SubscriptionSignupActivity, object : ApiCallback {
            override fun onSuccess(message: String?) {
                socialLogin(provider, userName, lastName, email, socialId, profile_pic, "", "", 0, "")
            }

            override fun tokenExpired() {
                SessionRequestHelper(
                    this@SubscriptionSignupActivity,
                    SignupFinishOnFailSocialPresenter(
                        this@SubscriptionSignupActivity
                    )
                ).createSession()
            }

            override fun onError(error: String?) {
                if (isActivityVisible) {
                    val shareDialog = SocialShareDialog(this@SubscriptionSignupActivity)
                    shareDialog.show(
                        this@SubscriptionSignupActivity, userName, "", "", smsText, countryCode, stateNames,
                        selectedState,
                        SignupSocialDialogCallback(
                            this@SubscriptionSignupActivity,
                            provider, lastName, email, socialId, profile_pic
                        )
                    )
                }
            }
        }).postRequest(url, "lookup", params, headers)
    }

    /**
     * Public so callbacks outside the class can call it. It logs this user out on all devices with
     * type "all". On success it finishes the sign-in through onLoginSuccess with the kept
     * response, and on error it only hides the spinner.
     */
    fun logoutAllDevices(userId: Int, response: String?) {
        binding.subsSignUpProgressCircular.setVisibility(View.VISIBLE)
        val deviceId: String =
            Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
        val deviceOtherDetail: String =
            DeviceInfoHelper(this).getDeviceOtherDetail()
        val deviceDetail: String =
            DeviceInfoHelper(this).getDeviceDetail()

        val headers = HashMap<String, String>()
        val params = HashMap<String, String>()
        params["devicedetail"] = deviceDetail
        params["device_other_detail"] = deviceOtherDetail
        params["user_id"] = userId.toString()
        params["device_unique_id"] = deviceId
        params["type"] = "all"

        val url: String? = PreferenceData.getString(this, "logout")

        ApiRequestSender(
            this@SubscriptionSignupActivity,
            object : ApiCallback {
                override fun onSuccess(message: String?) {
                    onLoginSuccess(response)
                }

                override fun tokenExpired() {
                    SessionRequestHelper(
                        this@SubscriptionSignupActivity,
                        SignupHideProgressPresenter(this@SubscriptionSignupActivity)
                    ).createSession()
                }

                override fun onError(error: String?) {
                    binding.subsSignUpProgressCircular.setVisibility(View.GONE)
                }
            }).postRequest(url, "logout", params, headers)
    }

    /**
     * Sends a social login through the "social_login" URL: device details under dd and dod, the
     * provider profile under social, and the form values. On success it sets action to "social"
     * and checks the user's package with the parsed id. Token expiry hands every argument to the
     * session presenter so the same call can be rebuilt.
     */
    private fun socialLogin(
        provider: String,
        first_name: String?,
        last_name: String?,
        email: String?,
        id: String?,
        profile_pic: String,
        dob: String,
        gender: String,
        send_updates: Int,
        state: String
    ) {
        binding.subsSignUpProgressCircular?.setVisibility(View.VISIBLE)
        val deviceOtherDetail = DeviceInfoHelper(this@SubscriptionSignupActivity).getDeviceOtherDetail()
        val deviceDetail = DeviceInfoHelper(this@SubscriptionSignupActivity).getDeviceDetail()
        val extras = DeviceInfoHelper(this@SubscriptionSignupActivity).getSocialDetail(
            id, first_name, last_name, email, profile_pic, gender, dob
        )

        // send_updates replaces whatever the updatesCheck box set. 0 turns all four flags off and
        // any other value turns all four on.
        if (send_updates == 0) {
            checkEmail = 0
            checkPush = 0
            checkSms = 0
            checkWhatsapp = 0
        } else {
            checkEmail = 1
            checkPush = 1
            checkSms = 1
            checkWhatsapp = 1
        }
        val headers = HashMap<String?, String?>()
        val params = HashMap<String, Any?>()
        params["dd"] = deviceDetail
        params["dod"] = deviceOtherDetail
        params["social"] = extras
        params["phone"] = ""
        params["type"] = "social"
        params["device"] = "android"
        params["provider"] = provider
        params["dob"] = dob
        params["gender"] = gender
        params["state"] = state

        params["check_sms"] = checkSms.toString()
        params["check_email"] = checkEmail.toString()
        params["check_push"] = checkPush.toString()
        params["check_whatsapp"] = checkWhatsapp.toString()

        Tracer.log("Social Login:::::", "::Error:::: $params")
        val url: String? = PreferenceData.getString(this, "social_login")
        ApiRequestSender(this@SubscriptionSignupActivity, object : ApiCallback {
            // Here message is the response body. It is parsed only for the user id and is then
            // passed on whole as checkUserPackage's action argument.
            override fun onSuccess(message: String?) {
                action = "social"
                val response =
                    Json.parseAppLevel(message?.trim { it <= ' ' }, UserData::class.java)
                checkUserPackage(response.id, message)
            }

            override fun tokenExpired() {
                SessionRequestHelper(
                    this@SubscriptionSignupActivity,
                    SignupHideProgressAndProceedPresenter(
                        this@SubscriptionSignupActivity,
                        provider,
                        first_name,
                        last_name,
                        email,
                        id,
                        profile_pic,
                        dob,
                        gender,
                        send_updates,
                        state
                    )
                ).createSession()
            }

            // As in loginWithCredentials, message here is the activity's Message field, so any
            // failure shows the invalid-credentials text.
            override fun onError(error: String?) {
                binding.subsSignUpProgressCircular?.setVisibility(View.GONE)
                CustomToast().show(
                    this@SubscriptionSignupActivity,
                    message!!.messages.get(0).invalidCredentials
                )
            }
        }).postRequest(url, "social_login", params, headers)
    }

    /**
     * GETs the user's subscriptions from the "subs_user_subscriptions" URL plus
     * "/device/android/uid/" and the id; uid 42 adds "/device/android/uid/42". The action
     * parameter carries the social login response body. Only the first package is inspected: a
     * device restriction there leads to checkDeviceAllowed. A missing list, an empty list, no
     * restriction or a request error all go straight to onLoginSuccess.
     */
    private fun checkUserPackage(uid: Int, action : String?) {
        val headers = HashMap<String, String>()
        val url: String? =
            PreferenceData.getString(this, "subs_user_subscriptions") + "/device/android/uid/" + uid

        ApiRequestSender(
            this@SubscriptionSignupActivity,
            object : ApiCallback {
                override fun onSuccess(message: String?) {
                    val packageItem = Json.parseAppLevel(
                        message?.trim { it <= ' ' },
                        CheckUserPackageResponse::class.java
                    )
                    val item = packageItem?.packagesList

                    if (item != null) {
                        if ((item.isNotEmpty() && packageItem.packagesList[0]?.deviceRestriction != null)) {
                            val deviceAllow: String? =
                                packageItem.packagesList[0]?.deviceRestriction
                            val deviceAllowType =
                                packageItem.packagesList[0]?.restrictionType
                            checkDeviceAllowed(
                                uid,
                                action.toString(),
                                deviceAllow,
                                deviceAllowType
                            )
                        } else {
                            onLoginSuccess(action)
                        }
                    } else {
                        onLoginSuccess(action)
                    }
                }

                override fun onError(errorMessage: String?) {
                    Tracer.log("User Package Error:::", errorMessage)
                    onLoginSuccess(action)
                }

                override fun tokenExpired() {
                    SessionRequestHelper(
                        this@SubscriptionSignupActivity,
                        SignupNoOpSessionPresenter()
                    ).createSession()
                }
            }
        ).getRequest(url, "subs_user_subscriptions", headers)
    }

    /**
     * Returns at once without a current Facebook token. Otherwise it DELETEs the app's permissions
     * through the Graph API and logs out of LoginManager when the request completes, whatever the
     * response.
     */
    fun revokeFacebookPermissions() {
        val accessToken = AccessToken.getCurrentAccessToken() ?: return

        GraphRequest(
            accessToken,
            "/me/permissions/",
            null,
            HttpMethod.DELETE,
            GraphRequest.Callback { response: GraphResponse ->
                LoginManager.getInstance().logOut()
            }
        ).executeAsync()
    }

    /**
     * Registers the Facebook result handler on a fresh CallbackManager. A successful login
     * triggers a Graph "me" request for id, name, email, gender and birthday. Cancellation does
     * nothing.
     */
    private fun initFacebookLogin() {
        loginManager = LoginManager.getInstance()
        callbackManager = CallbackManager.Factory.create()

        loginManager.registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    val accessToken = loginResult.accessToken
                    val request = GraphRequest.newMeRequest(
                        accessToken
                    ) { jsonObject: JSONObject?, response: GraphResponse? ->
                        if (jsonObject != null) {
                            try {
                                val name = jsonObject.getString("name")
                                val id = jsonObject.getString("id")
                                // email is "" when the user did not grant it, and optString turns
                                // a missing gender or birthday into "".
                                val email =
                                    if (jsonObject.has("email")) jsonObject.getString("email") else ""
                                val fbGender = jsonObject.optString("gender")
                                val birthday = jsonObject.optString("birthday")
                                // The Graph callback arrives asynchronously, so the dialog is
                                // shown only while the activity has not been destroyed. The
                                // callback object keeps the email and Facebook id.
                                if (isActivityVisible) {
                                    val shareDialog = SocialShareDialog(this@SubscriptionSignupActivity)
                                    shareDialog.show(
                                        this@SubscriptionSignupActivity, name, fbGender, birthday,
                                        smsText, countryCode, stateNames, selectedState,
                                        SignupFacebookDialogCallback(
                                            this@SubscriptionSignupActivity,
                                            email,
                                            id
                                        )
                                    )
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            } catch (e: NullPointerException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    val parameters = Bundle()
                    parameters.putString("fields", "id, name, email, gender, birthday")
                    request.parameters = parameters
                    request.executeAsync()
                }

                override fun onCancel() {
                }

                override fun onError(e: FacebookException) {
                    "----onError: ${e.message}"
                }
            })
    }

    /**
     * Builds the form from every entry of the app-controller form list, in order. A later entry's
     * allow flags overwrite the visibility an earlier entry set. If the form list is null, nothing
     * is shown and no text watcher is attached.
     */
    private fun loadSignupForm() {
        val data: AppControllerResponse? = AppUtils.getAppController(this)
        val formItem = data?.form ?: return

        for (i in 0 until formItem.size) {
            if (!formItem.isEmpty() && formItem[i]?.signup != null) {
                val titleItem: String? = formItem[i]?.signup?.title

                if (titleItem != null) {

                    binding.signUpTitle.text = formItem[i]?.signup?.title

                    // Runs once for each entry with a signup title, so two such entries attach the
                    // same watcher twice.
                    binding.signEmailEditText.addTextChangedListener(this)
                }
            }

            val emailAllow: Int? = formItem[i]?.signup?.email?.isAllow
            // Only an isAllow of exactly 1 shows the email and password fields. Null or any other
            // value leaves them as the layout declares them.
            if (emailAllow != null && emailAllow == 1) {
                binding.signEmailLayout.visibility = View.VISIBLE
                binding.signEmailEditText.visibility = View.VISIBLE
                binding.signUppassword.visibility = View.VISIBLE
                binding.signEyeInvisible.visibility = View.VISIBLE
                binding.signEmailEditText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                binding.signEmailEditText.hint = formItem[i]?.signup?.email?.placeholder
                binding.signUppassword.hint = formItem[i]?.signup?.password?.placeholder

                // The visible-eye view loads the password's invisibleAndroid image and the
                // invisible-eye view loads visibleAndroid. A null URL is passed as the string
                // "null".
                AppUtils.loadImage(
                    binding.signEyeVisible,
                    formItem[i]?.signup?.password?.invisibleAndroid.toString()
                )
                AppUtils.loadImage(
                    binding.signEyeInvisible,
                    formItem[i]?.signup?.password?.visibleAndroid.toString()
                )
                AppUtils.loadImage(
                    binding.signEmailLayout,
                    formItem[i]?.signup?.email?.android.toString()
                )
            }

            val termAllow: Int? = formItem[i]?.about?.termOfUse?.isAllow
            if (termAllow != null && termAllow == 1) {
                termsTitle = formItem[i]?.about?.termOfUse?.name.toString()
                binding.termsCb.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the checkbox's space in the layout, whereas the "or" separator
                // below uses GONE.
                binding.termsCb.visibility = View.INVISIBLE
            }

            val privacyAllow: Int? = formItem[i]?.about?.privacyPolicy?.isAllow
            if (privacyAllow != null && privacyAllow == 1) {
                privacyTitle = formItem[i]?.about?.privacyPolicy?.name.toString()
                binding.privacyPolicyCb.visibility = View.VISIBLE
            } else {
                binding.privacyPolicyCb.visibility = View.INVISIBLE
            }


            // The "or" between the two links shows only when both terms and privacy are allowed.
            if (formItem[i]?.about?.termOfUse?.isAllow == 1 && formItem[i]?.about?.privacyPolicy?.isAllow == 1) {
                binding.or.visibility = View.VISIBLE
            } else {
                binding.or.visibility = View.GONE
            }

            val smsAllow: Int? = formItem[i]?.signup?.smsEmailUpdates?.isAllow
            if (smsAllow != null && smsAllow == 1) {
                smsText = formItem[i]?.signup?.smsEmailUpdates?.text.toString().trim()
                binding.smsNotification.visibility = View.VISIBLE
                // LinkMovementMethod makes links in the HTML text clickable, and fromHtml renders
                // its markup.
                binding.smsNotification.movementMethod = LinkMovementMethod.getInstance()
                binding.smsNotification.text = Html.fromHtml(formItem[i]?.signup?.smsEmailUpdates?.text)
            } else {
                binding.smsNotification.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The picked values are written into a calendar that keeps the current time of day.
     * Calendar.MONTH is zero-based, so month 0 is January. DateFormatUtil turns the date into the
     * text that validations and requests read.
     */
    private fun showBirthDatePicker() {
        BirthDateDialog.show(this) { day, month, year ->
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            binding.signUpDob.setText(DateFormatUtil.format(calendar.time))
        }
    }

    /** The steps the session presenters and the dialogs' callbacks take again, in the form they call them. */
    companion object {
        /**
         * activity.binding is lateinit, so calling this before onCreate throws instead of
         * returning null.
         */
        fun getBinding(activity: SubscriptionSignupActivity): ActivitySubscriptionSignupBinding? = activity.binding

        /**
         * Re-runs the country/state download for the given region on the given activity.
         */
        fun fetchCountryCodesFor(activity: SubscriptionSignupActivity, regionName: String?) =
            activity.fetchCountryCodes(regionName)

        /**
         * Re-runs the account lookup; type must be "email" or "mobile" for any parameters to be
         * sent.
         */
        fun lookupAccountFor(activity: SubscriptionSignupActivity, value: String, type: String) =
            activity.lookupAccount(value, type)

        /**
         * Re-runs the email/password login with the given credentials.
         */
        fun loginWithCredentialsFor(activity: SubscriptionSignupActivity, email: String, password: String) =
            activity.loginWithCredentials(email, password)

        /** A sign-up again with the gender and state the form shows. */
        fun signUpFor(activity: SubscriptionSignupActivity, email: String, password: String, dob: String,
                      mobile: String, accountId: String) =
            activity.signUp(email, password, dob, activity.gender, activity.binding.stateName.text.toString().trim())

        /**
         * Forwards all ten arguments unchanged, including sendUpdates, which again overrides the
         * four opt-in flags.
         */
        fun socialLoginFor(activity: SubscriptionSignupActivity, provider: String, firstName: String?, lastName: String?,
                           email: String?, id: String?, profilePic: String, dob: String, gender: String,
                           sendUpdates: Int, state: String) =
            activity.socialLogin(provider, firstName, lastName, email, id, profilePic, dob, gender, sendUpdates, state)

        /**
         * Logs out all devices and, on success, completes the sign-in with the given response;
         * response must be non-null here.
         */
        fun logoutDeviceFor(activity: SubscriptionSignupActivity, userId: Int, response: String) =
            activity.logoutAllDevices(userId, response)
    }
}
