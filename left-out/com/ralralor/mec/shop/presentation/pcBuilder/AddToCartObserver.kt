/*
 * Drives the add-to-cart flow of the PC builder customization screen from a stream of DataHolder
 * states. A Loading state shows the indicators and disables the add-to-cart button. A Fail state
 * re-enables the button, reports the error and shows an API error message as a toast. A Success
 * state re-enables the button and picks the next step: a recommended or alternative prompt for
 * non-virtual builds, or the virtual setup screen. The fragment's isIncompatibleItems flag that
 * this choice reads is written by CartItemsObserver.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import com.ralralor.core.presentation.extensions.showToast
import errors.AppError
import loading.LoadingCallback

class AddToCartObserver(
    private val view: View?,
    private val progress: AlertDialog?,
    private val isLoadingEnabled: Boolean,
    private val callback: LoadingCallback,
    private val ignoreError: Boolean,
    private val isErrorEnabled: Boolean,
    private val fragment: PcBuilderCustomizationFragment,
    productsFragment: PcBuilderCustomizationFragment,
    skuFragment: PcBuilderCustomizationFragment
) : Observer<DataHolder<out List<AddToCartResponse>?>> {
    override fun onChanged(dataHolder: DataHolder<out List<AddToCartResponse>?>) {
        // The optional view and progress dialog are visible only during Loading and are hidden on
        // both Fail and Success, so every state change updates them.
        if (view != null) {
            view.setLoadingVisibility(dataHolder is DataHolder.Loading)
        }
        if (progress != null) {
            progress.setProgressVisibility(dataHolder is DataHolder.Loading)
        }
        if (dataHolder is DataHolder.Loading) {
            if (isLoadingEnabled) {
                callback.showLoading()
            }
            val data: List<AddToCartResponse>? = dataHolder.data
            // The button stays disabled until a later Fail or Success state enables it again.
            fragment.disableAddToCartButton()
        } else if (dataHolder is DataHolder.Fail) {
            if (isLoadingEnabled) {
                callback.hideLoading()
            }
            if (!ignoreError && isErrorEnabled) {
                callback.onError(dataHolder.e)
            }
            val throwable: AppError = dataHolder.e
            fragment.enableAddToCartButton()
            // Only API errors with a non-null message produce a toast. Any other AppError is
            // handled only by the callback above, and only when ignoreError is false and
            // isErrorEnabled is true.
            val apiError: AppError.ApiErrorResult? = throwable.asApiError()
            if (apiError != null) {
                val msg: String? = apiError.message
                if (msg != null) {
                    fragment.requireContext().showToast(msg)
                }
            }
        } else if (dataHolder is DataHolder.Success) {
            if (isLoadingEnabled) {
                callback.hideLoading()
            }
            val data: List<AddToCartResponse>? = dataHolder.data
            fragment.enableAddToCartButton()
            val isVirtual: Boolean? = fragment.getViewModel().isVirtual()
            var result: Unit? = null
            // Example outcomes: isVirtual false with isIncompatibleItems true shows the
            // recommended prompt, and false with the flag false shows the alternative prompt. True
            // opens virtual setup with the current virtual state. A null isVirtual or a null
            // virtual state falls through to the alternative prompt below.
            if (isVirtual != null) {
                if (!isVirtual) {
                    if (fragment.isIncompatibleItems) {
                        fragment.triggerAddRecommendedPrompt()
                    } else {
                        fragment.triggerAlternativePrompt()
                    }
                    result = Unit
                } else {
                    val value: Boolean? = fragment.getViewModel().getVirtualState().value
                    if (value != null) {
                        // openVirtualSetup returns Unit, so result becomes non-null and the
                        // fallback prompt is skipped.
                        result = fragment.getNavigator().openVirtualSetup(value, false)
                    }
                }
            }
            // Nothing was shown or opened above
            if (result == null) {
                fragment.triggerAlternativePrompt()
            }
            // The request is reset after every success, whichever branch ran.
            fragment.getViewModel().resetRequest()
        }
    }
}
