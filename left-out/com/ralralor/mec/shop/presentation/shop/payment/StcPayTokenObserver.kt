/*
 * Drives the STC Pay OTP token step for PaymentFragment, mirroring loading onto the view, the
 * dialog and the LoadingCallback. A failure that carries an API error shows it as a toast. Error
 * code 616 also opens the phone and e-mail verification sheet, unless one is already added, and
 * calls onViewInitialized again. A success opens a non-cancelable verification bottom sheet,
 * seeded with the adapter's phone number and the response's expiry and token.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import loading.LoadingCallback
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.StcPayOTPTokenResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.apiErrorMessage
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.translatedMessage
import com.ralralor.mec.shop.presentation.shop.phoneAndEmailOtp.PhoneAndEmailVerificationBottomSheetFragment

internal class StcPayTokenObserver(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val showLoading: Boolean,
    private val callback: LoadingCallback,
    private val isErrorHandled: Boolean,
    private val showErrors: Boolean,
    private val fragment: PaymentFragment,
    secondFragment: PaymentFragment
) : Observer<DataHolder<StcPayOTPTokenResponse>> {
    override fun onChanged(holder: DataHolder<StcPayOTPTokenResponse>?) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        dialog?.setProgressVisibility(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> {
                if (showLoading) callback.showLoading()
                holder.data
            }
            is DataHolder.Fail -> {
                if (showLoading) callback.hideLoading()
                if (!isErrorHandled && showErrors) callback.onError(holder.e)
                // Here the toast is shown for every API error, not only for 616. A failure that is
                // not an API error shows no toast and triggers nothing further.
                val apiError = holder.e.asApiError()
                val context: Context = fragment.requireContext()
                apiError?.also {
                    context.showToast(
                        context.translatedMessage(context.apiErrorMessage(it))
                            ?: context.apiErrorMessage(it),
                        1
                    )
                }
                // Error 616: the user has to verify phone and e-mail first
                if (apiError?.errorCode == 616) {
                    val existing = fragment.childFragmentManager.findFragmentByTag(
                        "EmailPhoneVerificationBottomSheetFragment"
                    )
                    // The tag lookup stops repeated 616 failures from stacking sheets; a sheet
                    // that is found but not added gets a fresh one.
                    if (existing == null || existing.isAdded.not()) {
                        PhoneAndEmailVerificationBottomSheetFragment
                            .FACTORY.create(isFromPayment = true)
                            .show(
                                fragment.childFragmentManager,
                                "EmailPhoneVerificationBottomSheetFragment"
                            )
                    }
                    fragment.onViewInitialized()
                }
            }
            is DataHolder.Success -> {
                if (showLoading) callback.hideLoading()
                holder.data
                // The sheet is created even when data is null, in which case expiry and token are
                // both passed as null.
                val expiry = holder.data?.expiry
                val token = holder.data?.token
                val stcPayDialog = StcPayVerificationBottomSheetFragment.FACTORY.create(
                    phoneNumber = fragment.paymentMethodAdapter
                        .getPhoneNumber(),
                    expiry = expiry,
                    token = token
                )
                // With isCancelable set to false, back presses and outside touches do not dismiss
                // the sheet, so verification has to be finished or left through the sheet itself.
                stcPayDialog.isCancelable = false
                stcPayDialog.show(fragment.childFragmentManager, "StcPayVerificationBottomSheetFragment")
            }
            else -> {}
        }
    }
}
