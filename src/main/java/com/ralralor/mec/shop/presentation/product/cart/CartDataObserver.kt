/*
 * Renders a shopping-cart result into ShoppingCartFragment. It drives the swipe-refresh spinner
 * and the loading callback, then on success picks an empty-cart or filled-cart layout and fills
 * the price summary from the totals segments. It reads or writes state shared through the
 * fragment: cartId, optionsMenu, pendingCartRequest, summaryBinding and cartAdapter. The view
 * model's onCartLoaded is called last, after the UI shows the new cart.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.formatAmount
import com.ralralor.core.presentation.extensions.formatPrice
import com.ralralor.core.presentation.extensions.formatPrice as formatPriceWithCurrency
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisibility
import com.ralralor.core.presentation.extensions.show
import kotlin.math.abs
import res.R
import loading.LoadingCallback

class CartDataObserver constructor(
    private val view: View?,
    private val activity: AlertDialog?,
    private val showLoading: Boolean,
    private val callback: LoadingCallback,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: ShoppingCartFragment
) : Observer<DataHolder<ShoppingCartItem>> {

    override fun onChanged(state: DataHolder<ShoppingCartItem>) {
        // The indicators follow the Loading check, so any later state clears them before the
        // branch below runs.
        this.view?.setLoadingVisibility(state is DataHolder.Loading)
        this.activity?.setProgressVisibility(state is DataHolder.Loading)

        when (state) {
            is DataHolder.Loading -> {
                if (showLoading) callback.showLoading()
                val data = state.data
                this.fragment.binding.swipeRefreshLayout.isRefreshing = true
            }

            is DataHolder.Fail -> {
                if (showLoading) callback.hideLoading()
                if (!silent && showError) callback.onError(state.e)
                val exception = state.e
                this.fragment.binding.swipeRefreshLayout.isRefreshing = false
            }

            is DataHolder.Success -> {
                if (showLoading) callback.hideLoading()
                // The spinner is stopped before the null check, so a success without data still
                // ends the refresh.
                this.fragment.binding.swipeRefreshLayout.isRefreshing = false
                val data: ShoppingCartItem = state.data ?: return
                // This is null until the fragment's options menu exists, and then the checkout
                // visibility changes below are skipped.
                val checkoutItem = this.fragment.optionsMenu?.findItem(R.id.action_checkout)
                // Overwritten on each successful load that carries data.
                this.fragment.cartId = data.id.toString()

                // Only an explicit zero counts as empty, and a null itemsCount goes to the
                // filled-cart branch: itemsCount 0 hides checkout, while null shows it.
                if (data.itemsCount != null && data.itemsCount == 0) {
                    // Cart is empty, hide the checkout button
                    checkoutItem?.isVisible = false
                    this.fragment.binding.viewEmptyCart.show()
                    this.fragment.cartAdapter.submitCart(data)
                    this.fragment.summaryBinding?.root?.hide()

                } else {
                    this.fragment.updateCart(data)
                    checkoutItem?.isVisible = true

                    // While a cart request is pending, the summary keeps its current visibility
                    // instead of being shown.
                    if (this.fragment.pendingCartRequest == null) {
                        this.fragment.summaryBinding?.root?.show()
                    }

                    // Cart has some items, so hide the empty message
                    this.fragment.binding.viewEmptyCart.hide()
                    // After this submit, a null totalsData skips the price rows below.
                    this.fragment.cartAdapter.submitCart(data)

                    // Start ui related to price
                    val totalSegments = data.totalsData
                    totalSegments?.let {

                        // The text becomes null when the subtotal_incl_tax segment or its value is
                        // missing.
                        this.fragment.summaryBinding?.subtotalValue?.text =
                            it.findSegment("subtotal_incl_tax")?.value?.let { value ->
                                formatPrice(
                                    value,
                                    it.baseCurrencyCode,
                                    true
                                )
                            }


                        // Always hide the subtotal view
                        this.fragment.summaryBinding?.run {
                            subtotalRelative.hide()
                        }

                        // Promo Code Discount Amount
                        it.findSegment("discount")?.also { segment ->
                            segment.value?.let { value ->
                                val discountValue: Double = value
                                this.fragment.summaryBinding?.run {
                                    // abs turns a negative discount such as -25.0 into 25.0, so
                                    // the row shows a magnitude.
                                    discountValue0.text = formatAmount(
                                        abs(discountValue),
                                        it.baseCurrencyCode,
                                        false
                                    )

                                    rlSummaryPromoCodeDiscount.show()
                                }
                            }
                        } ?: run {
                            // Hide the discount layout
                            this.fragment.summaryBinding?.run {
                                rlSummaryPromoCodeDiscount.hide()
                            }
                        }

                        // MEZA Discount Amount
                        it.findSegment("mestores_points")?.let { segment ->
                            this.fragment.summaryBinding?.run {
                                // A segment with a null value still shows this row, with its text
                                // set to null.
                                mezaDiscountValue0.text = segment.value?.toDouble()?.let { value ->
                                    formatAmount(
                                        abs(value),
                                        it.baseCurrencyCode,
                                        false
                                    )
                                }
                                rlSummaryMezaProgramDiscount.show()
                            }
                        } ?: this.fragment.summaryBinding?.run {
                            rlSummaryMezaProgramDiscount.hide()
                        }

                        // Qitaf Discount Amount
                        it.findSegment("mestores_qitaf")?.let { segment ->
                            this.fragment.summaryBinding?.run {
                                // Same rule as the points row: abs makes a negative amount
                                // positive, and a null value still shows the row with null text.
                                qitafDiscountValue0.text = segment.value?.toDouble()?.let { value ->
                                    formatAmount(
                                        abs(value),
                                        it.baseCurrencyCode,
                                        false
                                    )
                                }

                                rlSummaryQitafProgramDiscount.show()

                            }
                        } ?: this.fragment.summaryBinding?.run {
                            rlSummaryQitafProgramDiscount.hide()
                        }

                        // Subtotal excluding shipping tax
                        this.fragment.summaryBinding?.subtotalExclShippingValue?.text =
                            it.findSegment("subtotal_incl_tax_excl_shipping_tax")?.value?.let { value ->
                                formatPriceWithCurrency(
                                    value,
                                    it.baseCurrencyCode,
                                    true
                                )
                            }

                        // A new listener is installed on every load that has totals, and it
                        // carries this load's cart data rather than an earlier one.
                        this.fragment.summaryBinding?.virtualItemView?.setOnClickListener(
                            VirtualItemClickListener(
                                data,
                                this.fragment
                            )
                        )
                    }
                }

                // Reached for both empty and non-empty carts, but not when data is null.
                this.fragment.cartViewModel.onCartLoaded(data)
            }
        }
    }
}
