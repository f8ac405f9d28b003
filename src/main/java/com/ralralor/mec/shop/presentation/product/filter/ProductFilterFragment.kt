/*
 * Runs a product filter screen. A FilterStateHolder picks which child filter fragment is shown,
 * and the shared FilterViewModel supplies facets, selections, tags, result counts and loading
 * state. The apply button passes the view model's current filter detail to ApplyFilterUseCase and
 * then navigates back. Bindings, arguments and listeners are set up in onPreViewCreated, observers
 * are attached in onPostViewCreated, and loadFilters is called in onViewInitialized with apply
 * disabled.
 */
package com.ralralor.mec.shop.presentation.product.filter

import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralralor.core.domain.model.shop.FilterDetailDomain
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setup
import com.ralralor.core.presentation.extensions.showOnly
import adapter.FilterAdapter
import adapter.FilterStateHolder
import km.FragmentProductFilterBinding as ProductFilterBinding
import tracking.OtpAddressType
import events.FilterEvent
import livedata.observeNotNull as observeData
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import usecase.ApplyFilterUseCase
import viewmodel.FilterViewModel

class ProductFilterFragment :
        DataBindingFragment<ProductFilterBinding>(R.layout.fragment_product_filter) {
    /**
     * Child filter fragments that implement this are refreshed each time viewModel.refreshEvents
     * emits.
     */
    interface Refreshable {
        fun refresh()
    }

    /**
     * sharedViewModel gives an activity-scoped instance, so child filter fragments can share this
     * same filter state.
     */
    private val viewModel: FilterViewModel by sharedViewModel()
    private val titleResId: Int = R.string.filter_title
    private val menuResId: Int = R.menu.product_filter_menu
    override val menuRes: Int get() = menuResId

    override val contentTitleRes: Int get() = titleResId

    private val filterState: FilterStateHolder by lazy { FilterStateHolder() }

    /**
     * A null facet returns early from the lambda, so selectFacet only ever receives non-null
     * values.
     */
    private val filterAdapter: FilterAdapter by lazy { FilterAdapter().apply { setFacetSelectionListener { viewModel.selectFacet(it ?: return@setFacetSelectionListener) } } }

    private val useCaseApplyFilter: ApplyFilterUseCase by viewModel()
    private var filterDetail: FilterDetailDomain? = null
    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.filterState = filterState
        binding.filterAdapter = filterAdapter
        // If the arguments or the "keyword" entry are missing, a default FilterDetailDomain is
        // used, so filterDetail is non-null after this line.
        filterDetail = arguments?.getParcelable<FilterDetailDomain>("keyword") ?: FilterDetailDomain()
        binding.rvFilterSections.setup(requireContext(), LinearLayoutManager.VERTICAL, hasFixedSize = true)
        // Each state change shows the child fragment whose tag matches the new state's tag.
        filterState.setOnChange { _, current -> showFilterFragment(current.tag) }
        filterState.state = FilterState.default
        binding.rvFilterTags.setup(requireContext(), LinearLayoutManager.HORIZONTAL, hasFixedSize = false)
        binding.applyButton.setOnClickListener {
            applyFilter()
        }
    }

    private fun applyFilter() {

        // If filterDetailData has no value, nothing is logged, applied or navigated.
        viewModel.filterDetailData.value?.also {
            AnalyticsEvents.Click.Filter().setLabel(OtpAddressType.product_filter.name).log()
            useCaseApplyFilter.execute(it)
            navigationController.goBack()
        }
    }

    /**
     * Called from the options menu. It returns the tab state to its default and clears the view
     * model's selection.
     */
    private fun resetFilters() {
        filterState.state = FilterState.default
        viewModel.clearSelection()
    }


    /**
     * Creates each child fragment once per tag. For example, the first "FilterByPrice" adds a
     * FilterByPriceFragment to filter_container and hides the existing children in the same
     * transaction. A later visit finds it by tag and calls showOnly instead. An unknown tag throws
     * IllegalArgumentException.
     */
    private fun showFilterFragment(tag: String) {
        val filterFragment = childFragmentManager.findFragmentByTag(tag)
        if (filterFragment == null) {
            val newFilterFragment = when (tag) {
                "FilterByBrand" -> FilterByBrandFragment()
                "FilterByPrice" -> FilterByPriceFragment()
                "FilterByCategory" -> FilterByCategoryFragment()
                "FilterBySale" -> FilterBySaleFragment()
                else -> throw IllegalArgumentException("Add Fragment and its tag to inflate")
            }
            val ft = childFragmentManager.beginTransaction()
            ft.add(R.id.filter_container, newFilterFragment, tag)
            // The add is not executed until commit, so this list does not yet contain
            // newFilterFragment and only earlier children are hidden.
            childFragmentManager.fragments.forEach { ft.hide(it) }
            ft.show(newFilterFragment).commit()
        } else {
            childFragmentManager.showOnly(filterFragment)
        }
    }


    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.resultsCountData.observeData(viewLifecycleOwner) {
            // A count of 12 shows "12 " followed by the results_found string.
            binding.resultsCount.text = "$it ${requireContext().getString(R.string.results_found)}"
        }
        viewModel.applyEnabledData.observeData(viewLifecycleOwner) {
            binding.applyButton.isEnabled = it
        }
        // Handling runs only when consume() returns a non-null value.
        viewModel.filterEventData.observeData(viewLifecycleOwner) { event ->
            event.consume()?.also { handleFilterEvent(it) }
        }
        viewModel.filterTagData.observeData(viewLifecycleOwner) { event ->
            event.consume()?.also { tag ->
                filterState.applyTag(tag)
            }
        }
        viewModel.refreshEvents.observeData(viewLifecycleOwner) {
            childFragmentManager.fragments.forEach {
                (it as? Refreshable)?.refresh()
            }
        }
        // The selection is copied into a mutable list before it is stored as the state.
        viewModel.selectedFiltersData.observeData(viewLifecycleOwner) { event ->
            event.consume()?.also { selection -> filterState.state = selection.toMutableList() }
        }
        viewModel.facetsData.observe(viewLifecycleOwner) {
            // The spinner is visible only during Loading. Fail goes to onError, and Success needs
            // no work here because list content arrives through filterEventData.
            binding.progressBar.setLoadingVisibility(it is DataHolder.Loading)
            when (it) {
                is DataHolder.Loading -> {}
                is DataHolder.Fail -> onError(it.e)
                is DataHolder.Success -> {}
            }
        }
    }

    private fun handleFilterEvent(event: FilterEvent) {
        when (event) {
            is FilterEvent.Facets -> filterAdapter.showFacets(event.value)
            is FilterEvent.Selected -> filterAdapter.showSelected(event.value)
            is FilterEvent.Tags -> filterAdapter.showTags(event.value)
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // filterDetail was read from the arguments in onPreViewCreated.
        viewModel.loadFilters(filterDetail)
        // disable until filter updated
        binding.applyButton.isEnabled = false
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true to mark this item as handled. Any other item is passed to super.
        if (item.itemId == R.id.apply) {
            resetFilters()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
