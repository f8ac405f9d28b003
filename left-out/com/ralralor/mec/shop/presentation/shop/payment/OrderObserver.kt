/*
 * Drives order placement on the payment screen from order result states. Loading also puts
 * `btnPaymentNext` into its loading state. A failure with API error code 616 shows the translated
 * error as a long toast, opens the verification bottom sheet unless one is already added, and
 * calls the fragment's `onViewInitialized`. Any other failure shows the failed-payment state. A
 * successful order is stored in the view model, and the screen then navigates to `ThreeDsFragment`
 * in `IdRes.container`.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import base.LoadingCallback
import com.ralralor.core.domain.model.shop.OrderResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.getErrorMessage
import com.ralralor.core.presentation.extensions.setButtonLoading
import com.ralralor.core.presentation.extensions.setProgressVisible
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.translateMessage
import com.ralralor.mec.shop.presentation.shop.phoneAndEmailOtp.PhoneAndEmailVerificationBottomSheetFragment
import resources.IdRes

internal class OrderObserver(
    private val loadingView: View?,
    private val progressDialog: b_2?,
    private val showLoadingState: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorHandled: Boolean,
    private val notifyErrors: Boolean,
    private val fragment: PaymentFragment
) : Observer<DataHolder<OrderResponse>> {
    override fun onChanged(dataHolder: DataHolder<OrderResponse>) {
        loadingView?.setLoadingVisibility(dataHolder is DataHolder.Loading)
        progressDialog?.setProgressVisible(dataHolder is DataHolder.Loading)

        when (dataHolder) {
            is DataHolder.Loading -> {
                if (showLoadingState) {
                    loadingCallback.showLoading()
                }
                val data = dataHolder.data
                // No other branch of this observer changes the button.
                fragment.summaryBinding?.btnPaymentNext?.setButtonLoading()
            }

            is DataHolder.Fail -> {
                if (showLoadingState) {
                    loadingCallback.hideLoading()
                }
                // The generic callback runs first and independently of the code check below, so a
                // 616 error can reach both this callback and the toast.
                if (!errorHandled && notifyErrors) {
                    loadingCallback.onError(dataHolder.e)
                }
                dataHolder.e.let { error ->
                    // Error code 616: phone or e-mail needs verification before ordering
                    val isPhoneUnverified =
                        error.asApiError()?.errorCode == 616

                    if (isPhoneUnverified) {
                        val apiError = error.asApiError()
                        val ctx = fragment.requireContext()
                        if (apiError != null) {
                            val msg = getErrorMessage(ctx, apiError)
                            // The toast shows the translated message when `translateMessage`
                            // returns non-null, and otherwise the raw text from `getErrorMessage`.
                            ctx.showToast(
                                translateMessage(ctx, msg) ?: msg,
                                Toast.LENGTH_LONG
                            )
                        }

                        // Looking the sheet up by tag keeps a repeated 616 failure from stacking a
                        // second copy while the first one is still added. The same tag string is
                        // used when showing it.
                        val existingDialog = fragment.parentFragmentManager.findFragmentByTag("EmailPhoneVerificationBottomSheetFragment")
                        if (existingDialog == null || !existingDialog.isAdded) {
                            val dialog = PhoneAndEmailVerificationBottomSheetFragment.FACTORY.newInstance(true)
                            dialog.show(fragment.parentFragmentManager, "EmailPhoneVerificationBottomSheetFragment")
                        }
                        // Runs whether or not a new sheet was shown.
                        fragment.onViewInitialized()
                    } else {
                        // Every failure whose error code is not 616 lands here, including errors
                        // that `asApiError` returns null for.
                        fragment.showFailedPaymentFrom()
                    }
                }
            }

            is DataHolder.Success -> {
                if (showLoadingState) {
                    loadingCallback.hideLoading()
                }

                // With null data nothing is stored and no navigation happens. `setOrder` runs
                // before `navigateTo`, so the view model holds the order when `ThreeDsFragment` is
                // created.
                dataHolder.data?.let {
                    fragment.viewModel.setOrder(it)
                    fragment.navigator.navigateTo(
                        ThreeDsFragment.newInstance(),
                        IdRes.container,
                        null
                    )
                }
            }
        }

    }

}
