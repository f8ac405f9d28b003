/*
 * Hosts the checkout flow in one container and picks the first screen from how the activity was
 * launched. With no result query parameter it opens address selection. A returning PayPal redirect
 * with result success or fail is passed to the view model, and the order LiveData is then watched.
 * Order outcomes lead to the order summary, back to payment, or to a phone and email verification
 * sheet. Analytics read the user and PayPal order ids from Session, so tracking runs before the
 * PayPal order id is dropped.
 */
package com.ralralor.mec.shop.presentation.shop

import android.os.Bundle
import androidx.lifecycle.Observer
import base.BaseBindingActivity
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.errorMessage as getErrorText
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.translateMessage
import com.ralralor.mec.shop.presentation.shop.address.AddressSelectionFragment
import com.ralralor.mec.shop.presentation.shop.payment.PaymentFragment
import com.ralralor.mec.shop.presentation.shop.phoneAndEmailOtp.PhoneAndEmailVerificationBottomSheetFragment
import com.ralralor.mec.shop.presentation.shop.success.OrderSummaryFragment
import databinding.LoadingLayoutBinding
import km.ActivityShopBinding as ShopActivityBinding
import errors.ApiErrorResult
import loading.LoadingCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.OtpAddressType
import shop.R
import toolbar.BackButtonVisibilityTypes
import viewmodel.LoyaltyPointsViewModel

class ShopActivity : BaseBindingActivity<ShopActivityBinding>(R.layout.activity_shop), LoadingCallback {

    private val paymentViewModel: LoyaltyPointsViewModel by viewModel()

    /**
     * Set in initViews. observeOrderData reads it, and while it is null the loading view is simply
     * not toggled.
     */
    private var contentLayout: LoadingLayoutBinding? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        contentLayout = binding.loadingLayout
    }

    val shopWizard: PaymentWizardCustomView get() = binding.shopWizard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A result value other than empty, success or fail falls through every branch, leaving the
        // container empty and nothing observed.
        val shopSuccessResponseStatus = intent.data?.getQueryParameter("result")

        if (shopSuccessResponseStatus.isNullOrEmpty()) {
            // The savedInstanceState checks keep a recreated activity from repeating navigation or
            // PayPal calls. observeOrderData runs on every creation, so its observers are
            // registered again after recreation.
            if (savedInstanceState == null) intent.extras?.let { openAddressSelection(it) }
        } else if (shopSuccessResponseStatus == "success") {

            val token = intent.data?.getQueryParameter("token")
            val payerId = intent.data?.getQueryParameter("PayerID")
            if (savedInstanceState == null) paymentViewModel.onPaypalSuccess(token, payerId)
            observeOrderData()

        } else if (shopSuccessResponseStatus == "fail") {

            if (savedInstanceState == null) {
                trackPaymentFailure()
                paymentViewModel.onPaypalFailure()
            }
            observeOrderData()
        }
    }

    private fun openAddressSelection(bundle: Bundle) {
        // Missing isVirtual or isWallet extras read as false.
        val addressSelectionFragment = AddressSelectionFragment.newInstance(
            virtual = bundle.getBoolean("isVirtual"),
            wallet = bundle.getBoolean("isWallet")
        )
        navigator.replaceFragment(addressSelectionFragment, R.id.shop_container, OtpAddressType.shipping_address.name)
    }

    private fun trackPaymentFailure() {
        AnalyticsEvents.Shop.CheckoutFailed().params(null).send()

        AnalyticsEvents.Shop.PaypalPaymentFailed()
            .params(
                Session.provideUserId(),
                Session.providePaypalOrderId()
            )
            .send()
    }

    /**
     * errorCode and message are null when the failure is not an ApiError.
     */
    private fun trackPaymentError(apiError: ApiErrorResult.ApiError?) {
        AnalyticsEvents.Shop.CheckoutFailed().params(null).send()

        AnalyticsEvents.Shop.OrderCreationFailed()
            .params(
                Session.provideUserId(),
                Session.providePaypalOrderId(),
                apiError?.errorCode,
                apiError?.message
            ).send()
    }

    fun observeOrderData() {
        val loadingView = contentLayout?.root
        // On every emission, the loading view's visibility is set from whether the state is
        // Loading, before the state itself is handled.
        paymentViewModel.getOrderLiveData().observe(this, Observer { holder ->
            loadingView?.setVisible(holder is DataHolder.Loading)
            if (holder is DataHolder.Fail) {
                onError2(holder.e)
                val error = holder.e

                // Error 616 opens the phone and email verification sheet
                if (error.asApiError()?.errorCode == 616) {

                    // The toast falls back to the untranslated error text when translateMessage
                    // returns null.
                    error.asApiError()?.let { apiError ->
                        showToast(translateMessage(getErrorText(apiError)) ?: getErrorText(apiError), 1)
                    }

                    // The tag lookup keeps repeated 616 failures from stacking several
                    // verification sheets.
                    val verificationFragment =
                        supportFragmentManager.findFragmentByTag("EmailPhoneVerificationBottomSheetFragment")
                    if (verificationFragment == null || !verificationFragment.isAdded) {
                        PhoneAndEmailVerificationBottomSheetFragment.newInstance(true)
                            .show(supportFragmentManager, "EmailPhoneVerificationBottomSheetFragment")
                    }
                    onResume()
                } else {
                    trackPaymentError(error.asApiError())
                    navigator.replaceFragment(PaymentFragment.newInstance(true), R.id.shop_container, OtpAddressType.payment.name)
                    // The PayPal order id is cleared after this failure and after success, but is
                    // kept in the 616 case.
                    Session.dropPaypalOrderId()
                }
            } else if (holder is DataHolder.Success) {
                // holder.data may be null, in which case a null order id is passed on before the
                // summary opens.
                paymentViewModel.saveOrderId(holder.data?.orderId)
                navigator.replaceFragment(OrderSummaryFragment.newInstance(), R.id.shop_container, OtpAddressType.order_summary.name)
                Session.dropPaypalOrderId()
            }
        })
        // The retry stream uses the showLoading and hideLoading callbacks rather than the loading
        // view, and on success it reopens the payment screen.
        paymentViewModel.getRetryPaymentLiveData().observe(this, Observer { holder ->
            if (holder is DataHolder.Loading) {
                showLoading()
            } else if (holder is DataHolder.Fail) {
                hideLoading()
                onError2(holder.e)
            } else if (holder is DataHolder.Success) {
                hideLoading()
                navigator.replaceFragment(PaymentFragment.newInstance(true), R.id.shop_container, OtpAddressType.payment.name)
            }
        })
    }

    /** The toolbar's back arrow shown, or not, as the step shown asks. */
    fun setBackButtonVisibility(type: BackButtonVisibilityTypes) {
        // Every type except NONE shows the arrow. With no action bar set, the call does nothing.
        supportActionBar?.setDisplayHomeAsUpEnabled(type != BackButtonVisibilityTypes.NONE)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onError2(e: ApiErrorResult) {
    }

    companion object
}
