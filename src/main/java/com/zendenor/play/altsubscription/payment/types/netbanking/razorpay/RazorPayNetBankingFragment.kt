/*
 * Shows a searchable list of banks for net banking payment and, when one is tapped, builds a
 * payment order and hands off to RazorPayActivity. onCreate reads the arguments and the selected
 * product into the view model before any view exists, and onViewCreated then sets up the list and
 * search box and requests the bank list. The full bank list is kept in netbankingList, and the
 * search box filters from it into the adapter. A tap runs fetchPromo, then createRazorPayOrder,
 * and only then launches checkout, while the view model's progress state blocks touches in
 * between.
 */
package com.zendenor.play.altsubscription.payment.types.netbanking.razorpay

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrabex.play.ViewIds
import com.zendenor.play.altsubscription.api.RazorPayServices
import com.syrabex.play.altsubscription.model.PaymentProviders
import com.zendenor.play.altsubscription.model.razorpay.BankModel
import com.zendenor.play.altsubscription.payment.types.razorpay.RazorPayActivity
import com.zendenor.play.altsubscription.views.base.BaseSubscriptionFragment
import com.zendenor.play.databinding.FragmentNetbankingBinding
import com.syrabex.play.datamanager.UserPreferences
import com.zendenor.play.interfaces.IRecyclerViewClickListener
import com.zendenor.play.models.razorpay.RazorPayModel
import com.syrabex.googleanalytics.AnalyticsTracker
import com.zendenor.play.rest.model.content.RazorPayResponse
import com.zendenor.play.rest.requests.razorpay.RazorPayRequest
import com.syrabex.play.utils.ClickGuard as ClickDebouncer
import com.lanvevan.alt.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Passes itself to NetBankingAdapter, so taps on rows come back through onItemClicked.
 */
class RazorPayNetBankingFragment : BaseSubscriptionFragment(), IRecyclerViewClickListener<BankModel> {
    lateinit var binding: FragmentNetbankingBinding
    lateinit var adapter: NetBankingAdapter
    /**
     * Holds the unfiltered bank list. The search filter always reads from this list while the
     * adapter may show a filtered copy.
     */
    lateinit var netbankingList: ArrayList<BankModel>
    lateinit var paymentProviders: PaymentProviders
    /**
     * Taken from the provider's unique_id and used as both identifiers in fetchPromo and as
     * paymentProviderId in the order request.
     */
    private lateinit var uniqueId: String

    companion object Factory {
        /**
         * The bundle must carry a "PAYMENT_PROVIDERS" parcelable; otherwise the !! in
         * initFromArguments throws.
         */
        fun create(args: Bundle): RazorPayNetBankingFragment {
            return RazorPayNetBankingFragment().also {
                it.arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before attachView and before any order is made, because it fills the product
        // id, price sheet, amount, currency and payment type that createOrder and
        // startRazorPayActivity read back.
        initFromArguments()
        viewModel.attachView(activity!!)
        // Registered in onCreate with the fragment as lifecycle owner, so there is one observer
        // per fragment instance rather than one per view.
        observeProgress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_netbanking_layout, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.logScreenView("pg-net-banking", "sub_wizzard")

        setupRecyclerView()
        setupBankSearch()

        // The result is discarded; the !! only makes this throw NullPointerException when no
        // product is selected.
        viewModel.getSelectedProduct()!!
        // Stays visible until onPaymentMethodResponse hides it.
        binding.progressBar.visibility = View.VISIBLE
        viewModel.fetchBankList { arrayList ->
            onPaymentMethodResponse(arrayList)
        }
    }

    private fun setupRecyclerView() {
        netbankingList = arrayListOf()
        adapter = NetBankingAdapter(arrayListOf(), this)

        binding.rvNetBankingOptions.layoutManager = LinearLayoutManager(context)
        binding.rvNetBankingOptions.adapter = adapter
        adapter.updateList(netbankingList)
    }

    private fun observeProgress() {
        // A value of true makes the window ignore touches and shows the bar; false or null clears
        // the flag and hides it.
        viewModel.progressLiveData.observe(this, Observer { isProgress ->
            if (isProgress == true) {
                // Blocks touches while the progress bar is shown
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )

                requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility =
                    View.VISIBLE
            } else {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility =
                    View.GONE
            }
        })
    }

    /**
     * Appends to netbankingList rather than replacing it, so search results draw from every list
     * received. An empty list only hides the bar and shows a toast.
     */
    fun onPaymentMethodResponse(list: ArrayList<BankModel>) {
        binding.progressBar.visibility = View.GONE
        if (list.size > 0) {
            netbankingList.addAll(list)
            adapter.updateList(list)
        } else {
            context?.let {
                Toast.makeText(it, "Bank list is empty", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun setupBankSearch() {
        binding.etBankSearch.addTextChangedListener(object : TextWatcher {
            // Matches names case-insensitively as substrings, so "sta" keeps "State Bank". An
            // empty query matches every bank and restores the full list. Items are collected on
            // the main thread, and the adapter is updated once, when the stream completes.
            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val filteredWallets = ArrayList<BankModel>()
                val sequenceText = sequence.toString()
                Observable.fromIterable(netbankingList)
                    .filter { model -> model.bankName.contains(sequenceText, true) ||( model.bankName.contains(sequenceText, true)) }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { filteredWallets.add(it) }
                    .doOnComplete { adapter.updateList(filteredWallets) }
                    .subscribe()
            }

            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    private fun handleBankClick(bankModel: BankModel) {
        // Ignores a tap that ClickDebouncer reports as a double click, so one order is started per
        // intended tap.
        if (ClickDebouncer.isDoubleClick()) {
            return
        }

        createOrder(bankModel)
    }

    private fun initFromArguments() {
        // A fragment built without create has no arguments and fails here with
        // IllegalArgumentException.
        val args = arguments ?: throw  IllegalArgumentException("arguments not passed")
        val product = viewModel.getSelectedProduct()!!
        viewModel.setProductId(product.id.toInt().toString())
        // Uses only the first price entry, so an empty priceList throws IndexOutOfBoundsException.
        viewModel.setPriceSheetId(product.priceList[0].priceSheetId)
        viewModel.setAmount(product.options.defaultPriceInfo.actual)
        viewModel.setCurrency(product.options.defaultPriceInfo.currency!!)
        paymentProviders =
            args.getParcelable("PAYMENT_PROVIDERS")!!
        viewModel.setPaymentType(paymentProviders.type)

        uniqueId = paymentProviders.unique_id
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClicked(item: BankModel?) {
        // The bank name is saved before the !! check below, so a null item stores null and then
        // throws.
        UserPreferences.getInstance().putString(
            "knowBankName",
            item?.bankName
        )
        handleBankClick(item!!)
    }

    fun createOrder(bankModel: BankModel) {
        // The progress bar stays on until fetchPromo calls back; the id of its result becomes the
        // order id passed to createRazorPayOrder.
        viewModel.showProgressBar()
        viewModel.fetchPromo(uniqueId, false, uniqueId) {
            viewModel.dismissProgressBar()
            val orderId = it.id
            // With no amount set, nothing more happens; progress has already been dismissed, so
            // the screen stays usable.
            if (viewModel.getAmount() != null) {
                val transactionId = viewModel.getTransactionId()
                // An empty or missing phone number or email is sent as null rather than as an
                // empty string.
                val request = RazorPayRequest(transactionId, paymentProviderId = uniqueId, contact = if(TextUtils.isEmpty(UserPreferences.getInstance().getPhone())) null else UserPreferences.getInstance().getPhone(), email = if(TextUtils.isEmpty(UserPreferences.getInstance().getEmail())) null else UserPreferences.getInstance().getEmail())
                viewModel.showProgressBar()
                // The first lambda only dismisses progress. The second also launches checkout, but
                // only when the response carries an orderId.
                RazorPayServices.createRazorPayOrder(request, orderId,{
                    viewModel.dismissProgressBar()
                },{
                    viewModel.dismissProgressBar()
                    if (it.orderId != null) {
                        //Starting Razorpay Payment Gateway flow
                        startRazorPayActivity(bankModel, it)
                    }
                })
            }
        }
    }

    private fun startRazorPayActivity(bankModel: BankModel, razorPayResponse: RazorPayResponse) {
        // Merges the order response (contact, email, order id) with values from the view model, as
        // set in initFromArguments and createOrder, and adds the tapped bank's code.
        val model = RazorPayModel().apply {
            contact = razorPayResponse.contact
            email = razorPayResponse.email
            amount = viewModel.getAmount()
            currency = viewModel.getCurrency()
            transactionId = viewModel.getTransactionId()
            dateValidFrom = viewModel.getDateValidFrom()
            razorPayOrderId = razorPayResponse.orderId
            method = "netbanking"
            bank = bankModel.bankCode
        }
        // The activity!! throws if the fragment has been detached by the time the order callback
        // arrives.
        RazorPayActivity.start(activity!!, model,"netbanking")
    }
}
