/*
 * Reacts to loyalty point list states on the payment screen. Loading and failure follow the same
 * indicator and error callback rules as the cart observer. On success it looks for the first
 * `LoyaltyPointElement.Meza` entry. When one is found, it enables that section on the fragment,
 * fills the earnable points text, fills the redemption details when a money equivalent exists, and
 * wires a tap toggle for those details. If the list is null or holds no such entry, nothing on the
 * fragment changes.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import base.LoadingCallback
import com.ralralor.core.domain.model.shop.LoyaltyPointElement
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.extensions.formatAmount
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisible
import kotlin.jvm.internal.Ref
import resources.StringResources
import ui.isNullOrZero

internal class LoyaltyPointsObserver(
    private val loadingView: View?,
    private val progressDialog: b_2?,
    private val showLoadingState: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorHandled: Boolean,
    private val notifyErrors: Boolean,
    private val fragment: PaymentFragment
) : Observer<DataHolder<List<LoyaltyPointElement>>> {
    override fun onChanged(dataHolder: DataHolder<List<LoyaltyPointElement>>) {
        loadingView?.setLoadingVisibility(dataHolder is DataHolder.Loading)
        progressDialog?.setProgressVisible(dataHolder is DataHolder.Loading)

        when (dataHolder) {
            is DataHolder.Loading -> {
                if (showLoadingState) {
                    loadingCallback.showLoading()
                }
                val data = dataHolder.data
            }

            is DataHolder.Fail -> {
                if (showLoadingState) {
                    loadingCallback.hideLoading()
                }
                // A failure reaches `onError` only with `errorHandled` false and `notifyErrors`
                // true; the loyalty section is not touched on failure.
                if (!errorHandled && notifyErrors) {
                    loadingCallback.onError(dataHolder.e)
                }
                val error = dataHolder.e
            }

            is DataHolder.Success -> {
                if (showLoadingState) {
                    loadingCallback.hideLoading()
                }
                // `filterIsInstance` both filters and casts, so `meza` is typed as
                // `LoyaltyPointElement.Meza` inside the `let`. Any later entries of that type are
                // ignored.
                dataHolder.data
                    ?.filterIsInstance<LoyaltyPointElement.Meza>()
                    // Find first Meza loyalty points
                    ?.firstOrNull()?.let { meza ->
                        fragment.setMezaEnabledFrom(true)

                        fragment.summaryBinding?.apply {
                            tvMezaPoints.text = fragment.getString(StringResources.meza_earnable_points, meza.loyaltyPoints.points)
                            // This row's visibility comes from `Session.isMezaEnabled()`, not from
                            // the `true` just passed to `setMezaEnabledFrom`.
                            linearLayoutMezaEarnable.setLoadingVisibility(Session.isMezaEnabled())

                            // Redemption offer
                            if (!meza.loyaltyPoints.moneyEquivalent.isNullOrZero()) {
                               // The details are filled only when `isNullOrZero` is false for
                               // `moneyEquivalent`; otherwise the layout keeps whatever texts it
                               // had.
                               layoutMezaDetails.apply {
                                   tvShortPoints.text = meza.loyaltyPoints.points.toString()
                                   tvMezaEligibilityStatus.text = fragment.getString(StringResources.meza_eligibility_status)
                                   // The money equivalent is always formatted with the fixed "SAR"
                                   // code, whatever currency the cart uses.
                                   tvMezaEligibilityInfo.text = meza.loyaltyPoints.moneyEquivalent?.formatAmount(currencyCode = "SAR", compact = false)
                               }
                            }

                            // Toggle for the Meza details section
                            val isExpanded = Ref.BooleanRef().apply { element = true }
                            // `isExpanded` is a `Ref.BooleanRef` that the click lambda flips,
                            // starting at true. Every Success emission installs a new listener
                            // with a fresh true state, without changing the details' current
                            // visibility.
                            layoutMezaToggle.setOnClickListener {
                                isExpanded.element = !isExpanded.element
                                // The details follow the flipped state. The first tap gives false
                                // and the second gives true, so they are hidden after an odd
                                // number of taps and shown after an even number.
                                layoutMezaDetails.root.setLoadingVisibility(isExpanded.element)
                            }
                        }
                    }

            }
        }
    }

}
