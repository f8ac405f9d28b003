/*
 * Reacts to each state of an installment-URL request on behalf of PaymentFragment. Loading is
 * mirrored onto the optional view and dialog and the LoadingCallback. A failure with API error
 * code 616 shows the API error as a toast and opens the phone and e-mail verification bottom
 * sheet; any other failure shows the failed-payment state. On success, the response's
 * paymentMethod decides whether the TABBY or TAMARA checkout starts, each given checkout and order
 * data from the fragment's view model and the matching launcher.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import loading.LoadingCallback
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.InstallmentUrlResponse
import com.ralralor.core.domain.model.shop.PaymentMethods
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.apiErrorMessage
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.translatedMessage
import com.ralralor.mec.shop.presentation.shop.phoneAndEmailOtp.PhoneAndEmailVerificationBottomSheetFragment

internal class InstallmentUrlObserver(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val showLoading: Boolean,
    private val callback: LoadingCallback,
    private val isErrorHandled: Boolean,
    private val showErrors: Boolean,
    private val fragment: PaymentFragment,
    secondFragment: PaymentFragment
) : Observer<DataHolder<InstallmentUrlResponse>> {
    /**
     * Indicators are toggled before the branch, so any state other than Loading hides both the
     * view and dialog indicators. A null holder also hides them and then falls through to the
     * empty else branch.
     */
    override fun onChanged(holder: DataHolder<InstallmentUrlResponse>?) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        dialog?.setProgressVisibility(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> {
                if (showLoading) callback.showLoading()
                holder.data
            }
            is DataHolder.Fail -> {
                if (showLoading) callback.hideLoading()
                // The callback hears about the error only when the caller has not handled it and
                // has asked for errors to be shown; the 616 and failed-payment handling below runs
                // whatever these flags are.
                if (!isErrorHandled && showErrors) callback.onError(holder.e)
                holder.e
                // Error 616: the user has to verify phone and e-mail first
                if (holder.e.asApiError()?.errorCode == 616) {
                    val apiError = holder.e.asApiError()
                    val context: Context = fragment.requireContext()
                    apiError?.also {
                        // The translated message is preferred; when translatedMessage yields null,
                        // the untranslated API message is shown instead.
                        context.showToast(
                            context.translatedMessage(context.apiErrorMessage(it))
                                ?: context.apiErrorMessage(it),
                            1
                        )
                    }
                    val existing = fragment.childFragmentManager.findFragmentByTag(
                        "EmailPhoneVerificationBottomSheetFragment"
                    )
                    // The tag lookup keeps repeated 616 failures from stacking a second
                    // verification sheet, while a sheet that is found but not added is replaced by
                    // a new one.
                    if (existing == null || existing.isAdded.not()) {
                        PhoneAndEmailVerificationBottomSheetFragment.FACTORY.create(isFromPayment = true)
                            .show(
                                fragment.childFragmentManager,
                                "EmailPhoneVerificationBottomSheetFragment"
                            )
                    }
                    // onViewInitialized is called whether or not a new sheet was just shown.
                    fragment.onViewInitialized()
                } else {
                    fragment.showFailedPayment()
                }
            }
            is DataHolder.Success -> {
                if (showLoading) callback.hideLoading()
                val data = holder.data
                // A success with no data or no url is ignored, and so is any paymentMethod other
                // than TABBY and TAMARA; the screen stays as it was once loading was hidden.
                if (data != null) {
                    val url = data.url
                    if (url != null) {
                        when (data.paymentMethod) {
                            PaymentMethods.TABBY -> {
                                fragment.openTabbyCheckout(
                                    url,
                                    fragment.viewModel.getTabbyCheckoutData(),
                                    fragment.viewModel.getOrderData(),
                                    fragment.tabbyLauncher
                                )
                            }
                            PaymentMethods.TAMARA -> {
                                fragment.openTamaraCheckout(
                                    url,
                                    fragment.viewModel.getTamaraCheckoutData(),
                                    fragment.viewModel.getOrderData(),
                                    fragment.tamaraLauncher
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
