/*
 * Turns cart loading states into updates on the payment screen. Loading and failure only drive the
 * indicators and the error callback. A successful cart fills the PaymentFragment's item lists,
 * cart adapter, view model and order summary. The observer writes straight into the fragment's
 * fields and bindings, so it must only get values while `binding` exists; `summaryBinding` is
 * null-checked everywhere, `binding` never is. On success the item lists are stored on the
 * fragment before the adapter is fed, and the totals block runs only after billing contact data is
 * pushed to the view model.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import base.LoadingCallback
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.formatAmount
import com.ralralor.core.presentation.extensions.formatCurrency
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisible
import com.ralralor.core.presentation.extensions.show
import ui.isNullOrZero

/**
 * `showLoadingState` gates only the `loadingCallback` show and hide calls, while `loadingView` and
 * `progressDialog` follow every state. `errorHandled` and `notifyErrors` together decide whether a
 * failure reaches `loadingCallback.onError`.
 */
internal class CartObserver(
    private val loadingView: View?,
    private val progressDialog: b_2?,
    private val showLoadingState: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorHandled: Boolean,
    private val notifyErrors: Boolean,
    private val fragment: PaymentFragment
) : Observer<DataHolder<ShoppingCartItem>> {
    override fun onChanged(dataHolder: DataHolder<ShoppingCartItem>) {
        // Both indicators use the same test, so they are shown only for Loading and hidden for
        // both Fail and Success. Either one may be null and is then skipped.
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
                // For example, `errorHandled` false and `notifyErrors` true reports the error,
                // while any other pair stays silent. In every case a failure leaves the cart
                // display untouched.
                if (!errorHandled && notifyErrors) {
                    loadingCallback.onError(dataHolder.e)
                }
                val error = dataHolder.e
            }

            is DataHolder.Success -> {
                if (showLoadingState) {
                    loadingCallback.hideLoading()
                }

                // A Success with null data skips every update below, so the previous cart display
                // stays in place.
                dataHolder.data?.let { data ->
                    data.shoppingItems?.let {
                        // The response list is stored on the fragment first, because the branches
                        // below read the fragment's lists rather than the response.
                        fragment.setShoppingItemsFrom(it)
                    }

                    fragment.binding.apply {
                        // A null or empty list matches neither branch, so the adapter keeps its
                        // old items and the collapse icon keeps its old visibility.
                        if (data.shoppingItems?.size == 1) {
                            // Single-item cart: show only that first item, hide expand control
                            fragment.cartAdapter.submitItems(fragment.secondaryItems)
                            imageViewOrderCollapse.hide()
                        } else if ((data.shoppingItems?.size ?: 0) > 1) {
                            // The collapsed list is reset to empty, then set to the first element
                            // of `secondaryItems`. `secondaryItems` must hold at least one item
                            // here, since `subList(0, 1)` throws `IndexOutOfBoundsException`
                            // otherwise.
                            fragment.setCollapsedItemsFrom(emptyList())
                            val first = fragment.secondaryItems.subList(0, 1)
                            fragment.setCollapsedItemsFrom(first)

                            // Multi-item cart: show only the first item initially
                            fragment.cartAdapter.submitItems(fragment.shoppingItems)
                            imageViewOrderCollapse.show()
                        }

                        // `bindCart` gets the whole cart after the items are submitted, and the
                        // adapter is reattached to `rvCart` on every successful emission.
                        fragment.cartAdapter.bindCart(data)
                        rvCart.adapter = fragment.cartAdapter


                        // Earlier payment selections are cleared on each cart reload, so choices
                        // made against an older cart do not carry over.
                        fragment.viewModel.paymentSelections().clear()

                        val mezaDetails = data.extensionAttributes?.mezaDetails
                        fragment.viewModel.setMezaDetails(mezaDetails)

                        fragment.viewModel.setTelephone(data.billingAddress?.telephone)
                        fragment.viewModel.setEmail(data.billingAddress?.email)
                        // The adapter gets an empty string instead of null when the billing
                        // address or its telephone is missing. The view model calls above receive
                        // the null as is.
                        fragment.paymentMethodAdapter.setTelephone((data.billingAddress?.telephone ?: ""))

                        // With null `totalsData`, the grand total, installment setup and summary
                        // rows all keep what they showed before.
                        data.totalsData?.let { totalsData ->
                            val currency = totalsData.baseCurrencyCode

                            // Update ViewModel state
                            fragment.viewModel.setGrandTotal(totalsData.baseGrandTotal)

                            // Null view model values become 0.0 before being passed on. For
                            // example, no shipping value gives `(amount, 0.0)`. The currency falls
                            // back to "SAR" only for this call.
                            val amount = fragment.viewModel.grandTotalValue ?: 0.0
                            val shipping = fragment.viewModel.shippingValue ?: 0.0
                            fragment.setupTabbyInstallmentsFrom(
                                amount,
                                shipping,
                                fragment.viewModel.tabbyPublicKey,
                                fragment.viewModel.tabbyLanguage,
                                fragment.viewModel.tabbyCurrency,
                                currency ?: "SAR"
                            )

                            fragment.viewModel.updateGrandTotal(
                                totalsData.baseGrandTotal,
                                false
                            )

                            // Unlike the installment call above, this one receives
                            // `baseCurrencyCode` unchanged, which may be null.
                            fragment.setupTamaraInstallmentFrom(currency)

                            // Subtotal
                            val subtotalSeg =
                                totalsData.findSegment("subtotal_incl_tax")
                            // When the `subtotal_incl_tax` segment or its value is missing, the
                            // text becomes null. This clears the row instead of hiding it.
                            fragment.summaryBinding?.tvSubTotalValue?.text =
                                subtotalSeg?.value?.takeIf { subtotalSeg != null }
                                    ?.formatCurrency(
                                        currencyCode = currency,
                                        applyGrouping = true
                                    )

                            // Shipping
                            fragment.summaryBinding?.run {
                                // The shipping row is shown with the formatted amount only when
                                // `isNullOrZero` returns false for `shippingAmount`; otherwise the
                                // whole row is hidden.
                                if (!totalsData.shippingAmount.isNullOrZero()) {
                                    tvShippingAmount.text =
                                        totalsData.shippingAmount?.formatCurrency(
                                            currencyCode = currency,
                                            applyGrouping = true
                                        )
                                    rlShippingCostPayment.show()
                                } else {
                                    rlShippingCostPayment.hide()
                                }
                            }

                            // Cash on delivery fee
                            val codSeg = totalsData.findSegment("cash_on_delivery_fee")
                            fragment.summaryBinding?.run {
                                // The cash on delivery row follows the same show-or-hide rule as
                                // shipping, using the value of the `cash_on_delivery_fee` segment.
                                if (!codSeg?.value.isNullOrZero()) {
                                    tvCodAmount.text =
                                        codSeg?.value?.takeIf { codSeg != null }
                                            ?.formatCurrency(
                                                currencyCode = currency,
                                                applyGrouping = true
                                            )
                                    rlCODPayment.show()
                                } else {
                                    // This reaches the row through `fragment.summaryBinding`
                                    // again, which is the same binding as the `run` receiver.
                                    fragment.summaryBinding?.rlCODPayment?.hide()
                                }
                            }

                            // Grand total
                            val grandTotalSeg = totalsData.findSegment("grand_total")
                            // The grand total comes from the `grand_total` segment, not from
                            // `baseGrandTotal` that fed the view model. It is formatted with
                            // `formatAmount` and `compact = false`, unlike the other rows, which
                            // use `formatCurrency`.
                            fragment.summaryBinding?.tvGrandTotal?.text =
                                grandTotalSeg?.value
                                    ?.takeIf { grandTotalSeg != null }
                                    ?.formatAmount(
                                        currencyCode = currency,
                                        applyGrouping = true,
                                        compact = false
                                    )

                            // Meza (wallet) amount
                            fragment.setWalletAmountFrom(
                                grandTotalSeg?.value
                            )
                        }
                    }
                }
            }
        }
    }


}
