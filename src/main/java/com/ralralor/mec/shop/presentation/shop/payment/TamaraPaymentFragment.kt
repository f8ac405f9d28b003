/*
 * Hosts an instalment checkout web page in a WebView and turns its redirect URLs into view-model
 * calls. Arguments from newInstance are read in onCreate, the page is loaded in onPreViewCreated,
 * and the WebView client checks each URL for success, cancel or failure paths, keeping the order
 * id parsed from it. Observers registered in onPostViewCreated react to the view model's
 * checkout-URL result by opening the order confirmation and sending a success or failure tracking
 * event. Cancel and failure redirects and back presses show the failed-payment dialog. orderId is
 * shared state: the web client writes it, and tracking and back handling read it.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.ralralor.core.domain.model.shop.PaymentTamaraInstallment
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.navigation.feature.InstallmentOrderSuccess
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import km.FragmentInstallmentPaymentBinding as TamaraPaymentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import webclient.PaymentWebViewClient as UrlHandlingWebViewClient
import tabby.TabbyPaymentViewModel as PaymentViewModel
import tracking.PaymentGatewayEnum
import events.PaymentEventFailure as PaymentFailEvent
import events.PaymentEventSuccess as PaymentSuccessEvent

class TamaraPaymentFragment :
    DataBindingFragment<TamaraPaymentBinding>(LayoutIdConstants.fragment_installment_payment) {

    private val viewModel: PaymentViewModel by viewModel()
    private var url: String? = null
    /**
     * Stays null until a success, cancel or failure URL is seen, so a back press before that
     * reports the cancel with a null order id.
     */
    private var orderId: String? = null
    private var checkoutUrl: String? = null
    private var installment: PaymentTamaraInstallment? = null
    private var price: Double? = null

    companion object {
         const val TAMARA_INSTALLMENT_DATA_TAG = "tamara_installment_data"
         const val TAMARA_PRICE_TAG = "tamara_price"
        private const val TAMARA_URL_TAG = "tamara_url"
        /**
         * Null arguments are left out of the bundle, so onCreate reads url and installment back as
         * null.
         */
        fun newInstance(url: String?, installmentData: PaymentTamaraInstallment?, price: Double?) = TamaraPaymentFragment().apply {
            arguments = Bundle().apply {
                if (url != null) {
                    putString(TAMARA_URL_TAG, url)
                }
                if (installmentData != null) {
                    putParcelable(TAMARA_INSTALLMENT_DATA_TAG, installmentData)
                }
                if (price != null) {
                    putDouble(TAMARA_PRICE_TAG, price)
                }
            }
        }
    }


    private fun navigateToOrderSummary(orderId: String?, checkoutUrl: String?, installment: PaymentTamaraInstallment?, price: Double?){
       // The instalment plan's confirmation: its payments and the order placed.
       InstallmentOrderSuccess.createIntent(emptyList(), installment, price, checkoutUrl)?.let(::startActivity)
       // Finishing the host activity after starting the confirmation keeps back navigation from
       // returning to the checkout page.
       activity?.finish()
    }

    /**
     * Reports the order id held in the field, which is the last one parsed from a redirect URL.
     */
    private fun logPaymentMethod(success : Boolean){
        if (success){
            PaymentSuccessEvent().track(orderId, PaymentGatewayEnum.Tamara.name).send()
        } else {
            PaymentFailEvent().track(orderId, PaymentGatewayEnum.Tamara.name).send()
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPaymentPage(url: String?) {
        with(binding.webViewInstallmentPayment) {
            settings.run {
                javaScriptEnabled = true
                allowContentAccess = true
                domStorageEnabled = true
            }
            // The three checks are separate ifs, so each path is matched independently. For
            // ".../tamara/payment/success?orderId=123" the order id becomes "123". Anything after
            // the value, such as "&x=1", stays in the id, and with no "orderId=" in the URL,
            // substringAfter returns the whole URL.
            webViewClient = UrlHandlingWebViewClient({ view, url ->
                if (url.contains("tamara/payment/success")) {
                    orderId = url.substringAfter("orderId=")
                    // Stopping the load keeps the redirect target from rendering once the result
                    // is known.
                    view?.stopLoading()
                    viewModel.onPaymentSuccess(orderId)
                }
                if (url.contains("tamara/payment/cancel")) {
                    orderId = url.substringAfter("orderId=")
                    view?.stopLoading()
                    viewModel.onPaymentCancel(orderId)
                    showFailedPaymentDialog()
                }
                if (url.contains("tamara/payment/failure")) {
                    orderId = url.substringAfter("orderId=")
                    view?.stopLoading()
                    viewModel.onPaymentFailure(orderId)
                    showFailedPaymentDialog()
                }
            })

            // A null or blank url leaves the WebView empty, with the client already attached.
            if (!url.isNullOrBlank()) {
                loadUrl(url)
            }
        }
    }

    override val contentTitleRes = StringResources.tamara_payment_title


    private fun showFailedPaymentDialog() {
        FailedPaymentFragment.newInstance(isComingFromInstallment = true).show(parentFragmentManager, "FailedPaymentFragment")
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        loadPaymentPage(url)
        // Bound to viewLifecycleOwner, so the callback is removed with the view. Because it is
        // created enabled, every back press on this screen is treated as a cancelled payment.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showFailedPaymentDialog()
                    viewModel.onPaymentCancel(orderId)
                }
            }
        )
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Success with null data does nothing, so neither navigation nor tracking happens in that
        // case.
        viewModel.checkoutUrl().observe(viewLifecycleOwner) {
                with(it) {
                    when (this) {
                        is DataHolder.Loading -> {
                            data
                        }

                        is DataHolder.Fail -> {
                            onError(this.e)

                            logPaymentMethod(false)
                        }

                        is DataHolder.Success -> {
                            this.data?.let {
                                // Stored in the field before navigating, so the confirmation gets
                                // the URL just received.
                                checkoutUrl = it
                                navigateToOrderSummary(orderId, checkoutUrl, installment, price)
                                logPaymentMethod(true)
                            }
                        }
                    }
                }

        }

        // This observer and the paymentResult one only surface errors, and their success results
        // are ignored.
        viewModel.paymentFlag().observe(viewLifecycleOwner) {
            with(it) {
                when (this) {
                    is DataHolder.Loading -> {
                        data
                    }

                    is DataHolder.Fail -> {
                        onError(this.e)
                    }

                    is DataHolder.Success -> Unit
                }
            }
        }
        viewModel.paymentResult().observe(viewLifecycleOwner) {
            with(it) {
                when (this) {
                    is DataHolder.Loading -> {
                        data
                    }

                    is DataHolder.Fail -> {
                        onError(this.e)
                    }

                    is DataHolder.Success -> Unit
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            url = getString(TAMARA_URL_TAG)
            installment = getParcelable(TAMARA_INSTALLMENT_DATA_TAG)
            // getDouble returns 0.0 when the key is absent, so a null price passed to newInstance
            // arrives here as 0.0, not null.
            price = getDouble(TAMARA_PRICE_TAG)
        }
    }

}
