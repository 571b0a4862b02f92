/*
 * Collects a UPI virtual payment address and starts a PayU payment for the product held in the
 * shared view model. In onCreate it registers the PayU instance, copies the product and payment
 * provider into the view model, and begins observing the loading flag, which blocks touches and
 * shows a progress bar. Pressing pay checks the address, sets it on the payment params, then runs
 * promo fetch, hash fetch and post-params fetch in turn; the last success stores the post data and
 * makes this fragment the PayU payment listener. When PayU reports UPI as available, post data is
 * requested and PaymentsActivity is launched.
 */
package com.zendenor.play.altsubscription.payment.types.upi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import com.syrabex.play.ViewIds
import com.zendenor.play.altsubscription.PayUPaymentInterface
import com.syrabex.play.altsubscription.model.PaymentProviders
import com.syrabex.play.altsubscription.payment.types.payu.PaymentsActivity
import com.zendenor.play.altsubscription.views.base.BaseSubscriptionFragment
import com.syrabex.play.rest.model.content.Product
import com.zendenor.play.utils.AppLogger
import com.syrabex.play.utils.ClickGuard as ClickDebouncer
import com.syrabex.play.utils.LocalizedStrings
import com.lanvevan.alt.R
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PaymentParams
import com.payu.india.Model.PayuResponse
import com.payu.india.Payu.Payu

/**
 * Upi Payment Fragment
 * use newInstance(args : Bundle)
 */
class UpiPaymentFragment: BaseSubscriptionFragment() ,PaymentRelatedDetailsListener, PayUPaymentInterface{
    private val TAG = UpiPaymentFragment::class.java.simpleName

    // PayUPaymentInterface; the given params are not used, fresh ones are created
    override fun initializePaymentParams(product: Product, paymentParams: PaymentParams) {
        // This runs from onViewCreated, so each new view resets the helper's params and drops any
        // VPA set on the old ones.
        viewModel().payuHelper.initPaymentParams(product,PaymentParams())
    }

    /**
     * Both fields are set in initArguments during onCreate; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var product : Product
    lateinit var paymentProviders: PaymentProviders

    /**
     * Hide the Keyboard from Activity
     */
    private fun hideKeyboard() {
        // The safe cast gives null when the fragment has no activity, and then the hide call is
        // skipped.
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Observe Loading State of the ViewModel
     */
    private fun observeLoading() {
        viewModel().progressLiveData.observe(this, Observer<Boolean> { isLoading ->
            if (isLoading == true) {
                // While loading, the window ignores all touches, so the pay button cannot be
                // pressed again; a false or null value clears the flag.
                activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                // The observer's owner is the fragment, so LiveData delivers values only once it
                // is started, which is after the view exists.
                requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
            } else {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
            }
        })
    }

    /**
     * Initialize Arguments from Bundle
     */
    private fun initArguments() {
        // Only PAYMENT_PROVIDERS is read from the bundle; the product comes from the view model,
        // and selectedProduct!! throws if it is null.
        arguments?.let {
            viewModel().run {
                product = selectedProduct!!
                productId = product.id.toString()
                // An empty price list makes this index throw.
                priceSheetId = product.priceList[0].priceSheetId
                amount = product.options.defaultPriceInfo.actual
                // If the bundle has no PAYMENT_PROVIDERS entry, the non-null cast throws.
                paymentProviders = (it.getParcelable<PaymentProviders>("PAYMENT_PROVIDERS") as PaymentProviders)
                paymentType = paymentProviders.type
                refreshSubscriptionData()
            }
        } ?: throw  IllegalArgumentException("arguments not passed")
    }

    /**
     * Fragment LifeCycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // PayU is set up before any helper call; initArguments must run before onViewCreated reads
        // product.
        Payu.setInstance(context)
        initArguments()
        observeLoading()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_upi_payment_layout, container, false)
    }


    /**
     * Payu Payment Related Details Listener
     */
    override fun onPaymentRelatedDetailsResponse(payuResponse: PayuResponse?) {
        // A null response, a null flag or false does nothing.
        payuResponse?.isUpiAvailable?.also {
            if (it){
               viewModel().payuHelper.requestPostData("upi", {
                   // The callback can arrive after the fragment is detached, so the launch is
                   // skipped when there is no activity.
                   if (activity != null) {
                       Intent(activity, PaymentsActivity::class.java).also { intent ->
                           intent.putExtra("payuConfig", viewModel().payuHelper.payuConfig)
                           intent.putExtra("payu_hashes", viewModel().payuHelper.payuHashes)
                           intent.putExtra("payment_params", viewModel().payuHelper.paymentParams)
                           // The result comes back to this fragment under request code 100.
                           startActivityForResult(intent, 100)
                       }
                   }
               },{
                  context?.run {
                      // The failure message is shown only while a context is still attached.
                      Toast.makeText(this,it,Toast.LENGTH_LONG).show()
                  }
               })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializePaymentParams(product, PaymentParams())

        requireView().findViewById<Button>(ViewIds.btnPay).setOnClickListener {
            //check for double click
            if (ClickDebouncer.isDoubleClick()) {
                return@setOnClickListener
            }
            hideKeyboard()
            val vpa = requireView().findViewById<EditText>(ViewIds.edtUPIid).text.toString()
            // isBlank is true for an empty or whitespace-only address, so neither gets past this
            // check.
            if (vpa.isBlank()){
                Toast.makeText(context, LocalizedStrings.getString("messageEnterAllFields"), Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // If the helper has no params yet, the VPA is not stored.
            viewModel().payuHelper.paymentParams?.setVpa(vpa)
            viewModel().apply {
                showProgressBar()
                fetchPromo(paymentProviders.unique_id, false, paymentProviders.unique_id, { promoResponse ->
                    if (promoId == null) dismissProgressBar()
                    promoId?.let {
                        // amount!! throws if initArguments left the amount null.
                        payuHelper.fetchHash(it, amount!!, {
                                    viewModel().payuHelper.fetchPostParams({
                                        // The progress bar is dismissed on the success path and
                                        // in the failure callbacks below.
                                        viewModel().dismissProgressBar()
                                        // The fetched post params become the config data that is
                                        // later passed to PaymentsActivity as payuConfig.
                                        viewModel().payuHelper.payuConfig.data = it.result
                                        viewModel().payuHelper.setPaymentListener(this@UpiPaymentFragment)
                                    }, {
                                        viewModel().dismissProgressBar()
                                        AppLogger.log(TAG, it)
                                    })

                                },
                                {
                                    viewModel().dismissProgressBar()
                                    AppLogger.log(TAG, it)
                                })
                    }
                })
            }
        }
    }

    /**
     * Only the base cleanup runs; this class releases nothing of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * The bundle must hold PAYMENT_PROVIDERS, or initArguments throws in onCreate.
         */
        fun newInstance(args: Bundle): UpiPaymentFragment {
            val fragment = UpiPaymentFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
