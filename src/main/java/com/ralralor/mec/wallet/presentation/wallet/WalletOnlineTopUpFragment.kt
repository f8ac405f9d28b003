/*
 * Builds a screen where the user picks a wallet top-up amount and starts checkout for it. Loading
 * starts in onViewInitialized, and a successful productResult both stores the product in the view
 * model and builds one selectable button per variant, sorted by price. Tapping a button records
 * its SKU in the view model and enables the top-up button, whose click is handed to
 * viewModel.onTopUpClicked. A successful addToCartResult sets the wallet payment method, logs
 * analytics and proceeds to checkout. A successful topUpResult navigates back instead.
 */
package com.ralralor.mec.wallet.presentation.wallet

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.EmptyCartResponse
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductVariant
import com.ralralor.core.domain.model.shop.toProduct
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.layoutInflaterOf
import com.ralralor.core.presentation.extensions.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.PaymentMethod
import navigation.NavigationMode
import walletbinding.FragmentWalletOnlineTopUpBinding
import walletbinding.ItemWalletTopUpAmountBinding
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringIds
import walletviewmodel.WalletOnlineTopUpViewModel

class WalletOnlineTopUpFragment :
    DataBindingFragment<FragmentWalletOnlineTopUpBinding>(LayoutIds.fragment_wallet_online_top_up) {

    /**
     * Holds the product, the selected SKU and the payment method, and exposes the three result
     * streams observed in onPostViewCreated.
     */
    private val viewModel by viewModel<WalletOnlineTopUpViewModel>()

    /**
     * Amount parsed from the tapped button's text, e.g. "50" gives 50.0, or null when the text
     * does not parse.
     */
    private var selectedAmount: Double? = null

    override val navigationMode = NavigationMode.BACK

    override val contentTitleRes = StringIds.walletOnlineTopUpTitle

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        // Only fillButtonsData enables this button, and only while an amount is selected.
        binding.buttonWalletTopUp.setOnClickListener {
            viewModel.onTopUpClicked()
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        viewModel.productResult().observe(viewLifecycleOwner, Observer<DataHolder<Product>> { holder ->
            when (holder) {
                is DataHolder.Fail -> showError(holder.e)
                is DataHolder.Success -> holder.data?.let {
                    // Stored before the buttons are built so logActivePurchaseEvent can later find
                    // the variant through currentProduct.
                    viewModel.setProduct(it)
                    fillButtonsData(it)
                }
                else -> Unit
            }
        })

        viewModel.addToCartResult().observe(viewLifecycleOwner, Observer<DataHolder<EmptyCartResponse>> { holder ->
            when (holder) {
                is DataHolder.Loading -> showLoading()
                is DataHolder.Fail -> {
                    hideLoading()
                    showError(holder.e)
                }
                is DataHolder.Success -> {
                    hideLoading()
                    // Set just before navigating, so the second proceedToCheckout argument below
                    // is true on this path.
                    viewModel.setPaymentMethod(PaymentMethod.WALLET)
                    // Logged before navigation while the selected SKU still matches a variant of
                    // the stored product.
                    logActivePurchaseEvent()
                    // On to the checkout of the cart that now holds the top-up alone.
                    navigationController.proceedToCheckout(true, viewModel.paymentMethod == PaymentMethod.WALLET)
                }
                else -> Unit
            }
        })

        viewModel.topUpResult().observe(viewLifecycleOwner, Observer<DataHolder<Boolean>> { holder ->
            when (holder) {
                is DataHolder.Loading -> showLoading()
                is DataHolder.Fail -> {
                    hideLoading()
                    showError(holder.e)
                }
                is DataHolder.Success -> {
                    hideLoading()
                    // A completed top-up leaves the screen with both navigation flags set to true.
                    navigationController.navigateBack(true, true)
                }
                else -> Unit
            }
        })

    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // The result arrives through the productResult observer, which then builds the amount
        // buttons.
        viewModel.loadProduct()
    }

    override fun onResume() {
        super.onResume()
        // Lets the view model react on every return to this screen, not only on first display.
        viewModel.onScreenResumed()
    }

    //region Button amounts data

    private fun fillButtonsData(product: Product) {
        // Copies the variants so sorting does not reorder the product's own list.
        val sortedVariants: MutableList<ProductVariant> = mutableListOf<ProductVariant>().apply {
            addAll(product.variants)
        }
        if (sortedVariants.size > 1) {
            // Ascending price with nulls first, e.g. prices 100, 20, 50 become 20, 50, 100.
            sortedVariants.sortWith(PriceComparator())
        }

        // With no variants the group is never shown by this code.
        if (sortedVariants.isNotEmpty()) binding.flexboxLayoutWalletAmountGroup.show()

        // Shared by every button's listener so that selecting one amount can clear all the others.
        val listButtonTopUpAmount = mutableListOf<RelativeLayout>()
        sortedVariants.forEach { variant ->
            val buttonAmountBinding = ItemWalletTopUpAmountBinding.inflate(
                layoutInflaterOf(requireContext()),
                binding.flexboxLayoutWalletAmountGroup,
                false
            )
            // The price is truncated for display, so 49.99 shows as "49", and a null price leaves
            // the text null.
            buttonAmountBinding.textViewAmount.text = variant.price?.toInt()?.toString()
            // The SKU rides in the tag and is read back as the selection key on tap.
            buttonAmountBinding.textViewAmount.tag = variant.sku
            buttonAmountBinding.textViewCurrency.text = variant.currency

            listButtonTopUpAmount.add(buttonAmountBinding.root)
            // The tapped button is removed from the shared list so the clearing loop touches only
            // the other buttons.
            buttonAmountBinding.root.setOnClickListener { button ->
                listButtonTopUpAmount.remove(button)
                if (!button.isSelected) {
                    button.isSelected = true
                    buttonAmountBinding.imageViewWalletTopUpCheck.show()
                    listButtonTopUpAmount.forEach { otherButton ->
                        otherButton.isSelected = false
                        otherButton.findViewById<android.view.View>(com.ralralor.mec.R.id.imageViewWalletTopUpCheck).hide()
                    }
                    // Put back so that a later tap on another amount can clear this one.
                    listButtonTopUpAmount.add(button as RelativeLayout)
                    viewModel.selectSku(buttonAmountBinding.textViewAmount.tag.toString())
                    selectedAmount = buttonAmountBinding.textViewAmount.text.toString().toDoubleOrNull()

                    binding.textViewWalletTopUpAmount.text = buttonAmountBinding.textViewAmount.text
                    binding.buttonWalletTopUp.isEnabled = true
                } else {
                    // Tapping the selected amount again deselects it, clears the SKU in the view
                    // model and disables top-up.
                    buttonAmountBinding.imageViewWalletTopUpCheck.hide()
                    button.isSelected = false
                    viewModel.selectSku(null)
                    binding.buttonWalletTopUp.isEnabled = false
                }
            }

            // Buttons are appended in sorted order, so the cheapest amount appears first.
            binding.flexboxLayoutWalletAmountGroup.addView(buttonAmountBinding.root)
        }
    }

    /**
     * Returns without logging when there is no stored product or no variant matches the selected
     * SKU. The price sent is the discount price when present, e.g. discount 45 over price 50 logs
     * 45. Categories are joined as "A , B".
     */
    private fun logActivePurchaseEvent() {
        val product: Product = viewModel.currentProduct() ?: return
        val productVariant: ProductVariant = product.variants?.find { variant ->
            variant.sku == viewModel.selectedSku()
        } ?: return

        AnalyticsEvents.ProductListEvents.Products(products = listOf(productVariant.toProduct())).log()
        AnalyticsEvents.ProductEvents.TypedProduct().withProduct(
            productName = productVariant.name,
            productId = productVariant.id,
            productPrice = productVariant.discountPrice ?: productVariant.price,
            productBrand = viewModel.currentProduct()?.brand,
            productCategories = viewModel.currentProduct()?.categories?.joinToString(" , ") { productCategory ->
                "${productCategory.name}"
            },
            productType = viewModel.currentProduct()?.productType,
            productQuantity = 1,
            productSku = productVariant.sku,
            productCurrency = productVariant.currency
        ).log()
        AnalyticsEvents.ProductEvents.ListedProduct().withProduct(
            productName = productVariant.name,
            productId = productVariant.id,
            productPrice = productVariant.discountPrice ?: productVariant.price,
            productBrand = viewModel.currentProduct()?.brand,
            productCategories = viewModel.currentProduct()?.categories?.joinToString(" , ") { productCategory ->
                "${productCategory.name}"
            },
            productList = null,
            productQuantity = 1,
            key = productVariant.sku,
            productCurrency = productVariant.currency
        ).log()
    }

    //endregion

    companion object {
        /**
         * Creates the fragment with no arguments. Everything it shows comes from the view model.
         */
        fun newInstance() = WalletOnlineTopUpFragment()
    }
}
