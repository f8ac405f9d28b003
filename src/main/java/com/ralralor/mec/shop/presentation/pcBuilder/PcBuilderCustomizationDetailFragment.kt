/*
 * Shows the choices for one customization option of a PC build product and lets the user pick one,
 * sort the list and open a component's detail screen. onCreate reads the option id, sku and
 * coming-from flag from the arguments. onViewInitialized then asks the view model to load the
 * product by sku, and the productData observer fills the header and the adapter once loading
 * succeeds. buildOptionList splits the option's details into three groups held in fields (regular,
 * incompatible, out of stock), and each sort reorders every group on its own before onSortChanged
 * joins them in that order. Picks go through a single-selection FacetSelector into the view
 * model's maps, and both row clicks and picks send an analytics event.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.core.domain.model.shop.BundleOptions
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.discountAmount as formatPrice
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.glide as imageLoader
import com.ralralor.core.presentation.extensions.loadImage
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.withDefaults as withPlaceholder
import com.ralralor.core.presentation.navigation.feature.PcBuilderComponentDetail.instance as PcBuilderComponentDetail
import viewmodel.PcBuilderViewModel
import com.ralralor.mec.R.color as ColorRes
import com.ralralor.mec.R.drawable as DrawableRes
import com.ralralor.mec.R.id as IdRes
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import km.FragmentPcBuilderCustomizationDetailBinding as PcBuilderCustomizationDetailBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ym.PcBuilderAdapter
import yj.FacetSelector
import yj.SelectionMode

class PcBuilderCustomizationDetailFragment : DataBindingFragment<PcBuilderCustomizationDetailBinding>(
    LayoutIdConstants.fragment_pc_builder_customization_detail
) {

    private val viewModel: PcBuilderViewModel by viewModel()
    /**
     * Holds every option of the loaded product and is reset on each successful load. The
     * incompatibility listener searches it for the option that contains the flagged component.
     */
    private var bundleOptions: List<BundleOptions>? = emptyList()
    private var optionId: String? = null

    /**
     * The three groups are refilled by buildOptionList on each successful load and reordered in
     * place by the sort methods. onSortChanged shows them joined as regular, then warning, then
     * out of stock.
     */
    private val regularOptions: MutableList<BundleOptionDetails> = mutableListOf()
    private val warningOptions: MutableList<BundleOptionDetails> = mutableListOf()
    private val outOfStockOptions: MutableList<BundleOptionDetails> = mutableListOf()
    /**
     * Single selection, so a new pick replaces the previous one. Its change listener, set in
     * onPreViewCreated, writes the choice into the view model.
     */
    private val selectionManager = FacetSelector<BundleOptionDetails>(SelectionMode.SINGLE_SELECTION)
    /**
     * clickedDetail is the item the selector last reported. selectedDetail also starts from the
     * stored or default choice on load, and it is handed back to the adapter after every re-sort.
     */
    private var clickedDetail: BundleOptionDetails? = null
    private var selectedDetail: BundleOptionDetails? = null
    /**
     * Read from the arguments in onCreate. It decides which view model map holds this option's
     * choice, and it is also passed to the adapter.
     */
    private var isComingFrom: Boolean = false
    private var sku: String? = null

    /**
     * sortApplied becomes true once any sort has run; from then on the toggle keeps the active
     * style instead of flipping its arrow. sortLabel is the text put into sortTitle after sorting.
     */
    private var sortApplied = false
    private var sortLabel: String = ""

    /**
     * Built lazily, so isComingFrom is read when the adapter is first used, not when the fragment
     * is constructed.
     */
    private val adapter: PcBuilderAdapter by lazy {
        PcBuilderAdapter(selectionManager, isComingFrom).apply {
            setOnItemClickListener { item ->
                val args = Bundle().apply {
                    // Only a non-null component id and option id are put, while sku is put even
                    // when null.
                    item?.id?.let { putString("component_id", it) }
                    optionId?.let { putString("customization_option_id", it) }
                    putString("sku", sku)
                }
                // createFragment may return null; then nothing opens, but the analytics event is
                // still sent.
                val fragment = PcBuilderComponentDetail.createFragment()
                if (fragment != null) {
                    navigationController.openFragment(fragment, tag = PcBuilderComponentDetail.screenKey)
                    fragment.arguments = args
                }
                sendAnalytics(item)
            }
            setOnCompatibilityChangedListener {
                viewModel.setCompatibilityState(it)
            }
            // When several options contain the flagged item's id, the text is rewritten for each
            // one, so the last match's title is what shows.
            setOnIncompatibleListener { _, item, isIncompatible ->
                if (!isIncompatible) {
                    binding.linearLayoutIncompatibleWarning.hide()
                } else {
                    // With no loaded options, nothing is shown for an incompatible item.
                    bundleOptions?.let {
                        for (incompatibleItem in it) {
                            val match = incompatibleItem.optionDetails?.firstOrNull { detail ->
                                detail.id == item?.id
                            }
                            if (match != null) {
                                binding.incompatibleWarningText.text = getString(
                                    StringResources.incompatible_component_warning,
                                    incompatibleItem.title
                                )
                                binding.linearLayoutIncompatibleWarning.show()
                            }
                        }
                    }
                }
            }
        }
    }

    private var productId: Int? = null
    private var optionTitle: String? = null

    /**
     * Missing arguments leave optionId and sku null, and with a null sku onViewInitialized loads
     * nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            optionId = args.getString("customization_option_id")
            isComingFrom = args.getBoolean("is_coming_from")
            viewModel.setComingFrom(isComingFrom)
            sku = args.getString("sku")
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.apply {
            // Each pick updates both detail fields, stores or removes the choice in the view
            // model, then sends a compatibility event with a status string.
            selectionManager.setOnSelectionChangedListener { _, item ->
                clickedDetail = item
                selectedDetail = clickedDetail

                // In toggle mode the isSelected answer decides whether this option's entry in
                // optionalSelections is removed or stored, and the status string records which. A
                // null item gives an empty status.
                val selectedStatus = if (viewModel.isToggleSelection()) {
                    clickedDetail?.let { selected ->
                        val isUnselected = selectionManager.isSelected(selected)
                        if (isUnselected) {
                            viewModel.optionalSelections().remove(optionId)
                            "unselected"
                        } else {
                            viewModel.optionalSelections()[optionId] = selected
                            "selected"
                        }
                    } ?: ""
                } else {
                    // Outside toggle mode the pick always overwrites this option's entry in
                    // selectedComponents and is tracked as selected.
                    viewModel.selectedComponents()[optionId] = clickedDetail
                    "selected"
                }
                trackSelectionEvent(selectedStatus)
            }

            backButton.setOnClickListener(::onBackClicked)

            // This flag is local to the call, so the arrow starts pointing up again each time
            // onPreViewCreated runs. It only flips while no sort has been applied.
            var isArrowUp = true
            sortToggle.setOnClickListener {
                if (sortApplied) {
                    applyActiveStyle()
                } else {
                    if (isArrowUp) {
                        applySelectedStyle(isArrowUp)
                    } else {
                        applyUnselectedStyle(isArrowUp)
                    }
                    isArrowUp = !isArrowUp
                }
                binding.apply {
                    // The same tap also shows or hides the sort choices.
                    if (radioGroupSort.visibility == View.VISIBLE)
                        radioGroupSort.hide()
                    else radioGroupSort.show()
                }
            }

            // This also fires when restoreSortSelection checks a button other than the current
            // one, so a load can end with the list re-sorted from the group fields.
            radioGroupSort.setOnCheckedChangeListener { _, _ ->
                onSortChanged()
            }
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Loading hides the sort bar and the warning, and failure goes to onError. Success
        // rebuilds the header and the list for the option whose id matches optionId.
        viewModel.productData().observe(viewLifecycleOwner) { dataHolder ->
            binding.progressBar.setLoadingVisibility(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Loading -> {
                    binding.linearLayoutSorting.hide()
                    binding.divider.hide()
                    binding.dividerBottom.hide()
                    binding.linearLayoutIncompatibleWarning.hide()
                }

                is DataHolder.Fail -> onError(dataHolder.e)
                is DataHolder.Success -> {
                    dataHolder.data?.let { product ->
                        val incompatibleOptions = product.incompatibleProducts
                        // Kept for the adapter's incompatibility listener.
                        bundleOptions = product.bundleOptions

                        // Null when the option is missing or has no isAssemble value. It is passed
                        // to the adapter as it is.
                        val isItMandatory =
                            product.bundleOptions?.find { it.optionId == optionId }?.isAssemble

                        productId = product.id
                        product.bundleOptions?.find { it.optionId == optionId }?.let { option ->
                            optionTitle = option.title

                            binding.apply {
                                // Shows the title followed by the options_count text filled with
                                // the number of details, for example 4. A null detail list turns
                                // that number into the text null.
                                titleText.text = SpannableStringBuilder(
                                    option.title
                                ).append(
                                    " "
                                ).append(
                                    getString(
                                        StringResources.options_count,
                                        option.optionDetails?.size.toString()
                                    )
                                )
                                imageViewComponent.apply {
                                    val context = this.context
                                    context.imageLoader()
                                        .loadImage(option.icon)
                                        .withPlaceholder()
                                        .into(this)
                                }
                            }

                            // The elvis binds only to the else branch. Outside coming-from mode, a
                            // missing stored pick falls back to the detail marked default. In
                            // coming-from mode the optionalSelections value is used even when it
                            // is null.
                            selectedDetail =
                                if (isComingFrom) viewModel.optionalSelections()[optionId]
                                else viewModel.selectedComponents()[optionId]
                                    ?: option.optionDetails?.find { it.isDefault == true }

                            adapter.apply {
                                // buildOptionList must run before any sort, because it refills the
                                // group lists that the sort methods reorder.
                                setItems(
                                    buildOptionList(
                                        option,
                                        incompatibleOptions
                                    )
                                )

                                setSelectedComponents(viewModel.selectedComponents())
                                setDefaultComponents(viewModel.defaultComponents())
                                setIncompatibleProducts(incompatibleOptions)
                                setMandatory(isItMandatory)
                                setSelectedItem(selectedDetail)
                                binding.recyclerView.adapter = this
                            }
                        }
                        // These are shown on every success, even when no option matches optionId.
                        binding.linearLayoutSorting.show()
                        binding.divider.show()
                        binding.dividerBottom.show()
                        restoreSortSelection()
                    }
                }
            }
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        sku?.let { viewModel.loadProduct(it) }
    }

    companion object {}

    /**
     * Maps the view model's stored order string back onto a radio button. A null or blank value
     * selects price low to high.
     */
    private fun restoreSortSelection() {
        val sortBy = viewModel.sortOrder()
        if (sortBy.isNullOrBlank()) {
            binding.radioGroupSort.check(IdRes.radio_sort_price_low_to_high)
            return
        }

        // The part before the first underscore gives the direction and the part after the last one
        // gives the source. For example, desc_discount checks discount high to low, and asc_price
        // checks price low to high. With no underscore both parts are the whole string.
        val mainSort = sortBy.substringBefore("_")
        val sortSource = sortBy.substringAfterLast("_")

        if (sortSource.contains("discount")) {
            if (mainSort.contains("desc")) {
                binding.radioGroupSort.check(IdRes.radio_sort_discount_high_to_low)
            } else {
                binding.radioGroupSort.check(IdRes.radio_sort_discount_low_to_high)
            }
        } else {
            if (mainSort.contains("desc")) {
                binding.radioGroupSort.check(IdRes.radio_sort_price_high_to_low)
            } else {
                binding.radioGroupSort.check(IdRes.radio_sort_price_low_to_high)
            }
        }

        // Reached only for a stored order. The blank case returns before this line, leaving the
        // toggle style unchanged.
        applyActiveStyle()
    }

    /**
     * When no id matches, for example when nothing is checked, the groups keep their current order
     * and sortLabel keeps its old text.
     */
    private fun onSortChanged() {
        when {
            binding.radioGroupSort.checkedRadioButtonId == IdRes.radio_sort_discount_low_to_high -> sortByDiscountLowToHigh()
            binding.radioGroupSort.checkedRadioButtonId == IdRes.radio_sort_discount_high_to_low -> sortByDiscountHighToLow()
            binding.radioGroupSort.checkedRadioButtonId == IdRes.radio_sort_price_low_to_high -> sortByPriceLowToHigh()
            binding.radioGroupSort.checkedRadioButtonId == IdRes.radio_sort_price_high_to_low -> sortByPriceHighToLow()
        }

        // Joining in this order keeps the groups apart whatever the sort, so out-of-stock items
        // always come last.
        val finalList = regularOptions.toMutableList()
            .apply {
                addAll(warningOptions)
                addAll(outOfStockOptions)
            }

        adapter.setItems(finalList)
        // The current pick is passed to the adapter again along with each new list.
        adapter.setSelectedItem(selectedDetail)
        binding.sortTitle.text = sortLabel

        // Posted so the scroll runs after the recycler view has taken the new items.
        binding.recyclerView.post {
            scrollToTop(binding.recyclerView)
        }
    }

    /**
     * Each group is sorted alone by the value formatPrice gives for price and discountPrice, so
     * the order of the groups never changes.
     */
    private fun sortByDiscountHighToLow() {
        if (regularOptions.size > 1) {
            regularOptions.sortByDescending {
                formatPrice(it.price, it.discountPrice)
            }
        }

        if (warningOptions.size > 1) {
            warningOptions.sortByDescending {
                formatPrice(it.price, it.discountPrice)
            }
        }

        if (outOfStockOptions.size > 1) {
            outOfStockOptions.sortByDescending {
                formatPrice(it.price, it.discountPrice)
            }
        }

        sortApplied = true
        sortLabel = getString(StringResources.sorted_discount_high_to_low)
        applySelectedStyle()
    }

    /**
     * Ascending counterpart of sortByDiscountHighToLow. Like every sort, it ends by setting
     * sortApplied, the label and the selected style.
     */
    private fun sortByDiscountLowToHigh() {
        if (regularOptions.size > 1) {
            regularOptions.sortBy {
                formatPrice(it.price, it.discountPrice)
            }
        }

        if (warningOptions.size > 1) {
            warningOptions.sortBy {
                formatPrice(it.price, it.discountPrice)
            }
        }

        if (outOfStockOptions.size > 1) {
            outOfStockOptions.sortBy {
                formatPrice(it.price, it.discountPrice)
            }
        }

        sortApplied = true
        sortLabel = getString(StringResources.sorted_discount_low_to_high)
        applySelectedStyle()
    }

    /**
     * Uses the same key as sortByPriceLowToHigh, in descending order.
     */
    private fun sortByPriceHighToLow() {
        if (regularOptions.size > 1) {
            regularOptions.sortByDescending {
                it.discountPrice ?: it.price
            }
        }

        if (warningOptions.size > 1) {
            warningOptions.sortByDescending {
                it.discountPrice ?: it.price
            }
        }

        if (outOfStockOptions.size > 1) {
            outOfStockOptions.sortByDescending {
                it.discountPrice ?: it.price
            }
        }

        sortApplied = true
        sortLabel = getString(StringResources.sorted_high_to_low)
        applySelectedStyle()
    }

    /**
     * Sorts by discountPrice, falling back to price. Items priced 100 (discounted to 80), 90 and
     * 70 come out as 70, 80, 90.
     */
    private fun sortByPriceLowToHigh() {
        if (regularOptions.size > 1) {
            regularOptions.sortBy {
                it.discountPrice ?: it.price
            }
        }

        if (warningOptions.size > 1) {
            warningOptions.sortBy {
                it.discountPrice ?: it.price
            }
        }

        if (outOfStockOptions.size > 1) {
            outOfStockOptions.sortBy {
                it.discountPrice ?: it.price
            }
        }

        sortApplied = true
        sortLabel = getString(StringResources.sorted_low_to_high)
        applySelectedStyle()
    }

    /**
     * Sets the up arrow and the selected colour. applyActiveStyle sets exactly the same look.
     */
    private fun applySelectedStyle(isSelected: Boolean = true) {
        binding.apply {
            sortToggle.isSelected = isSelected
            sortIcon.setImageResource(DrawableRes.ic_pdp_arrow_up) // arrow up
            sortTitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorRes.sort_selected
                )
            )
        }
    }

    private fun applyActiveStyle(isSelected: Boolean = true) {
        binding.apply {
            sortToggle.isSelected = isSelected
            sortIcon.setImageResource(DrawableRes.ic_pdp_arrow_up) // arrow up
            sortTitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorRes.sort_selected
                )
            )
        }
    }

    /**
     * Sets the down arrow and the unselected colour. The toggle passes false here while its arrow
     * flag is down.
     */
    private fun applyUnselectedStyle(isSelected: Boolean) {
        binding.apply {
            sortToggle.isSelected = isSelected
            sortIcon.setImageResource(DrawableRes.ic_pdp_arrow_down) // arrow down
            sortTitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorRes.sort_unselected
                )
            )
        }
    }

    /**
     * item is the row that was opened, while clickedDetail is the last pick from the selector, so
     * the two can differ.
     */
    private fun sendAnalytics(item: BundleOptionDetails?) {
        AnalyticsEvents.ComponentSelected()
            .withParams(
                item?.sku,
                item?.id,
                item?.name,
                sku,
                productId,
                optionId,
                optionTitle,
                clickedDetail?.sku,
                clickedDetail?.id,
                clickedDetail?.name,
            )
            .send()
    }

    /**
     * deselect carries the inverse of isToggleSelection, not whether this tap removed a pick;
     * selectedStatus carries that.
     */
    private fun trackSelectionEvent(selectedStatus: String) {
        val isCompatible = clickedDetail?.isCompatible
        val deselect = !viewModel.isToggleSelection()

        AnalyticsEvents.ComponentCompatibility().withParams(
            sku,
            productId,
            Session.provideUserId(),
            optionId,
            optionTitle,
            isCompatible,
            deselect,
            clickedDetail?.sku,
            clickedDetail?.id,
            clickedDetail?.name,
            selectedStatus
        ).send()
    }

    /**
     * Throws NullPointerException when incompatibleOptions is null, or at the end when the option
     * has no details. The returned list holds every detail, ordered by the points set here.
     */
    private fun buildOptionList(
        item: BundleOptions,
        incompatibleOptions: HashMap<String, List<String>>?
    ): List<BundleOptionDetails> {
        regularOptions.clear()
        warningOptions.clear()
        outOfStockOptions.clear()

        val compatibleKeyList: MutableList<String> = mutableListOf()
        var hasIncompatible = false

        for (entry in incompatibleOptions!!) {
            compatibleKeyList.add(entry.key)
        }

        // For each detail, every slot in defaultComponents is checked. The slot's sku is the
        // user's pick from selectedComponents when there is one, and otherwise the default's sku.
        item.optionDetails?.forEach { buildOption ->
            viewModel.defaultComponents().forEach { entry ->
                // A component the user picked for this slot replaces the default one
                val fromBuildOption: BundleOptionDetails? =
                    viewModel.selectedComponents()[entry.key]

                val bundleOptionSku: String = entry.value?.sku.toString()

                val componentSku: String = if (fromBuildOption != null) {
                    fromBuildOption.sku.toString()
                } else {
                    bundleOptionSku
                }

                // An incompatibility key matches when it contains that sku as a substring. The
                // detail is flagged if the key's list holds the detail's sku.
                for ((incompatibleKey, skus) in incompatibleOptions) {
                    if (incompatibleKey.contains(componentSku)) {
                        val match = skus.firstOrNull { it == buildOption.sku }
                        if (!match.isNullOrBlank()) {
                            hasIncompatible = true
                        }
                    }
                }
            }

            // Points order the list: regular, then incompatible, then out of stock
            when {
                // Out of stock wins over incompatible. The flag is reset here so it cannot carry
                // over to the next detail.
                buildOption.isOutOfStock() -> {
                    buildOption.points = 7
                    outOfStockOptions.add(buildOption)
                    hasIncompatible = false
                }
                hasIncompatible -> {
                    buildOption.points = 5
                    warningOptions.add(buildOption)
                    hasIncompatible = false
                }
                else -> {
                    buildOption.points = 3
                    regularOptions.add(buildOption)
                }
            }

        }

        // sortedBy is stable, so details keep their source order within each points value. For
        // details A (plain), B (out of stock) and C (incompatible), points 3, 7 and 5 give the
        // order A, C, B.
        return item.optionDetails?.sortedBy {
            it.points
        }!!.toMutableList()
    }

    private fun scrollToTop(recyclerView: RecyclerView) {
        recyclerView.scrollToPosition(0)
    }

    /**
     * The clicked view is ignored; the tap only navigates back.
     */
    private fun onBackClicked(view: View) {
        navigationController.navigateBack()
    }

}
