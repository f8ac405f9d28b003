/*
 * Observes the OTP response of the payment step and routes the user on success. Loading shows the
 * indicators and disables the summary's btnNext. A failure hides them, may report the error and
 * shows the failed-payment dialog. A success with a non-empty OTP token stores it and shows the
 * verification screen in the shop container. Otherwise, a non-empty order id is stored, the shop
 * wizard is hidden and the order summary is shown.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.domain.model.shop.OtpResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoading as setDialogLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import com.ralralor.mec.shop.presentation.shop.success.OrderSummaryFragment
import tracking.OtpAddressType

class OtpResponseObserver constructor(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val useLoadingCallback: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorHandled: Boolean,
    private val showError: Boolean,
    private val fragment: PaymentFragment
) : Observer<DataHolder<OtpResponse>> {

    override fun onChanged(holder: DataHolder<OtpResponse>) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        // setDialogLoading is an import alias for the setLoading extension, and it is toggled
        // together with the view indicator before branching.
        dialog?.setDialogLoading(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> {
                if (useLoadingCallback) {
                    loadingCallback.showLoading()
                }
                holder.data
                fragment.getSummaryBinding()?.btnNext?.disable()
            }

            is DataHolder.Fail -> {

                if (useLoadingCallback) {
                    loadingCallback.hideLoading()
                }
                // The error is reported only when errorHandled is false and showError is true.
                if (!errorHandled && showError) {
                    loadingCallback.onError(holder.e)
                }
                holder.e
                // The failed-payment dialog is shown on every failure, whatever the two error
                // flags are.
                fragment.showFailedPaymentDialog()
            }

            is DataHolder.Success -> {
                if (useLoadingCallback) {
                    loadingCallback.hideLoading()
                }
                holder.data
                val response = holder.data
                // An OTP token leads to verification; otherwise an order id leads to the summary
                when (true) {
                    // Each condition is a nullable Boolean compared with true, so null counts as
                    // no match. A null otpToken falls through to the order id check, and a token
                    // wins even when an order id is also present.
                    response?.otpToken?.isNotEmpty() -> {
                        fragment.getViewModel().setOtpToken(response?.otpToken)
                        fragment.getNavigator().showFragment(VerificationFragment.createInstance(), shop.R.id.shop_container, null)

                    }

                    response?.orderId?.isNotEmpty() -> {
                        fragment.getViewModel().setOrderId(response?.orderId)

                        (fragment.activity as? ShopActivity)?.shopWizard?.hide()

                        // The summary is shown in shop_container with the order_summary name
                        // passed as the third argument.
                        fragment.getNavigator().showFragment(OrderSummaryFragment.newInstance(), shop.R.id.shop_container, OtpAddressType.order_summary.name)
                    }
                    else -> Unit
                }


            }
        }
    }
}
