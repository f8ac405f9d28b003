package facets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.FilterDetailDomain
import usecase.ApplyFilterUseCase

/** The facets a filter screen applies, and the filter it hands to the product list under it. */
class FacetViewModel(private val applyFilter: ApplyFilterUseCase) : ViewModel() {
    private val selectedIds = MutableLiveData<List<String?>>()

    fun getSelectedIds(): LiveData<List<String?>> = selectedIds

    fun setFacets(facets: List<FacetItem>) {
        selectedIds.value = facets.map { it.id }
    }

    fun applyFilterDetail(filter: FilterDetailDomain) = applyFilter.execute(filter)
}
