/*
 * Shows one gift product inside a bottom-sheet tab and lets the user pick its variant. The SKU
 * passed to create is stored in the arguments, read in onCreate, and handed to a fragment-scoped
 * product view model, which loads the product once the view is initialized. Three LiveData streams
 * drive the UI: product state goes through ProductObserver, variant options go to the adapter, and
 * the selected variant updates the image. Each selection also overwrites the first entry of the
 * gift SKU list held by the activity-shared gift view model.
 */
package com.ralralor.mec.shop.presentation.product.gift

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductVariant
import com.ralralor.core.domain.model.shop.ProductVariantAttrOption
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.loadImage
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.setLoading as toggleLoading
import com.ralralor.mec.shop.presentation.product.detail.ProductSizeChartSheetFragment
import kn.VariantOption
import kn.VariantSelectorAdapter as VariantOptionsAdapter
import km.FragmentBottomSheetGiftTabBinding as FirstGiftTabBinding
import gift.GiftViewModel
import loading.LoadingCallback
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.PcBuilderViewModel
import com.ralralor.mec.R.layout as LayoutIdConstants

class FirstGiftTab : DataBindingFragment<FirstGiftTabBinding>(LayoutIdConstants.fragment_bottom_sheet_gift_tab) {

    /**
     * Scoped to this fragment by Koin, so each tab loads its own product.
     */
    private val productViewModel: PcBuilderViewModel by viewModel()

    /**
     * Koin shares this instance with the host activity, so edits to giftSkus reach every fragment
     * that uses it.
     */
    private val giftViewModel: GiftViewModel by sharedViewModel()

    companion object {
        // The SKU travels in the arguments bundle under "gift_sku" and is read back in onCreate.
        fun create(giftSku: String): FirstGiftTab {
            return FirstGiftTab().apply {
                arguments = Bundle().apply {
                    putString("gift_sku", giftSku)
                }
            }
        }
    }

    private var giftSku: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            giftSku = it.getString("gift_sku")
            // The same SKU, or null when the argument is missing, is set both as the product SKU
            // and as the gift SKU.
            productViewModel.setProductSku(giftSku)
            productViewModel.setGiftSku(giftSku)
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // Relies on onCreate having already read giftSku.
        productViewModel.loadProduct(giftSku)
    }

    /**
     * Built when the fragment is constructed. parentFragmentManager is read only when the size
     * chart is clicked, after the fragment is attached.
     */
    private val variantAdapter = VariantOptionsAdapter().apply {
        setOnVariantSelected { selectedVariantOption: VariantOption, productVariantAttrOption: ProductVariantAttrOption ->
            productViewModel.selectVariantOption(selectedVariantOption, productVariantAttrOption)
        }
        setOnSizeChartClick {
            ProductSizeChartSheetFragment.newInstance().show(parentFragmentManager, "ProductSizeChartSheetFragment")
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        // The adapter is attached before the observers in onPostViewCreated can submit options.
        binding.variantList.adapter = variantAdapter
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed.
        productViewModel.productData().observe(
            viewLifecycleOwner,
            ProductObserver(
                binding.progressBar,
                callback = this@FirstGiftTab,
                tab = this@FirstGiftTab
            )
        )

        productViewModel.variantOptions().observe(
            viewLifecycleOwner,
            Observer {
                // Drops options with no entries. When nothing is left, nothing is submitted and
                // the adapter keeps its previous options.
                it?.takeIf { it.isNotEmpty() }?.let { productVariant ->
                    productVariant.filter { variantOption -> variantOption.options.isNotEmpty() }
                        .takeIf { it.isNotEmpty() }
                        ?.let {
                            variantAdapter.submitOptions(it)
                        }
                }
            }
        )

        productViewModel.selectedVariant().observe(viewLifecycleOwner, Observer {
            it?.let { variant -> showVariant(variant) }
        })
    }

    private fun showProduct(data: Product?) {
        if (data == null) return
        binding.productName.text = data.name
        // A missing source list counts as empty, so no image leads to an empty URL.
        val images = data.visualSources?.sources ?: listOf()

        binding.gifImage.apply {
            // Takes the first image URL. A null URL, or an empty list, gives "".
            context.glide().loadImage(images.map { it.imageUrl ?: "" }.toTypedArray().getOrElse(0) { "" }).into(
                this
            )
        }
    }

    private fun showVariant(variant: ProductVariant) {
        // When the variant has no sources, the product image stays in place.
        variant.visualSources?.sources?.let { images ->
            binding.gifImage.apply {
                context.glide().loadImage(images.map { it.imageUrl ?: "" }.toTypedArray().getOrElse(0) { "" }).into(
                    this
                )
            }
        }
        // Needs at least one entry in the shared list. Slot 0 is replaced with the variant SKU, or
        // "" when that is null.
        giftViewModel.giftSkus().removeAt(0)
        giftViewModel.giftSkus().add(0, variant.sku ?: "")
    }

    // Mirrors the product loading state on the progress view and fills the gift section on success.
    private class ProductObserver(
        private val view: View?,
        private val progressDialog: androidx.appcompat.app.AlertDialog? = null,
        private val useCallback: Boolean = false,
        private val callback: LoadingCallback? = null,
        private val silentError: Boolean = false,
        private val showError: Boolean = true,
        private val tab: FirstGiftTab,
    ) : Observer<DataHolder<Product>> {

        /**
         * With the default flags, the callback's showLoading and hideLoading are skipped, but a
         * Fail still reaches callback.onError2 because showError is true and silentError is false.
         */
        override fun onChanged(holder: DataHolder<Product>) {
            view?.setLoadingVisibility(holder is DataHolder.Loading)
            progressDialog?.toggleLoading(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Loading -> if (useCallback) callback?.showLoading()
                is DataHolder.Fail -> {
                    if (useCallback) callback?.hideLoading()
                    if (!silentError) if (showError) callback?.onError2(holder.e) else Unit
                }
                is DataHolder.Success -> {
                    if (useCallback) callback?.hideLoading()
                    holder.data.let {
                        // As a nested class, the observer can reach the tab's private members
                        // through the tab reference.
                        tab.showProduct(holder.data)
                        tab.binding.giftContainer.show()
                        // Both flags are false when the loaded data is null.
                        tab.variantAdapter.setProductType(it?.isFashion() == true, it?.isClothing() == true)
                    }
                }
            }
        }
    }

}
