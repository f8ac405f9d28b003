/*
 * Observes the order placement request for PaymentFragment and drives the screen from its
 * DataHolder state. Loading shows the indicators and disables the Next button. A failure with API
 * error code 616 shows a toast and opens the phone and email verification sheet, while any other
 * failure shows the failed-payment view. A success stores the order id in the fragment's view
 * model, hides the shop wizard and navigates to the order summary.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.domain.model.shop.OrderResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.getErrorMessage
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setDialogLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.translateMessage
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import com.ralralor.mec.shop.presentation.shop.phoneAndEmailOtp.PhoneAndEmailVerificationBottomSheetFragment
import com.ralralor.mec.shop.presentation.shop.success.OrderSummaryFragment
import tracking.OtpAddressType

class OrderPlacementObserver constructor(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val useLoadingCallback: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorHandled: Boolean,
    private val showError: Boolean,
    private val fragment: PaymentFragment
) : Observer<DataHolder<OrderResponse>> {

    override fun onChanged(holder: DataHolder<OrderResponse>?) {
        // Loading indicators are set before branching, so any non-Loading state, null included,
        // clears them.
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        dialog?.setDialogLoading(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> {
                if (useLoadingCallback) {
                    loadingCallback.showLoading()
                }
                holder.data
                fragment.getSummaryBinding()?.btnPaymentNext?.disable()
            }

            is DataHolder.Fail -> {

                if (useLoadingCallback) {
                    loadingCallback.hideLoading()
                }
                // This runs before the 616 check, so the callback error and the toast can both
                // fire for one failure when errorHandled is false and showError is true.
                if (!errorHandled && showError) {
                    loadingCallback.onError(holder.e)
                }
                val error = holder.e.asApiError()
                if (error?.errorCode == 616) {
                    val errorMessage = holder.e.asApiError()
                    fragment.requireContext()?.let {
                        // The toast uses the translated message when translateMessage returns
                        // non-null, and otherwise the raw text from getErrorMessage.
                        errorMessage?.let { e ->
                            it.showToast(it.translateMessage(it.getErrorMessage(e)) ?: it.getErrorMessage(e), 1)
                        }
                    }
                    val tag = "EmailPhoneVerificationBottomSheetFragment"
                    val sheet = fragment.parentFragmentManager.findFragmentByTag(tag)
                    // The sheet is shown only when no fragment under this tag is already added, so
                    // repeated 616 failures do not stack verification sheets.
                    if (sheet?.isAdded != true) {
                        val bottomSheet =
                            PhoneAndEmailVerificationBottomSheetFragment.newInstance(true)
                        bottomSheet.show(fragment.parentFragmentManager, tag)
                    }
                    // The fragment's onViewInitialized runs after the sheet request, on the 616
                    // path only.
                    fragment.onViewInitialized()
                } else {
                    fragment.showFailedPaymentFrom()
                }
            }

            is DataHolder.Success -> {
                if (useLoadingCallback) {
                    loadingCallback.hideLoading()
                }
                holder.data
                // The id is set before openFragment, so it is already in the view model when the
                // summary is opened.
                fragment.getViewModel().setOrderId(holder.data?.orderId)

                (fragment.activity as? ShopActivity)?.shopWizard?.hide()

                // The summary is opened with the order_summary name of OtpAddressType as its
                // otpAddressType.
                fragment.getNavigator().openFragment(
                    OrderSummaryFragment.newInstance(), otpAddressType = OtpAddressType.order_summary.name
                )
            }
        }
    }
}
