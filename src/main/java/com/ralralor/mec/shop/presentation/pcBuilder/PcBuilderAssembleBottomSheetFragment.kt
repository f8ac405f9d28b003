/*
 * Shows a bottom sheet that loads a product by its sku, lists the detail choices of its assemble
 * bundle option, and adds the product to the cart with one selection for each required bundle
 * option. onCreate reads the sku from the arguments, and onSheetReady asks the view model to load
 * it. The productState observer then resets and refills bundleItems, bundleOptions and totalPrice,
 * and hands the assemble details to the adapter. Adapter callbacks change bundleItems through
 * updateBundleItem and toggle the assemble checkbox. The add button sends copies of bundleItems
 * and selectedDetails, and the result observer picks a snackbar or the checkout screen.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.domain.model.shop.AddToCartBundleItem
import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.core.domain.model.shop.BundleOptions
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.enable
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showSnackbar
import com.ralralor.core.presentation.extensions.showToast
import loading.LoadingCallback
import viewmodel.PcBuilderViewModel
import km.FragmentPcBuilderAssembleBottomSheetBinding as PcBuilderAssembleBinding
import errors.ApiErrorResult
import adapters.BundleOptionsAdapter
import yj.FacetSelector
import yj.SelectionMode
import com.ralralor.mec.R.color as ColorResources
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import analytics.CartSource
import ui.orZero
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * LoadingCallback's showLoading and hideLoading do nothing here; the observers drive progressBar
 * directly from DataHolder.Loading.
 */
class PcBuilderAssembleBottomSheetFragment : DataBindingSheetFragment<PcBuilderAssembleBinding>(LayoutIdConstants.fragment_pc_builder_assemble_bottom_sheet),
    LoadingCallback {

    private val viewModel: PcBuilderViewModel by viewModel()
    private var sku: String? = null
    private var productId: Int? = null
    /**
     * Shared with the adapter built in the lazy adapter property, which receives it at
     * construction.
     */
    private val optionSelector: FacetSelector<BundleOptionDetails> = FacetSelector(SelectionMode.SINGLE_SELECTION)
    /**
     * Holds one entry per required bundle option, each with exactly one selection id;
     * updateBundleItem replaces entries in place and never adds new ones.
     */
    private var bundleItems = mutableListOf<AddToCartBundleItem>()
    private var bundleOptions = mutableListOf<BundleOptions>()
    /**
     * Mirrors bundleItems as detail objects and is rebuilt by rebuildSelectedOptions whenever
     * bundleItems changes; it is sent to addToCart as the options.
     */
    private val selectedDetails = mutableListOf<BundleOptionDetails>()
    /**
     * Sent to addToCart as isCustomized; set true after the defaults are applied or when the
     * adapter reports a non-replace change, and false on a replace.
     */
    private var allOptionsSelected = false
    /**
     * Sum of the default detail prices of required options, e.g. defaults of 100.0 and 25.5 give
     * 125.5; a required option with no default detail adds 0.0.
     */
    private var totalPrice = 0.0
    private var hasRecommendedProduct = false

    companion object {
        /**
         * The sku is stored only when non-null, so onCreate then reads null and onSheetReady skips
         * loading.
         */
        fun newInstance(sku: String?): PcBuilderAssembleBottomSheetFragment {
            return PcBuilderAssembleBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    if (sku != null) {
                        putString("sku", sku)
                    }
                }
            }
        }
    }

    /**
     * configureBottomSheet runs in the show listener, when the sheet container can be looked up in
     * the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { di -> configureBottomSheet(di) }
        }

    /**
     * Only errors that asApiError turns into an error with a message produce a toast; anything
     * else is dropped silently.
     */
    override fun showError(e: ApiErrorResult) {
        e.asApiError()?.message?.let { message ->
            requireContext().showToast(message)
        }
    }

    override fun onSheetReady() {
        super.onSheetReady()
        // Without an sku no product is requested, so the product observer never reaches Success.
        sku?.let { sku ->
            viewModel.loadProduct(sku)
        }
    }

    override fun hideLoading() {

    }

    override fun showLoading() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            sku = it.getString("sku")
        }
    }

    override fun onSheetBound() {
        super.onSheetBound()
        with(binding) {
            viewModel.productState.observe(viewLifecycleOwner) {
                progressBar.setLoadingVisibility(it is DataHolder.Loading)
                when (it) {
                    is DataHolder.Loading -> {
                        it.data
                        // The checkbox is enabled while loading and disabled again when the
                        // product arrives.
                        checkboxAssemble.enable()
                    }

                    is DataHolder.Fail -> {
                        showError(it.e)
                    }

                    is DataHolder.Success -> {
                        it.data?.let { product ->
                            checkboxAssemble.disable()
                            // Resetting before the rebuild keeps a repeated Success emission from
                            // appending a second set of items to bundleItems.
                            bundleItems = mutableListOf()
                            totalPrice = 0.0
                            productId = product.id
                            bundleOptions = mutableListOf()
                            // Only the first option flagged isAssemble feeds the adapter, and its
                            // default detail is preselected; it enters bundleItems only if it is
                            // also required.
                            val assembleOptions = product.bundleOptions?.firstOrNull { it.isAssemble }
                            val details = assembleOptions?.optionDetails
                            val defaultDetail = details?.firstOrNull { it.isDefault == true }
                            val requiredOptions = product.bundleOptions?.filter { it.required == true }
                            // All options are kept, not just required ones, so
                            // rebuildSelectedOptions and updateBundleItem can resolve detail ids
                            // against them.
                            bundleOptions = product.bundleOptions?.toMutableList() ?: mutableListOf()
                            requiredOptions?.forEach {
                                totalPrice += it.optionDetails?.firstOrNull { it.isDefault == true }?.actualPrice ?: 0.0
                            }
                            setBundleOptions(requiredOptions)
                            adapter.apply {
                                setOptionDetails(details)
                                setTotalPrice(totalPrice)
                                setSelectedOptions(assembleOptions)
                                setSelectedDetail(defaultDetail)
                            }
                            optionsRecyclerView.adapter = adapter
                        }
                    }
                }
            }
            viewModel.addToCartResult().observe(viewLifecycleOwner) {
                progressBar.setLoadingVisibility(it is DataHolder.Loading)
                when (it) {
                    is DataHolder.Loading -> {
                        enableAddToCartButton()
                    }

                    is DataHolder.Fail -> {
                        disableAddToCartButton()
                        showError(it.e)
                    }

                    is DataHolder.Success -> {
                        disableAddToCartButton()
                        // null shows the add snackbar; false picks a snackbar by
                        // hasRecommendedProduct; true opens checkout, but only when isVirtual has
                        // a value. The add button sets false before each add.
                        viewModel.navigateAfterAdd()?.let {
                            if (!it) {
                                if (hasRecommendedProduct) {
                                    showRemoveRecommendedDialog()
                                } else {
                                    showAddRecommendedDialog()
                                }
                            } else {
                                viewModel.isVirtual().value?.let {
                                    navigationController.openCheckout(it, false)
                                }
                            }
                        } ?: run {
                            showAddRecommendedDialog()
                        }
                        viewModel.clearAddToCartResult()
                    }
                }
            }
            viewModel.shoppingCartResult().observe(viewLifecycleOwner) {
                when (it) {
                    is DataHolder.Loading -> {
                        it.data
                    }

                    is DataHolder.Fail -> {
                        showError(it.e)
                    }

                    is DataHolder.Success -> {
                        // Remembers whether the cart already holds the current product
                        it.data?.shoppingItems?.forEach { item ->
                            val isRemovedItem =
                                item?.sku?.let { sku -> sku == viewModel.selectedSku().value }
                            // return@observe leaves the whole observer at the first item matching
                            // the selected sku, so the flag stays true; otherwise it ends up
                            // false, and an empty or null list leaves it unchanged.
                            if (isRemovedItem == true) {
                                hasRecommendedProduct = true
                                return@observe
                            } else hasRecommendedProduct = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Each option becomes an item with qty 1 and its default detail id, or a null selection when
     * it has no default detail.
     */
    private fun setBundleOptions(options: List<BundleOptions>?) {
        options?.forEach { bundle ->
            bundleItems.add(
                AddToCartBundleItem(
                    id = bundle.optionId,
                    qty = 1,
                    selections = listOf(bundle.optionDetails?.firstOrNull { it.isDefault == true }?.id)
                )
            )
        }
        rebuildSelectedOptions()
        allOptionsSelected = true
    }

    /**
     * Each item is resolved by its option id, then by its first selection, and copied with
     * parentId set to productId, or 0 when that is null. Items whose option or detail is not found
     * are skipped, so this list can be shorter than bundleItems.
     */
    private fun rebuildSelectedOptions() {
        selectedDetails.clear()
        bundleItems.forEach { item ->
            bundleOptions.find { it.optionId == item.id }?.optionDetails?.find { it.id == item.selections.first() }
                ?.let { selectedDetails.add(it.copy(parentId = productId.orZero().toLong())) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            exit.setOnClickListener {
                dismiss()
            }
            // A checked box disables the add button and an unchecked one enables it.
            checkboxAssemble.setOnClickListener {
                if (checkboxAssemble.isChecked) disableAddToCartButton() else enableAddToCartButton()
            }
            // toList passes copies, so later edits to bundleItems or selectedDetails do not change
            // the request already sent.
            buttonAddToCart.setOnClickListener {
                viewModel.setNavigateAfterAdd(false)
                viewModel.addToCart(
                    source = CartSource.pc_builder_landing,
                    screenName = "pc_builder_landing",
                    items = bundleItems.toList(),
                    isCustomized = allOptionsSelected,
                    options = selectedDetails.toList()
                ) { }
            }

        }
    }

    /**
     * Built lazily on first use in the product observer; its callbacks touch binding, so they rely
     * on the view still existing.
     */
    private val adapter by lazy {
        BundleOptionsAdapter(optionSelector).apply {
            // A replace shows the checkbox, makes the button follow the checkbox and clears
            // allOptionsSelected. Otherwise the checkbox is hidden, the button is disabled and
            // allOptionsSelected is set. Both paths send the assemble analytics event.
            setOnCheckedChange { isReplace, detail ->
                if (isReplace) {
                    with(binding) {
                        if (checkboxAssemble.isChecked) disableAddToCartButton() else enableAddToCartButton()
                        checkboxAssemble.show()
                        trackAssembleEvent(isReplace, detail?.id)
                        allOptionsSelected = false
                    }
                } else {
                    with(binding) {
                        disableAddToCartButton()
                        checkboxAssemble.hide()
                        trackAssembleEvent(isReplace, detail?.id)
                        allOptionsSelected = true
                    }
                }
            }
            // Routes every selection in the list into bundleItems.
            setOnOptionSelected { option, detail ->
                updateBundleItem(option, detail)
            }
        }
    }

    private fun enableAddToCartButton() {
        with(binding) {
            buttonAddToCart.enable()
            buttonAddToCart.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.button_text_enabled
                )
            )
        }
    }

    private fun disableAddToCartButton() {
        with(binding) {
            buttonAddToCart.disable()
            buttonAddToCart.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.button_text_disabled
                )
            )
        }
    }

    private fun showAddRecommendedDialog() {
        // Both snackbar helpers show nothing when the loaded product reports a recommended product
        // as available.
        if (viewModel.product().value?.isRecommendedProductAvailable() == true) return
        showSnackbar(
            StringResources.pc_builder_recommended,
            StringResources.shop_label_view_cart,
            isDone = false
        ) {
            navigationController.openCart()
        }
    }

    private fun showRemoveRecommendedDialog() {
        if (viewModel.product().value?.isRecommendedProductAvailable() == true) return
        showSnackbar(
            StringResources.pc_builder_assembly_in_cart,
            StringResources.shop_label_view_cart,
            isDone = false
        ) {
            navigationController.openCart()
        }
    }

    /**
     * The detail id string becomes an Int for the event, and a null id stays null.
     */
    private fun trackAssembleEvent(isRemove: Boolean?, id: String?) {
        AnalyticsEvents.Events.AssembleEvent()
            .withParams(
                userId = Session.provideUserId(),
                isRemove = isRemove,
                sku = sku,
                optionDetailId = id?.toInt()
            ).send()
    }

    /**
     * Only options already present in bundleItems are updated; for any other option find returns
     * null and nothing changes. For example, choosing detail "7" for option 3 turns that item's
     * selections into ["7"].
     */
    private fun updateBundleItem(option: BundleOptions?, detail: BundleOptionDetails?) {
        val optionSku = option?.optionId
        val index = bundleItems.indexOfFirst { it.id == optionSku }
        bundleItems.find { it.id == optionSku }?.copy(
            selections = listOf(detail?.id)
        )?.let {
            bundleItems[index] = it
            rebuildSelectedOptions()
        }
    }

    /**
     * design_bottom_sheet is the Material library's sheet container; making it transparent lets
     * the layout's own background show.
     */
    private fun configureBottomSheet(d: DialogInterface) =
        (d as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
        }

    /**
     * Message and action are string resource ids, resolved here before being passed to the
     * binding's snackbar host.
     */
    private fun showSnackbar(
        message: Int,
        action: Int,
        isDone: Boolean = false,
        snackbarAction: () -> Unit
    ) {
        with(binding) {
            contextMenuItemSnackbarHost.showSnackbar(getString(message), getString(action), { snackbarAction() }, isDone)
        }
    }
}
