package pm

import androidx.lifecycle.MutableLiveData
import com.ralralor.core.domain.model.shop.FacetItem
import livedata.Event
import nn.FilterState

/**
 * What the category filter and its pages share, each page having a view model of its own: the facets the facet page
 * lists and those checked there, the checks the filter shows on it, and the category with its sub-categories.
 */
class CategoryFilterSelection {
    val facets = MutableLiveData<List<FacetItem.DynamicCategoryFacet>>(emptyList())
    val selected = MutableLiveData<List<FacetItem.DynamicCategoryFacet>>(emptyList())
    val events = MutableLiveData<Event<FilterState>>()
    val category = MutableLiveData<FacetItem.Category?>()
    val subCategories = MutableLiveData<List<FacetItem.Category>?>()
}
