/*
 * Shows the shared selection's facets filtered by the search text and writes checks back into that
 * shared selection. The mediator recomputes its list whenever the selection's facets change or
 * filterFacets sets a new query.
 */
package pm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.shop.FacetItem
import livedata.Event
import nn.FilterState

/** The category filter's facet page: the facets it lists (those whose label holds the search words) and the checks made there. */
class CategoryFilterByFacetViewModel(private val selection: CategoryFilterSelection) : ViewModel() {
    private var query = ""

    val facets: LiveData<List<FacetItem.DynamicCategoryFacet>> = MediatorLiveData<List<FacetItem.DynamicCategoryFacet>>().apply {
        addSource(selection.facets) { value = matching() }
    }

    val events: LiveData<Event<FilterState>> get() = selection.events

    fun filterFacets(query: String) {
        // Trimmed so surrounding spaces don't stop a match; the match itself ignores case.
        this.query = query.trim()
        (facets as MediatorLiveData).value = matching()
    }

    fun onSelectedFacetsChanged(facets: List<FacetItem.DynamicCategoryFacet>) {
        selection.selected.value = facets
    }

    fun addSelectedFacet(facet: FacetItem.DynamicCategoryFacet) {
        // Removing an equal facet first keeps it listed once, moved to the end.
        selection.selected.value = selection.selected.value.orEmpty().filterNot { it == facet } + facet
    }

    fun removeSelectedFacet(facet: FacetItem.DynamicCategoryFacet) {
        selection.selected.value = selection.selected.value.orEmpty().filterNot { it == facet }
    }

    private fun matching() = selection.facets.value.orEmpty().filter { it.labelText.contains(query, ignoreCase = true) }
}
