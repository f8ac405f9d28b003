/*
 * Reacts to each load state of a cart request. Loading and Fail only drive the progress
 * indicators, the loading callback and error reporting. Success pushes the cart into the fragment,
 * its summary view model and cart adapter, sets shipping and checkout flags from how many items
 * are virtual, and then fills the discount and subtotal rows from named totals segments. Every
 * Success, even one without a cart, may start the first recommendation load and shows the
 * recommended-items title.
 */
package com.ralralor.mec.shop.presentation.home.cart

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.applyRelativeSize
import com.ralralor.core.presentation.extensions.formatAmount
import com.ralralor.core.presentation.extensions.formatPrice
import com.ralralor.core.presentation.extensions.formatPriceWithTax
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisibility
import com.ralralor.core.presentation.extensions.show
import kotlin.math.abs

class CartShoppingItemsObserver(
    private val view: View?,
    private val progress: AlertDialog?,
    private val notifyLoading: Boolean,
    private val loadingCallback: LoadingCallback,
    private val isSilent: Boolean,
    private val notifyError: Boolean,
    private val fragment: CartRecommendationFragment
) : Observer<DataHolder<ShoppingCartItem?>> {
    override fun onChanged(holder: DataHolder<ShoppingCartItem?>) {
        // Both indicators get true only for Loading, so a Fail or Success always passes false and
        // clears them.
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        progress?.setProgressVisibility(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> {
                if (notifyLoading)
                    loadingCallback.showLoading()
            }

            is DataHolder.Fail -> {
                if (notifyLoading)
                    loadingCallback.hideLoading()

                // Errors reach the callback only when the observer is not silent and error
                // reporting is on; otherwise a failure only hides loading.
                if (isSilent.not() && notifyError)
                    loadingCallback.onError(holder.e)
            }

            is DataHolder.Success -> {
                if (notifyLoading)
                    loadingCallback.hideLoading()

                // A null cart skips all cart UI, but the recommendation check and title below
                // still run.
                holder.data?.let { cart ->
                    fragment.applyCartData(cart)
                    fragment.summaryViewModel.updateCart(cart)
                    // A cart with a null item list throws here, after the fragment and summary
                    // model have already received it.
                    val shoppingItems = cart.shoppingItems!!
                    // Null entries and non-virtual entries both count as non-virtual, because the
                    // safe call yields null for them.
                    val virtualCount = shoppingItems.count { it?.productType == "virtual" }
                    when {
                        // Example: 3 items, 3 virtual, takes this branch; 3 items, 2 virtual,
                        // takes the next. This branch hides shipping.
                        shoppingItems.size > 1 && shoppingItems.size == virtualCount -> {
                            fragment.summaryViewModel.setShippingHidden(true)
                            fragment.summaryViewModel.isCheckoutEnabled = true
                        }

                        // Example: 3 items with 1 virtual shows shipping and enables checkout.
                        shoppingItems.size > 1 && shoppingItems.size > virtualCount -> {
                            fragment.summaryViewModel.setShippingHidden(false)
                            fragment.summaryViewModel.isCheckoutEnabled = true
                        }

                        // A single item always leaves checkout disabled; only its shipping
                        // visibility depends on whether it is virtual.
                        shoppingItems.size == 1 -> {
                            val item = shoppingItems.first()
                            if (item?.productType == "virtual") {
                                fragment.summaryViewModel.setShippingHidden(true)
                                fragment.summaryViewModel.isCheckoutEnabled = false
                            } else {
                                fragment.summaryViewModel.setShippingHidden(false)
                                fragment.summaryViewModel.isCheckoutEnabled = false
                            }
                        }

                        else -> {
                            fragment.summaryViewModel.setShippingHidden(false)
                            fragment.summaryViewModel.isCheckoutEnabled = false
                        }
                    }
                    // The adapter must be bound before the item counts below are read, or they
                    // would reflect the previous cart.
                    fragment.cartAdapter.bindCart(cart)

                    fragment.binding.recyclerViewCartProducts.setLoadingVisibility(fragment.cartAdapter.itemCount != 0)
                    fragment.binding.constraintShoppingButtons.setLoadingVisibility(fragment.cartAdapter.itemCount != 0)

                    // The optional callback fires after the list and summary flags reflect the new
                    // cart, but before the totals rows are filled.
                    fragment.onCartUpdated?.invoke()

                    // Promo code discount
                    cart.totalsData?.let { totals ->
                        val discount = totals.findSegment("discount")
                        // If the segment exists but its value is null, the discount row keeps
                        // whatever visibility it had before.
                        if (discount != null) {
                            discount.value?.let {
                                // The absolute value makes a negative discount, such as -5.0,
                                // display as 5.0, formatted without the currency sign.
                                fragment.binding.promoCodeDiscountValue.text =
                                    abs(it).formatAmount(
                                        currencyCode = totals.baseCurrencyCode,
                                        showCurrencyChar = false
                                    )
                                fragment.binding.rlSummaryPromoCodeDiscount.show()
                            }
                        } else {
                            fragment.binding.rlSummaryPromoCodeDiscount.hide()
                        }

                        // Subtotal
                        fragment.binding.subtotalValue.text =
                            totals.findSegment("subtotal_incl_tax")?.value?.let {
                                // A missing segment or value leaves the subtotal text null, which
                                // clears the field.
                                it.formatPrice(
                                    currencyCode = totals.baseCurrencyCode
                                )
                            }

                        // The subtotal row is hidden on every Success even though its text was
                        // just set.
                        fragment.binding.relativeSubtotal.hide()

                        // Subtotal excl shipping
                        fragment.binding.subtotalExclShippingValue.text =
                            totals.findSegment("subtotal_incl_tax_excl_shipping_tax")?.value?.let {
                                it.formatPriceWithTax(
                                    totals.baseCurrencyCode
                                )
                            }?.let {
                                // The span covers the first occurrence of the currency code in the
                                // formatted text; a three-letter code at index 6 gives start 6 and
                                // end 9, drawn at 0.65 of normal size.
                                applyRelativeSize(
                                    text = it,
                                    proportion = 0.65f,
                                    start = it.indexOf(totals.baseCurrencyCode ?: "", ignoreCase = false),
                                    end = it.indexOf(totals.baseCurrencyCode ?: "", ignoreCase = false) + (totals.baseCurrencyCode ?: "").length
                                )
                            }
                    }
                }
                // Recommendations load only while none are held and no SKU filter is set, so later
                // cart updates do not reload them.
                if (fragment.recommendedViewModel.recommendedProducts.isNullOrEmpty() && fragment.recommendedViewModel.skuFilter.isEmpty())
                    fragment.loadRecommendations()

                fragment.binding.textViewRecommendedItemsTitle.show()
            }
        }
    }
}
