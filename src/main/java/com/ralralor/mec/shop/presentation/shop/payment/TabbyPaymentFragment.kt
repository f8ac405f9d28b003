/*
 * Runs the Tabby instalment checkout in a WebView and turns its result redirects into order calls
 * on TabbyPaymentViewModel. newInstance packs the URL, instalment list and price into arguments,
 * and onCreate reads them into fields before the view exists. onPreViewCreated then loads the page
 * and installs back handling. onPostViewCreated observes the view model's results. A success
 * redirect stores the payment id and closes the order. Once orderSuccess delivers data, the
 * fragment marks the payment done, opens the confirmation screen and tracks the event. Failure or
 * cancel redirects, and back presses before success, show the failed-payment dialog.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import events.PaymentEventFailure as PaymentFailureEvent
import events.PaymentEventSuccess as PaymentSuccessEvent
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import tracking.PaymentGatewayEnum
import com.ralralor.core.domain.model.shop.PaymentTabbyInstallments
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.navigation.feature.InstallmentOrderSuccess
import km.FragmentInstallmentPaymentBinding as FragmentTabbyPaymentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import tabby.TabbyPaymentViewModel
import webclient.PaymentWebViewClient as CallbackWebViewClient

class TabbyPaymentFragment : DataBindingFragment<FragmentTabbyPaymentBinding>(LayoutIdConstants.fragment_installment_payment) {
    override val contentTitleRes: Int
        get() = StringResources.tabby_payment_title
    private val viewModel by viewModel<TabbyPaymentViewModel>()
    /**
     * Null when the arguments had no URL, in which case setupWebView loads nothing.
     */
    private var paymentUrl: String? = null
    /**
     * Null until a result redirect is seen; it is passed as-is to the view model and to tracking.
     */
    private var paymentId: String? = null
    private var successPayload: String? = null
    private var installments: List<PaymentTabbyInstallments> = arrayListOf()
    private var price: Double? = null

    /**
     * Set only by the orderSuccess observer; it decides whether back navigates away or cancels.
     */
    private var paymentSucceeded = false

    companion object {
        /**
         * Each argument is written only when non-null, so onCreate finds the matching key absent
         * otherwise.
         */
        fun newInstance(url: String?, installments: ArrayList<PaymentTabbyInstallments>?, price: Double?) =
            TabbyPaymentFragment().apply {
                arguments = Bundle().apply {
                    url?.let { putString("tabby_url", it) }
                    installments?.let { putParcelableArrayList("tabby_installment_data", it) }
                    price?.let { putDouble("tabby_price", it) }
                }
            }
    }

    private fun cancelPaymentFlow() {
        viewModel.cancelOrder(paymentId)
    }

    private fun succeedPaymentFlow() {
        viewModel.closeOrder(paymentId)
    }

    private fun failPaymentFlow() {
        viewModel.failOrder(paymentId)
    }

    private fun openOrderSummary(paymentId: String?, payload: String?, installments: ArrayList<PaymentTabbyInstallments>, price: Double?) {
        // The instalment plan's confirmation: its payments and the order placed.
        InstallmentOrderSuccess.createIntent(installments, null, price, payload)?.let(::startActivity)
        // The hosting activity is closed after the confirmation launches, so the checkout cannot
        // be returned to.
        activity?.finish()
    }

    private fun trackPaymentResult(success: Boolean) {
        val event = if (success) PaymentSuccessEvent() else PaymentFailureEvent()
        // The event carries the current paymentId field, so it must be set by a redirect before a
        // result is tracked.
        event.track(paymentId, PaymentGatewayEnum.Tabby.name).send()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(url: String?) {
        binding.webViewInstallmentPayment.settings.apply {
            javaScriptEnabled = true
            setAllowContentAccess(true)
            domStorageEnabled = true
        }
        // Tabby redirects to a result page; the payment id follows "payment_id=" in its URL
        binding.webViewInstallmentPayment.webViewClient = CallbackWebViewClient({ view, url ->
            if (url.contains("tabby/result/success")) {
                // Everything after the first "payment_id=" becomes the id, e.g.
                // ".../tabby/result/success?payment_id=abc" gives "abc". If the marker is absent,
                // Kotlin returns the whole URL.
                paymentId = url.substringAfter("payment_id=")
                // Stops the result page from loading, so the app takes over from the redirect.
                view?.stopLoading()
                succeedPaymentFlow()
            }
            // The three checks are separate ifs rather than else-ifs; a URL matching none of them
            // is left to load normally.
            if (url.contains("tabby/result/failure")) {
                paymentId = url.substringAfter("payment_id=")
                view?.stopLoading()
                failPaymentFlow()
                showFailedPayment()
            }
            if (url.contains("tabby/result/cancel")) {
                paymentId = url.substringAfter("payment_id=")
                view?.stopLoading()
                cancelPaymentFlow()
                showFailedPayment()
            }
        })
        if (!url.isNullOrBlank()) {
            binding.webViewInstallmentPayment.loadUrl(url)
        }
    }

    private fun showFailedPayment() {
        FailedPaymentFragment.newInstance(isComingFromInstallment = true).show(childFragmentManager, "FailedPaymentFragment")
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        setupWebView(paymentUrl)
        // Bound to viewLifecycleOwner and created enabled, it takes every back press while the
        // view is alive.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (paymentSucceeded) {
                    navigationController.navigateBack()
                } else {
                    showFailedPayment()
                    // Unlike the redirect path, the order is cancelled here even if no id has been
                    // parsed yet, in which case paymentId is still null.
                    cancelPaymentFlow()
                }
            }
        })
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.orderSuccess.observe(viewLifecycleOwner) { holder ->
            if (holder is DataHolder.Fail) {
                onError(holder.e)
                trackPaymentResult(false)
            } else if (holder is DataHolder.Success) {
                holder.data?.let {
                    paymentSucceeded = true
                    successPayload = it
                    // The list is copied into an ArrayList because openOrderSummary requires that
                    // type.
                    openOrderSummary(paymentId, successPayload, installments.toCollection(ArrayList()), price)
                    trackPaymentResult(true)
                }
            }
        }
        viewModel.cancelSuccess.observe(viewLifecycleOwner) { holder ->
            if (holder is DataHolder.Fail) {
                onError(holder.e)
            }
        }
        viewModel.closeSuccess.observe(viewLifecycleOwner) { holder ->
            if (holder is DataHolder.Fail) {
                onError(holder.e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            paymentUrl = it.getString("tabby_url")
            // If arguments exist without an installments list, the list stays empty.
            installments = it.getParcelableArrayList<PaymentTabbyInstallments>("tabby_installment_data")?.toList() ?: arrayListOf()
            // getDouble yields 0.0 when the key is missing, so price is non-null whenever
            // arguments exist.
            price = it.getDouble("tabby_price")
        }
    }
}
