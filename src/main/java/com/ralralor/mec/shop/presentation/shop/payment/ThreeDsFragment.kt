/*
 * Runs a card payment's 3-D Secure step in an embedded web page and turns where that page ends up
 * into an order confirmation or cancellation. The web client checks each loaded URL. Reaching the
 * success URL confirms the order, and reaching the failure URL sets paymentSuccessful and cancels
 * the order. The view model's threeDsResult answers those calls, while paymentResult, which this
 * fragment only observes, leads to the order summary or the failed-payment sheet. Both observers
 * drive one shared loading dialog, which must already be built because it is lateinit.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.navigateBack as returnToRoot
import com.ralralor.core.presentation.extensions.setLoading as setDialogVisibility
import com.ralralor.core.presentation.extensions.glide as with
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import com.ralralor.mec.shop.presentation.shop.success.OrderSummaryFragment
import km.FragmentThreeDsBinding as ThreeDsBinding
import events.CreditCardAttemptFailure
import events.CreditCardAttemptSuccess
import events.CreditCardPaymentFailure
import events.CreditCardPaymentSuccess
import events.PaymentEventFailure
import events.PaymentEventSuccess
import events.RedirectTracking
import navigation.NavigationMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.raw as DrawableIds
import com.ralralor.mec.R.id as IdRes
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.menu as MenuIds
import tracking.OtpAddressType
import tracking.PaymentMethod
import viewmodel.LoyaltyPointsViewModel
import webclient.PaymentWebViewClient

class ThreeDsFragment : DataBindingFragment<ThreeDsBinding>(LayoutIdConstants.fragment_three_ds) {

    companion object {
        fun createInstance() = ThreeDsFragment()
    }

    val showsToolbar = true
    override val menuRes = MenuIds.menu_three_ds
    override val navigationMode = NavigationMode.ROOT

    private val viewModel: LoyaltyPointsViewModel by viewModel()
    /**
     * Built once in showLoadingDialog; any observer that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadingDialog: AlertDialog

    /**
     * Starts false and goes back to false in showFailedPaymentFragment, so it is true only between
     * reaching the failure URL and the next failed-payment sheet.
     */
    private var paymentSuccessful = false

    private fun cancelOrder() {
        // The order id is null whenever orderResponse is, and it is passed to the view model as
        // is.
        viewModel.cancelOrder(viewModel.orderResponse?.orderId)
    }

    private fun confirmOrder() {
        viewModel.confirmOrder(viewModel.orderResponse?.orderId)
    }

    /**
     * Only builds the dialog and never shows it; the observers show or hide it for Loading states.
     * Setting it non-cancelable stops back or an outside tap from closing it mid-request, and the
     * transparent window leaves only the GIF layout visible.
     */
    private fun showLoadingDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(LayoutIdConstants.dialog_loading, null)
        val imageIcon = dialogLayout.findViewById<ImageView>(IdRes.imageIcon)
        imageIcon.context.with().asGif().load(DrawableIds.loading).into(imageIcon)
        builder.setView(dialogLayout)
        builder.setCancelable(false)
        loadingDialog = builder.create()

        loadingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    override fun onPreViewCreated() {
        super.onPreViewCreated()

        showLoadingDialog()

        (activity as? ShopActivity)?.shopWizard?.hide()

        // With no threeDS data the web view is never set up and stays empty.
        viewModel.orderResponse?.threeDS?.let {
            setupWebView(it.redirectUrl, it.successUrl, it.failureUrl)
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(redirectUrl: String?, successUrl: String?, failureUrl: String?) {

        binding.webView3dsPayment.apply {
            settings.javaScriptEnabled = true
            // Matching is by substring, so a success URL of "/pay/ok" also matches
            // "/pay/ok?ref=7". stopLoading keeps the return page from rendering once it is
            // recognised.
            webViewClient = PaymentWebViewClient({ _, url ->

                if(successUrl != null && url.contains(successUrl)) {
                    stopLoading()

                    confirmOrder()
                    trackCreditCardPayment(true)
                }

                if (failureUrl != null && url.contains(failureUrl)) {
                    stopLoading()

                    // Set only on the failure URL, before the cancel whose answer may come at once.
                    // The threeDsResult observer reads it to pick the declined path over a plain
                    // back-stack pop.
                    paymentSuccessful = true
                    cancelOrder()
                    trackCreditCardPayment(false)
                }
            }, onHttpError = { code, error, host, url ->
                trackRedirect(code, error, host, url)
            })

            // A null or blank redirect URL leaves the page empty and fires no callbacks.
            if (redirectUrl != null && redirectUrl.isNotBlank()) {
                loadUrl(redirectUrl)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Fail opens the failed-payment sheet. Success reports completion first, then puts the
        // order summary into shop_container, tagged with the order_summary name.
        viewModel.paymentResult.observe(viewLifecycleOwner) { result ->
            loadingDialog.setDialogVisibility(result is DataHolder.Loading)
            when (result) {
                is DataHolder.Fail -> {
                    showFailedPaymentFragment()

                    trackPaymentEvent(false)
                }
                is DataHolder.Success -> {
                    viewModel.onPaymentCompleted(viewModel.orderResponse?.orderId)
                    navigationController.showFragment(
                        OrderSummaryFragment.newInstance(),
                        IdRes.shop_container,
                        OtpAddressType.order_summary.name
                    )

                    trackPaymentEvent(true)
                }
                else -> Unit
            }
        }

        viewModel.threeDsResult.observe(viewLifecycleOwner) { result ->
            loadingDialog.setDialogVisibility(result is DataHolder.Loading)
            when (result) {
                is DataHolder.Fail -> {
                    trackCreditCardAttempt(false)
                }
                is DataHolder.Success -> {
                    trackCreditCardAttempt(true)

                    // Hiding the menu removes the cancel action, so the order cannot be cancelled
                    // again after a result.
                    setMenuVisibility(false)

                    if(paymentSuccessful) {
                        viewModel.orderResponse?.orderId?.let {
                            AnalyticsEvents.Payment.ThreeDsDeclined().track(it).send()
                        }
                        // The failed payment's "try another card" takes this page off, back to the payment step.
                        showFailedPaymentFragment()
                    }else {
                        // In this branch the 3-D Secure step ended without reaching the failure
                        // URL. It pops the navigation controller and then goes back to the root.
                        navigationController.navigateBack()
                        returnToRoot()
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Every tracker here sends the possibly null order id together with the CreditCard method
     * name.
     */
    private fun trackCreditCardAttempt(isSuccess: Boolean) {
        (if(isSuccess) CreditCardAttemptSuccess() else CreditCardAttemptFailure())
            .track(viewModel.orderResponse?.orderId, PaymentMethod.CreditCard.name).send()
    }

    private fun trackCreditCardPayment(isSuccess: Boolean) {
        (if(isSuccess) CreditCardPaymentSuccess() else CreditCardPaymentFailure())
            .track(viewModel.orderResponse?.orderId, PaymentMethod.CreditCard.name).send()
    }

    private fun trackRedirect(code: Int?, error: String?, host: String?, url: String?) {
        // Favicon requests are not tracked
        if(url == "https://api2.checkout.com/favicon.ico") return
        // Other HTTP errors are sent with their code, message, host and URL, any of which may be
        // null.
        RedirectTracking()
            .track(
                viewModel.orderResponse?.orderId,
                PaymentMethod.CreditCard.name,
                url,
                code, error, host
            ).send()
    }

    private fun trackPaymentEvent(isSuccess: Boolean) {
        (if(isSuccess) PaymentEventSuccess() else PaymentEventFailure())
            .track(viewModel.orderResponse?.orderId, PaymentMethod.CreditCard.name).send()
    }


    private fun showFailedPaymentFragment() {
        // Clearing the flag here means a later threeDsResult Success takes the back-navigation
        // path instead of showing the sheet a second time.
        paymentSuccessful = false
        FailedPaymentFragment.newInstance(
            localiseErrorCode = viewModel.paymentErrorCode.value
        ).show(parentFragmentManager, "FailedPaymentFragment")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdRes.actionCancel) {
            cancelOrder()
        }
        // Cancelling does not consume the item, so the default handling still runs.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // The listener is attached again on every resume, and the view must hold focus in touch
        // mode to receive key events at all.
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        cancelOrder()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }
    }
}
