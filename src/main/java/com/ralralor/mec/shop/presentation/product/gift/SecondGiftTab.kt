/*
 * Shows a gift product in a bottom-sheet tab and lets the user choose its variant. The gift SKU
 * comes from the fragment arguments: onCreate passes it to PcBuilderViewModel to load the product,
 * and onViewInitialized asks for its variants. ProductHolderObserver turns product state into
 * progress, errors, the bound name and image, and the product type given to the variant adapter.
 * Adapter selections go back to the view model, and each selected variant updates the image and
 * the SKU held in the list shared through GiftViewModel.
 */
package com.ralralor.mec.shop.presentation.product.gift

import loading.LoadingCallback
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductVariant
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.loadImage
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.mec.shop.presentation.product.detail.ProductSizeChartSheetFragment
import viewmodel.PcBuilderViewModel
import com.ralralor.mec.R.layout as LayoutIdConstants
import km.FragmentBottomSheetGiftTabBinding as SecondGiftTabBinding
import kn.VariantSelectorAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import gift.GiftViewModel

class SecondGiftTab : DataBindingFragment<SecondGiftTabBinding>(LayoutIdConstants.fragment_bottom_sheet_gift_tab) {
    /**
     * Stays null when the fragment has no arguments.
     */
    private var giftSku: String? = null

    private val viewModel by viewModel<PcBuilderViewModel>()
    /**
     * Activity-scoped, so its SKU list is shared with other fragments in the same activity.
     */
    private val variantViewModel by sharedViewModel<GiftViewModel>()

    /**
     * Created with the fragment, before any view exists; it is attached to the list in
     * onPreViewCreated.
     */
    private val adapter = VariantSelectorAdapter().apply {
        setOnVariantSelected { variantOption, selectedOption ->
            viewModel.selectVariantOption(variantOption, selectedOption)
        }
        setOnSizeChartClick {
            ProductSizeChartSheetFragment.newInstance().show(
                parentFragmentManager,
                "ProductSizeChartSheetFragment"
            )
        }
    }

    companion object {
        /**
         * The SKU is stored under "gift_sku", the key onCreate reads back.
         */
        fun newInstance(giftSku: String): SecondGiftTab {
            return SecondGiftTab().apply {
                arguments = Bundle().apply {
                    putString("gift_sku", giftSku)
                }
            }
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.variantList.adapter = adapter
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // With these flags, showLoadingCallback is false, so showLoading and hideLoading are never
        // called; silentError false with showError true sends every Fail to onError.
        viewModel.productData().observe(
            viewLifecycleOwner,
            ProductHolderObserver(binding.progressBar, null, false, this, false, true, this)
        )
        viewModel.variantOptions().observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                return@observe
            }
            // Groups with no choices are dropped; if none remain, the adapter keeps its previous
            // options.
            val options = it.filter { option ->
                option.options.isNotEmpty()
            }
            if (options.isEmpty()) {
                return@observe
            }
            adapter.submitOptions(options)
        }
        viewModel.selectedVariant.observe(viewLifecycleOwner) {
            it?.let { variant ->
                bindVariant(variant)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, but LiveData replays its latest value, so a product loaded
        // here still reaches the observer added in onPostViewCreated.
        arguments?.let { args: Bundle ->
            giftSku = args.getString("gift_sku")
            viewModel.setGiftSku(giftSku)
            viewModel.loadProduct(giftSku)
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        viewModel.loadVariant(giftSku)
    }

    private fun bindProduct(product: Product?) {
        if (product == null) return
        binding.productName.text = product.name
        val sources = product.visualSources?.sources ?: emptyList()
        // Only the first source counts; a source without a URL maps to an empty string instead of
        // being skipped, so it still beats later sources.
        sources.map { media -> media.imageUrl ?: "" }.firstOrNull()?.let { url ->
            loadImage(binding.gifImage.context.glide(), url).into(binding.gifImage)
        }
    }

    private fun bindVariant(variant: ProductVariant?) {
        if (variant == null) {
            return
        }
        variant.visualSources?.sources?.let { sources ->
            sources.map { media -> media.imageUrl ?: "" }.firstOrNull()?.let { url ->
                loadImage(binding.gifImage.context.glide(), url).into(binding.gifImage)
            }
        }
        // The gift's SKU is kept at position 1 of the shared SKU list
        variantViewModel.skus.apply {
            // Replaces in place, so the list must already hold at least two entries or removeAt
            // throws.
            removeAt(1)
            add(1, variant.sku ?: "")
        }
    }

    private class ProductHolderObserver(
        view: View?,
        dialog: AlertDialog?,
        private val showLoadingCallback: Boolean,
        private val loadingCallback: LoadingCallback,
        private val silentError: Boolean,
        private val showError: Boolean,
        private val tab: SecondGiftTab
    ) : Observer<DataHolder<Product>> {
        private val view: View?
        private val dialog: AlertDialog?
        override fun onChanged(dataHolder: DataHolder<Product>) {
            // Only Loading turns the progress on; Fail and Success both turn it off.
            if (view != null) {
                view.setLoadingVisibility(dataHolder is DataHolder.Loading)
            }
            if (dialog != null) {
                dialog.setLoading(dataHolder is DataHolder.Loading)
            }
            if (dataHolder is DataHolder.Loading) {
                if (showLoadingCallback) {
                    loadingCallback.showLoading()
                }
            } else if (dataHolder is DataHolder.Fail) {
                if (showLoadingCallback) {
                    loadingCallback.hideLoading()
                }
                if (!silentError && showError) {
                    loadingCallback.onError(dataHolder.e)
                }
            } else if (dataHolder is DataHolder.Success) {
                if (showLoadingCallback) {
                    loadingCallback.hideLoading()
                }
                val product = dataHolder.data
                tab.bindProduct(product)
                // The container is shown only after a successful load.
                tab.binding.giftContainer.show()
                // A Success holding null passes false for both flags.
                tab.adapter.setProductType(product?.isFashion() == true, product?.isClothing() == true)
            }
        }

        init {
            this.view = view
            this.dialog = dialog
        }
    }
}
