/*
 * Shows a filter screen where a list of filter groups picks which options panel is shown in a
 * child container, and the chosen facets appear in a separate strip. The FilterDetailDomain from
 * the arguments and the categories from CategoryProvider feed CategoryFilterViewModel.loadFilters.
 * From then on, LiveData from that view model drives the filter list, the facet strip, the results
 * count and resets. Apply hands the non-header facets and the current filter detail to
 * FacetViewModel, then navigates up.
 */
package com.ralralor.mec.shop.presentation.category.filter

import adapters.FacetAdapter
import adapters.FilterAdapter
import android.os.Bundle
import android.view.MenuItem
import categories.CategoryProvider
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.FilterDetailDomain
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.mec.shop.presentation.category.filter.price.CategoryFilterByPriceFragment
import com.ralralor.mec.shop.presentation.category.filter.sale.CategoryFilterBySaleFragment
import com.ralralor.mec.shop.presentation.category.filter.sub.CategoryFilterBySub
import km.FragmentCategoryFilterBinding as CategoryFilterBinding
import events.CategoryFilterEvent
import facets.FacetViewModel
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import livedata.observeNotNull as observeEvent
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import qr.FacetIds
import com.ralralor.mec.R
import viewmodel.CategoryFilterViewModel

class CategoryFilterFragment : DataBindingFragment<CategoryFilterBinding>(R.layout.fragment_category_filter) {

    companion object {
        private const val EXTRA_CATEGORY_KEYWORD = "category_keyword"
    }

    /**
     * Child fragments that implement this are told to refresh when the view model sends a reset
     * event.
     */
    interface Refreshable {
        fun refresh()
    }

    /**
     * Set in onCreate from the arguments; it is lateinit, so any read before onCreate throws.
     */
    private lateinit var filterDetail: FilterDetailDomain

    private val filterViewModel by lazy(NONE) { getViewModel<CategoryFilterViewModel>() }

    private val facetViewModel by lazy(NONE) { getViewModel<FacetViewModel>() }

    private val categoryProvider by lazy(SYNCHRONIZED) { get<CategoryProvider>() }

    override val contentTitleRes = R.string.filter_title

    override val menuRes = R.menu.menu_category_filter

    /**
     * Stays empty until onPreViewCreated fills it, and loadFilters reads it, so loading depends on
     * that hook having run first.
     */
    private var categories: List<Category> = emptyList()

    private val filterAdapter = FilterAdapter()

    /**
     * Null clicks are dropped; other clicks go to the view model, which answers through the facet
     * events handled in handleEvent.
     */
    private val facetAdapter = FacetAdapter().also {
        it.setOnItemClickListener {
            if (it != null) filterViewModel.onFacetClicked(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, or one that is not a FilterDetailDomain, falls back to a default
        // FilterDetailDomain().
        filterDetail = (arguments?.getParcelable(EXTRA_CATEGORY_KEYWORD) as? FilterDetailDomain) ?: FilterDetailDomain()
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        bindAdapters()
        observeSelection()
        binding.btnApply.setOnClickListener {
            applyFilters()
        }
        categories = categoryProvider.getCategories()
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        filterViewModel.getFilters().observe(viewLifecycleOwner) { response ->
            binding.progressBar.setLoadingVisibility(response is DataHolder.Loading)
            // Apply is disabled while loading and re-enabled only on success, so after Loading
            // then Fail the button stays disabled.
            when (response) {
                is DataHolder.Loading -> {
                    binding.btnApply.isEnabled = false
                }
                is DataHolder.Success -> {
                    binding.btnApply.isEnabled = true
                    response.data?.let {
                        filterAdapter.submitFilters(it, filterViewModel.getSelectedFilterKey() ?: "")
                    }
                }
                is DataHolder.Fail -> {
                    onError(response.e)
                }
            }
        }

        // getContentIfNotHandled gives each event's content once, so a later delivery of the same
        // event does nothing.
        filterViewModel.getFacetEvents().observeEvent(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { handleEvent(it) }
        }

        filterViewModel.getResultsCount().observeEvent(viewLifecycleOwner) {
            val strPrefixProducts = requireContext().getString(R.string.results_found)
            // Only the word order differs: with a count of 12, English shows the count before the
            // results_found text, and other languages show it after.
            if (Session.lang == "en" || Session.lang == SupportedLanguage.EN.locale) {
                binding.tvResultsCount.text = "$it $strPrefixProducts"
            } else {
                binding.tvResultsCount.text = "$strPrefixProducts $it"
            }
        }

        filterViewModel.getSelectedFilter().observeEvent(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { selection ->
                filterAdapter.selectFilter(selection)
            }
        }

        // Reset clears the whole facet strip and then refreshes every current child fragment that
        // implements Refreshable.
        filterViewModel.getResetEvent().observeEvent(viewLifecycleOwner) {
            facetAdapter.submitItems(emptyList<FacetItem>())
            childFragmentManager.fragments.forEach {
                if (it is Refreshable) {
                    it.refresh()
                }
            }
        }

        facetViewModel.getSelectedIds().observeEvent(viewLifecycleOwner) {
            it.forEach { elementId ->
                if (elementId != null) {
                    // Null ids are skipped. Each remaining id goes through FacetIds.toKey before it is
                    // added as a facet value.
                    filterViewModel.addFacetValue(FacetIds.toKey(elementId))
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The reset item is consumed here; other items go to the superclass.
        if (item.itemId == R.id.action_reset) {
            filterViewModel.resetFilters()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        filterViewModel.loadFilters(filterDetail, categories)
    }

    private fun applyFilters() {
        // dont need sticky headers
        val facetsToFilter = facetAdapter.getItems().mapNotNull { facet ->
            if (facet is FacetItem.StickyCategory) null else facet
        }
        facetViewModel.setFacets(facetsToFilter)
        // A null filter detail ends the method after the facets are already set, so the screen
        // does not navigate up.
        val filterDetail = filterViewModel.getFilterDetail().value ?: return
        facetViewModel.applyFilterDetail(filterDetail)
        navigationController.navigateUp()
    }

    private fun handleEvent(event: CategoryFilterEvent) {
        when (event) {
            is CategoryFilterEvent.AddFacet -> {
                facetAdapter.addItem(event.facet)
            }
            is CategoryFilterEvent.ScrollToFacet -> {
                // If no item has the facet's id, indexOfFirst gives -1, and that value is passed
                // on as is.
                val index = facetAdapter.getItems().indexOfFirst { it.id == event.facet.id }
                facetAdapter.scrollToItem(index)
            }
            is CategoryFilterEvent.RemoveFacet -> {
                // Removal replaces the strip's whole list with the list carried by the event
                // rather than removing a single item.
                facetAdapter.submitItems(event.facets)
            }
        }
    }

    private fun bindAdapters() {
        binding.setFilterAdapter(filterAdapter)
        binding.setFacetAdapter(facetAdapter)
    }

    /**
     * The filter string both picks the panel and becomes its tag. For example, "category" gives
     * CategoryFilterBySub, while null or any unmatched string gives CategoryFilterByFacetFragment.
     */
    private fun showChildFragment(filter: String?) {
        val fragment = when (filter) {
            "CategoryFilterBySaleFragment" -> CategoryFilterBySaleFragment()
            "category" -> CategoryFilterBySub()
            "CategoryFilterByPriceFragment" -> CategoryFilterByPriceFragment()
            else -> CategoryFilterByFacetFragment()
        }

        // replace keeps at most one panel in fragmentContainerSelection, swapping out the previous
        // one.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerSelection, fragment, filter)
            .commit()
    }

    private fun observeSelection() {
        // The selected key goes to the view model before the panel is swapped, and the type is
        // reported afterwards only when it is present.
        filterAdapter.setOnSelectionChangedListener { _, item ->
            filterViewModel.onFilterSelected(item.key)
            // The type is preferred over the key. For example, type null and key "category" yields
            // the tag "category".
            val tag = item.type ?: item.key
            showChildFragment(tag)
            item.type?.let {
                filterViewModel.onFilterTypeSelected(it)
            }
        }
    }
}
