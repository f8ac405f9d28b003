/*
 * Binds a loaded Product into ProductDetailFragment as its DataHolder state changes. Loading and
 * Fail keep the product layout hidden. Success binds the product and its stock state, records
 * analytics, reveals the layout, and then picks the delivery and installment panels from the price
 * and the eligibility flags. Each view-model installment calculation runs before its amount
 * getters are read, because the label text is built right after. Finally, the product menu item is
 * wired to reload the fragment.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductShippingType
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.formatPrice as asCurrencyFormat
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import loading.LoadingCallback
import menubadge.getProductMenuItem
import menubadge.setOnItemClickListener
import com.ralralor.mec.R.string as StringResources

class ProductLoadObserver(
        private val view: View?,
        private val activity: AlertDialog?,
        private val callbackNotifiable: Boolean,
        private val callback: LoadingCallback,
        private val callbackHandleUserLoggedIn: Boolean,
        private val applyHiding: Boolean,
        private val fragment: ProductDetailFragment,
        fragment1: ProductDetailFragment,
        fragment2: ProductDetailFragment
) : Observer<DataHolder<Product>> {
    override fun onChanged(dataHolder: DataHolder<Product>) {
        view?.setLoadingVisibility(dataHolder is DataHolder.Loading)
        activity?.let { it.setLoading(dataHolder is DataHolder.Loading) }
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (callbackNotifiable) callback.showLoading()
                dataHolder.data?.let {
                }
                fragment.binding.coordinatorLayoutProductDetail.hide()
            }
            is DataHolder.Fail -> {
                if (callbackNotifiable) callback.hideLoading()
                // The error is shown only when callbackHandleUserLoggedIn is false and applyHiding
                // is true; the layout is hidden regardless.
                if (!callbackHandleUserLoggedIn && applyHiding) callback.showError(dataHolder.e)
                fragment.binding.coordinatorLayoutProductDetail.hide()
            }
            is DataHolder.Success -> {
                if (callbackNotifiable) callback.hideLoading()
                // The payload may be null. The fragment calls below receive it as is, and the
                // price block is skipped when the product or actualPrice is null.
                val product = dataHolder.data
                fragment.setBuyNowEnabled(product?.isPreOrderProduct())
                fragment.bindProduct(product)
                fragment.bindStockState(product)
                fragment.analyticsTracker.trackProductViewed(product, fragment.listName)
                // This fires on every Success, so each emission of the product records another
                // event.
                Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"))
                fragment.binding.coordinatorLayoutProductDetail.show()
                fragment.deliveryDaysOffset = product?.additionalEstimatedDay
                fragment.variantOptionsAdapter.setFashionAndClothing(product?.isFashion() == true,
                        product?.isClothing() == true)
                product?.actualPrice?.let { price ->
                    val priceValue = price.toDouble()
                    // The panel is visible only for a strictly greater price with SMALL shipping.
                    // For example, 300.0 with SMALL shows it, while 299.0 or any other shipping
                    // type hides it.
                    fragment.binding.constraintLayoutFreeDelivery.setLoadingVisibility(
                            priceValue > 299.0 && product.getShippingType() == ProductShippingType.SMALL)
                    // ineligibleForTabby must be exactly false; a null counts as ineligible, and
                    // so do virtual and configurable products.
                    if (product.ineligibleForTabby == false && !product.isVirtual() && !product.isConfigurable()) {
                        // This must run before tabbyFirstAmount() and tabbySecondAmount() are
                        // read; a null amount is formatted as an empty string in the label.
                        fragment.viewModel.calculateTabbyInstallments(priceValue)
                        fragment.binding.tabbyInfo.productPriceInfoLabel.text = HtmlCompat.fromHtml(fragment.getString(StringResources.tabbyPriceInfo,
                                (fragment.viewModel.tabbyFirstAmount()?.asCurrencyFormat(
                                        product.currency).orEmpty()),
                                (fragment.viewModel.tabbySecondAmount()?.asCurrencyFormat(
                                        product.currency).orEmpty())), HtmlCompat.FROM_HTML_MODE_COMPACT)
                        fragment.binding.tabbyInfo.root.show()
                    }
                    if (product.ineligibleForTamara == false && !product.isVirtual() && !product.isConfigurable()) {
                        // Tamara follows the same order as Tabby: compute first, then read
                        // tamaraInstallmentAmount(), whose null becomes an empty string.
                        fragment.viewModel.calculateTamaraInstallments(priceValue, false)
                        fragment.binding.tamaraInfo.productPriceInfoLabel.text = HtmlCompat.fromHtml(fragment.getString(StringResources.tamaraPriceInfo,
                                (fragment.viewModel.tamaraInstallmentAmount()?.asCurrencyFormat(
                                        product.currency).orEmpty())), HtmlCompat.FROM_HTML_MODE_COMPACT)
                        fragment.binding.tamaraInfo.root.show()
                    }
                    // A null or true flag on the product falls back to the variants; only an
                    // explicit false shows the panel at once.
                    if (product.ineligibleForStcPay != false) {
                        // Show STC Pay info when at least one variant is eligible
                        product.variants.find { variant ->
                            variant.ineligibleForStcPay == false
                        }?.let {
                            fragment.binding.stcInfo.root.show()
                        }
                    } else {
                        fragment.binding.stcInfo.root.show()
                    }
                }
                // With no options menu yet, no reload listener is attached on this Success.
                fragment.optionsMenu?.let { menu ->
                    menu.getProductMenuItem()?.setOnItemClickListener { fragment.reload() }
                }
            }
        }
    }
}
