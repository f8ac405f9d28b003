/*
 * Shows one gift product inside a tab. onCreate reads the gift SKU from the arguments, passes it
 * to a PcBuilderViewModel owned by this fragment, and onViewInitialized asks that view model to
 * load the product. A private observer follows the product's load state: it toggles the progress
 * bar, reports failures through the fragment as a LoadingCallback, and on success fills in the
 * name, the image and the adapter's product type. Variant option lists feed the adapter, whose
 * selections go back to the view model. Each selected variant then updates the image and writes
 * its SKU into slot 2 of a GiftViewModel list shared through Koin's sharedViewModel.
 */
package com.ralralor.mec.shop.presentation.product.gift

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductVariant
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.loadImage as load
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.shop.presentation.product.detail.ProductSizeChartSheetFragment
import km.FragmentBottomSheetGiftTabBinding as ThirdGiftTabBinding
import gift.GiftViewModel
import loading.LoadingCallback
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.PcBuilderViewModel
import com.ralralor.mec.R.layout as LayoutIdConstants
import kn.VariantSelectorAdapter as ProductVariantAdapter

class ThirdGiftTab: DataBindingFragment<ThirdGiftTabBinding>(LayoutIdConstants.fragment_bottom_sheet_gift_tab) {

    private val productViewModel by viewModel<PcBuilderViewModel>()
    private val giftViewModel by sharedViewModel<GiftViewModel>()

    private var giftSku: String? = null

    companion object {
        /**
         * The SKU is stored under "gift_sku", the same key onCreate reads. A fragment created
         * without these arguments leaves giftSku null and skips the setGiftSku and initGift calls.
         */
        fun newInstance(giftSku: String): ThirdGiftTab {
            val giftTab = ThirdGiftTab()
            val args = Bundle()
            args.putString("gift_sku", giftSku)
            giftTab.arguments = args
            return giftTab
        }
    }

    /**
     * The adapter is built with the fragment, before any view exists, so onPreViewCreated can
     * attach it. A picked option goes to selectVariantOption, and the resulting selectedVariant
     * emission reaches showVariant.
     */
    private val variantAdapter = ProductVariantAdapter().apply {
        setOnVariantSelected { variant, attribute ->
            productViewModel.selectVariantOption(variant, attribute)
        }

        setOnSizeChartClick {
            val productSizeChartSheetFragment = ProductSizeChartSheetFragment.newInstance()
            productSizeChartSheetFragment.show(this@ThirdGiftTab.parentFragmentManager, "ProductSizeChartSheetFragment")
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.variantList.adapter = variantAdapter
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Because callbackEnable is false, showLoading and hideLoading are never called. Because
        // errorHandleEnable is false and errorHandling is true, failures still reach onError.
        productViewModel.productData.observe(
            viewLifecycleOwner,
            ProductLoadObserver(
                binding.progressBar,
                callbackEnable = false,
                loadingCallback = this,
                errorHandleEnable = false,
                errorHandling = true,
                tab = this
            )
        )

        productViewModel.variantOptions.observe(viewLifecycleOwner, { variantOptions ->
            if (variantOptions != null && variantOptions.isNotEmpty()) {
                // Attributes with no options are dropped. If every attribute is empty, the adapter
                // keeps whatever list it already had instead of being cleared.
                val options = variantOptions.filter { variant -> variant.options.isNotEmpty() }
                if (options.isNotEmpty()) variantAdapter.submitOptions(options)
            }
        })

        productViewModel.selectedVariant.observe(viewLifecycleOwner, { selectedVariant ->
            if (selectedVariant != null) {
                showVariant(selectedVariant)
            }
        })
    }

    /**
     * giftSku is set here, in onCreate, so it already holds the argument value when
     * onViewInitialized calls loadProduct.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            giftSku = it.getString("gift_sku")
            productViewModel.setGiftSku(giftSku)
            productViewModel.initGift(giftSku)
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        productViewModel.loadProduct(giftSku)
    }

    private fun showProduct(product: Product?) {
        product ?: return

        binding.productName.text = product.name
        val sources = product.visualSources?.sources ?: emptyList()

        val view = binding.gifImage
        // Only the first source's URL is used. A null imageUrl becomes "" and is still passed to
        // load. If there are no sources, firstOrNull gives null and the current image stays.
        sources.map { it.imageUrl ?: "" }.toTypedArray().firstOrNull()?.let { url ->
            load(view.context.glide(), url).into(view)
        }
    }

    private fun showVariant(selectedVariant: ProductVariant?) {
        selectedVariant ?: return

        // If the variant has no visual sources, the image set by showProduct is kept.
        selectedVariant.visualSources?.sources?.let {
            val view = binding.gifImage
            it.map { it.imageUrl ?: "" }.toTypedArray().firstOrNull()?.let { url ->
                load(view.context.glide(), url).into(view)
            }
        }

        // Slot 2 of the shared list holds the SKU chosen for the third gift
        giftViewModel.giftSkus.removeAt(2)
        // Removing and then adding at index 2 replaces that slot. The shared list must already
        // hold at least three entries, or removeAt throws IndexOutOfBoundsException. A null
        // variant SKU is stored as "".
        giftViewModel.giftSkus.add(2, selectedVariant.sku ?: "")
    }

    private class ProductLoadObserver(
        private val view: View?,
        private val dialog: AlertDialog? = null,
        private val callbackEnable: Boolean,
        private val loadingCallback: LoadingCallback,
        private val errorHandleEnable: Boolean,
        private val errorHandling: Boolean,
        private val tab: ThirdGiftTab
    ) : Observer<DataHolder<Product>> {
        override fun onChanged(t: DataHolder<Product>) {
            // The progress bar is visible only during Loading; Fail and Success hide it. The
            // dialog is never passed here, so it stays null and is skipped.
            this.view?.setLoadingVisibility(t is DataHolder.Loading<Product>)
            this.dialog?.setLoading(t is DataHolder.Loading<Product>)

            when (t) {
                is DataHolder.Loading<Product> -> {
                    if (callbackEnable) loadingCallback.showLoading()
                    val data = t.data
                }

                is DataHolder.Fail -> {
                    if (callbackEnable) loadingCallback.hideLoading()
                    if (!errorHandleEnable && errorHandling) loadingCallback.onError(t.e)
                    val exception = t.e
                }

                is DataHolder.Success<Product> -> {
                    if (callbackEnable) loadingCallback.hideLoading()

                    val product = t.data
                    tab.showProduct(product)
                    tab.binding.giftContainer.show()

                    // A Success that carries a null product sets both flags to false.
                    tab.variantAdapter.setProductType(
                        product?.isFashion() ?: false,
                        product?.isClothing() ?: false
                    )
                }
            }
        }
    }
}
