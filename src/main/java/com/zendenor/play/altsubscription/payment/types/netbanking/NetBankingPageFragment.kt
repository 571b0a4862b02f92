/*
 * Shows a searchable list of net banking banks and starts a PayU payment for the bank the user
 * picks. onCreate loads the selected product and payment provider into the shared view model, and
 * onViewCreated then runs a chain of callbacks: promo lookup, hash generation, merchant post data,
 * and finally registering this fragment as the PayU details listener. The bank list arrives in
 * onPaymentRelatedDetailsResponse, which stores the full list in netbankingList for the search box
 * to filter. Tapping a bank writes its code into the payment params, requests "NB" post data and
 * then opens PaymentsActivity with the PayU config, hashes and params.
 */
package com.zendenor.play.altsubscription.payment.types.netbanking

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendenor.play.altsubscription.PayUPaymentInterface
import com.syrabex.play.altsubscription.model.PaymentProviders
import com.syrabex.play.altsubscription.payment.types.payu.PaymentsActivity
import com.zendenor.play.altsubscription.views.base.BaseSubscriptionFragment
import com.zendenor.play.databinding.FragmentNetbankingBinding
import com.syrabex.play.datamanager.UserPreferences
import com.zendenor.play.interfaces.IRecyclerViewClickListener
import com.syrabex.googleanalytics.AnalyticsTracker
import com.syrabex.play.rest.model.content.Product
import com.syrabex.play.rest.model.content.PromoResponse
import com.syrabex.play.utils.ClickGuard as ClickDebouncer
import com.lanvevan.alt.R
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PaymentDetails
import com.payu.india.Model.PaymentParams
import com.payu.india.Model.PayuResponse
import com.payu.india.Model.PostData
import com.payu.india.Payu.Payu
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Acts as the PayU details listener, the row click handler for the bank adapter and the payment
 * params initializer, so one instance is passed to each of these roles.
 */
class NetBankingPageFragment :
    BaseSubscriptionFragment(),
    PaymentRelatedDetailsListener,
    IRecyclerViewClickListener<PaymentDetails>,
    PayUPaymentInterface {

    /**
     * Set in initFromArguments during onCreate and read again in onViewCreated, so onCreate must
     * run before the view is built.
     */
    lateinit var paymentProviders: PaymentProviders
    lateinit var netbankingOptionsAdapter: NetBankingOptionsAdapter
    /**
     * Holds the full, unfiltered bank list; search results are built from it and passed to the
     * adapter, so filtering never shrinks this list.
     */
    lateinit var netbankingList: ArrayList<PaymentDetails>
    lateinit var binding: FragmentNetbankingBinding


    private fun setupBankSearch() {
        binding.etBankSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each keystroke builds a new list by case-insensitive substring match on bankName,
            // skipping banks whose name is null; an empty query matches every named bank. The
            // adapter is updated once, on the main thread, after all matches are collected.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val filteredProducts: ArrayList<PaymentDetails> = arrayListOf()
                val query = s.toString()
                Observable.fromIterable(netbankingList)
                    .filter { it.bankName?.contains(query, ignoreCase = true) == true }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { filteredProducts.add(it) }
                    .doOnComplete { netbankingOptionsAdapter.setItems(filteredProducts) }
                    .subscribe()
            }
        })
    }

    /**
     * Copies the post data result into the PayU config and registers the given listener, which
     * here is this fragment.
     */
    private fun initPayuPostData(postData: PostData, paymentRelatedDetailsListener: PaymentRelatedDetailsListener) {
        viewModel.getPayuHelper().getPayuConfig().setData(postData.result)
        viewModel.getPayuHelper().setPaymentListener(paymentRelatedDetailsListener)
    }

    private fun generateHash(
        orderId: String,
        amount: String,
        onHashCodeGenerated: () -> Unit,
        onHashError: (String) -> Unit
    ) {
        // The success callback is wrapped in a no-argument lambda, while the error callback is
        // passed on unchanged.
        viewModel.getPayuHelper().fetchHash(orderId, amount, { onHashCodeGenerated.invoke() }, onHashError)
    }

    private fun initMerchant(
        onMerchantInitialized: (PostData) -> Unit,
        onMerchantFailure: (String) -> Unit
    ) {
        viewModel.getPayuHelper().fetchPostParams(onMerchantInitialized, onMerchantFailure)
    }

    private fun launchPayu(bankCode: String) {
        // Ignores rapid repeat taps so a payment is not started twice.
        if (ClickDebouncer.isDoubleClick()) {
            return
        }
        // The bank code must be written into the payment params before the activity is started,
        // because those params are put into the intent extras.
        setBankCode(bankCode)
        startPayment {
            val intent = Intent(this@NetBankingPageFragment.activity, PaymentsActivity::class.java)
            intent.putExtra("payuConfig", viewModel.getPayuHelper().getPayuConfig())
            intent.putExtra("payu_hashes", viewModel.getPayuHelper().getPayuHashes())
            intent.putExtra("payment_params", viewModel.getPayuHelper().getPaymentParams())
            startActivityForResult(intent, 100)
        }
    }

    private fun initFromArguments() {
        // Missing arguments or a missing selected product both stop creation with an exception.
        val args = arguments ?: throw IllegalArgumentException("arguments not passed")
        val product = viewModel.getSelectedProduct()!!
        viewModel.setProductId(product.id.toInt().toString())
        // Takes the price sheet from the first price entry, so an empty priceList throws here.
        val price = product.priceList[0]
        viewModel.setPriceSheetId(price.priceSheetId)
        viewModel.setAmount(product.options.defaultPriceInfo.actual)
        paymentProviders = args.getParcelable("PAYMENT_PROVIDERS")!!
        viewModel.setPaymentType(paymentProviders.type)
        viewModel.refreshSubscriptionData()
    }

    private fun startPayment(onPostParamsSuccess: () -> Unit) {
       // "NB" is the payment type requested for net banking; on failure the error text is shown in
       // a toast and the success callback is not run.
       viewModel.getPayuHelper().requestPostData(
            "NB", onPostParamsSuccess, { error ->
                Toast.makeText(context, error, Toast.LENGTH_LONG).show()
            }
        )
    }

    private fun setBankCode(bankCode: String) {
        // If the params are null, the bank code is left unset without any error.
        val params = viewModel.getPayuHelper().getPaymentParams()
        params?.bankCode = bankCode
    }

    private fun setupRecyclerView() {
        // Runs on every view creation, so the stored list starts empty and the adapter shows
        // nothing until banks arrive.
        netbankingList = arrayListOf()
        netbankingOptionsAdapter = NetBankingOptionsAdapter(arrayListOf(), this)
        binding.rvNetBankingOptions.layoutManager = LinearLayoutManager(context)
        binding.rvNetBankingOptions.adapter = netbankingOptionsAdapter
        netbankingOptionsAdapter.setItems(netbankingList)
    }

    override fun initializePaymentParams(product: Product, paymentParams: PaymentParams) {
        viewModel.getPayuHelper().initPaymentParams(product, paymentParams)
    }

    override fun onItemClicked(paymentDetails: PaymentDetails?) {
        // Saves the chosen bank name in user preferences before launching; a null item or bank
        // code throws on the forced unwrap.
        UserPreferences.getInstance().putString("knowBankName", paymentDetails?.bankName)
        launchPayu(paymentDetails?.bankCode!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The PayU instance is set up before the arguments are read and the payment flow begins.
        Payu.setInstance(context)
        initFromArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_netbanking_layout,
            container,
            false
        )
        return binding.root
    }

    override fun onPaymentRelatedDetailsResponse(payuResponse: PayuResponse?) {
        val banks: ArrayList<PaymentDetails>? = payuResponse?.netBanks
        // The progress bar is hidden whether or not any banks came back.
        binding.progressBar.visibility = View.GONE
        if (banks != null && banks.size > 0) {
            // Banks are added to the full list so that later searches can find them, and the
            // adapter is given the same banks.
            netbankingList.addAll(banks)
            netbankingOptionsAdapter.setItems(banks)
        } else {
            context?.let { Toast.makeText(it, "Bank list is empty", Toast.LENGTH_LONG).show() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackEvent("pg-net-banking", "sub_wizzard")
        setupRecyclerView()
        setupBankSearch()
        // The payment params are set up from the selected product before the promo, hash and
        // merchant steps that follow.
        val product = viewModel.getSelectedProduct()!!
        initializePaymentParams(product, PaymentParams())
        binding.progressBar.visibility = View.VISIBLE
        val productId = paymentProviders.unique_id
        viewModel.fetchPromo(productId, false, paymentProviders.unique_id) { promoResponse: PromoResponse ->

            val amount = viewModel.getAmount()

            // The promo id serves as the order id for the PayU hash
            amount?.let {
                // Each step starts only from the success callback of the step before it: hash,
                // then merchant post data, then PayU setup with this fragment as the listener.
                generateHash(
                    promoResponse.id!!, it,
                    onHashCodeGenerated = {
                        initMerchant(
                            onMerchantInitialized = { postData ->
                                initPayuPostData(postData, this)
                            },
                            onMerchantFailure = { message: String ->
                                binding.progressBar.visibility = View.GONE
                                context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
                            }
                        )
                    },
                    onHashError = { message: String ->
                        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
                    }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object Factory {

        /**
         * The bundle must hold a "PAYMENT_PROVIDERS" parcelable, or onCreate throws when it reads
         * the arguments.
         */
        fun createInstance(args: Bundle): NetBankingPageFragment {
            val fragment = NetBankingPageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
