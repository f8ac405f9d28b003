package com.ralralor.mec.shop.presentation.category.filter

import androidx.appcompat.widget.SearchView
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.presentation.binding.DataBindingFragment
import km.FragmentCategoryFilterByFacetBinding
import nn.FilterState
import org.koin.androidx.viewmodel.ext.android.viewModel
import pm.CategoryFilterByFacetViewModel
import qm.FacetAdapter
import livedata.observeNotNull
import yj.FacetSelector
import com.ralralor.mec.R.layout as LayoutIdConstants

/**
 * Fragment that shows a list of dynamic category facets with a search box, sending the user's
 * facet picks to the view model and applying its selection states back to the list.
 */
class CategoryFilterByFacetFragment :
    DataBindingFragment<FragmentCategoryFilterByFacetBinding>(
        layoutRes = LayoutIdConstants.fragment_category_filter_by_facet
    ),
    CategoryFilterFragment.Refreshable {

    private val viewModel: CategoryFilterByFacetViewModel by viewModel()

    /**
     * The selector forwards the whole selected list through setOnListChanged, and each single
     * check toggle as an add or a remove, so the view model sees both kinds of change.
     */
    private val facets = FacetSelector<FacetItem.DynamicCategoryFacet>().apply {
        setOnListChanged { selectedFacets ->
            viewModel.onSelectedFacetsChanged(selectedFacets)
        }
        setOnCheckChanged { facet, selected ->
            if (selected) {
                viewModel.addSelectedFacet(facet)
            } else {
                viewModel.removeSelectedFacet(facet)
            }
        }
    }

    /**
     * The adapter gets this same selector instance, so checks made in the list reach the callbacks
     * above.
     */
    private val adapter = FacetAdapter(facets)

    override fun onPreViewCreated() {
        binding.setAdapter(adapter)
        // Both submitting and each text change re-filter the facets; returning true tells
        // SearchView the event was handled here.
        binding.searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String) = true.also {
                    viewModel.filterFacets(query)
                }

                override fun onQueryTextChange(query: String) = true.also {
                    viewModel.filterFacets(query)
                }
            }
        )
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Each emission replaces the adapter's contents with a mutable copy of the emitted list.
        viewModel.facets.observeNotNull(viewLifecycleOwner) {
            adapter.submitFacets(it.toMutableList())
        }
        // When getContentIfNotHandled returns null, ?.let skips dispatching.
        viewModel.events.observeNotNull(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let(::dispatchState)
        }
    }

    /**
     * Clears the selection, then empties the list, so nothing stays checked or shown.
     */
    override fun refresh() {
        facets.clearSelection()
        adapter.submitFacets(mutableListOf())
    }

    /**
     * Multi-selection sets checks for many items at once and single-selection for one, casting the
     * state's items to dynamic category facets.
     */
    private fun dispatchState(state: FilterState) {
        when (state) {
            is FilterState.MultiSelection ->
                adapter.setFacetsChecked(
                    state.items as List<FacetItem.DynamicCategoryFacet>,
                    state.selected
                )
            is FilterState.SingleSelection ->
                adapter.setFacetChecked(
                    state.item as FacetItem.DynamicCategoryFacet,
                    state.selected
                )
        }
    }

    companion object
}
