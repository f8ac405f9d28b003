/*
 * Keeps a working FilterDetailDomain for the filter pages and republishes it after every change.
 * loadFilters seeds it from the list's filter and loads the facets offered for the list's keyword
 * and SKU scope. Each selection method replaces the filter with an edited copy, then calls
 * changed, which publishes the filter and its tags, enables apply, and recounts the matching
 * products. clearSelection keeps only the keyword, SKU and sort facets.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import catalog.tags
import catalog.toQuery
import catalog.without
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.Facet
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.FilterDetailDomain
import com.ralralor.core.model.DataHolder
import com.ralralor.mec.R
import com.ralralor.mec.shop.presentation.product.filter.FilterState
import errors.ErrorHandler
import events.FilterEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.Event
import models.SaleFilterItem

/**
 * The product filter and its pages (brand, price, category, sale): the facets of the list it was opened
 * from, those chosen, and how many products they leave.
 */
class FilterViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {

    /** The filter as chosen so far. */
    val filterDetailData = MutableLiveData<FilterDetailDomain>()
    val facetsData = MutableLiveData<DataHolder<Facet>>()
    val resultsCountData = MutableLiveData<Int>()
    val applyEnabledData = MutableLiveData<Boolean>()
    val filterEventData = MutableLiveData<Event<FilterEvent>>()
    val filterTagData = MutableLiveData<Event<String>>()
    val selectedFiltersData = MutableLiveData<Event<List<FilterState>>>()
    /** Set (and at once unset) when the selection is cleared: the pages clear theirs. */
    val refreshEvents = MutableLiveData<Unit?>()

    val brandsLiveData = MutableLiveData<List<FacetItem.Brand>>()
    val categoriesLiveData = MutableLiveData<List<FacetItem.Category>>()
    val brandFilterEvents = MutableLiveData<Event<nn.FilterState>>()
    val categoryFilterEvents = MutableLiveData<Event<nn.FilterState>>()
    /** The facets' loading, as the brand and category pages show it. */
    val brandState: LiveData<DataHolder<Facet>> get() = facetsData
    /**
     * Both pages read the same facetsData, so one facet load serves them both.
     */
    val categoryState: LiveData<DataHolder<Facet>> get() = facetsData

    val saleItems = MutableLiveData(listOf(SaleFilterItem(R.string.filter_sale_on_sale, FacetItem.Sale(false)), SaleFilterItem(R.string.filter_sale_in_stock, FacetItem.Sale(true))))
    /** The price range of the list's products. */
    val displayPrice = MutableLiveData<FacetItem.DisplayPrice>()
    val priceReset = MutableLiveData<Event<Boolean>>()

    private var filter = FilterDetailDomain()
    /**
     * The count request in flight; changed cancels it before starting the next one.
     */
    private var counting: Job? = null

    /** Starts from [detail], the filter of the list: its facets are loaded, those it has are shown chosen. */
    fun loadFilters(detail: FilterDetailDomain?) {
        filter = detail ?: FilterDetailDomain()
        // Only the keyword and SKU facets are used here, so the brands, categories and prices
        // offered are not narrowed by what is already chosen.
        val base = FilterDetailDomain(keywordFacet = filter.keywordFacet, skuFacets = filter.skuFacets)
        facetsData.value = DataHolder.Loading()
        viewModelScope.launch {
            facetsData.value = try {
                // page_size is set to 0 because only the facets are read from this answer.
                val facets = api.products(base.toQuery().apply { put("page_size", "0") }).facets ?: Facet()
                brandsLiveData.value = facets.brands.orEmpty()
                categoriesLiveData.value = facets.categories.orEmpty()
                facets.price?.let { displayPrice.value = it }
                DataHolder.Success(facets)
            } catch (e: Exception) {
                DataHolder.Fail(errorHandler.handle(e))
            }
        }
        // notify is false so that opening the filter does not enable apply, but the product count
        // for the starting filter is still fetched.
        changed(notify = false)
        brandFilterEvents.value = Event(nn.FilterState.MultiSelection(filter.brandsFacets.orEmpty(), true))
        categoryFilterEvents.value = Event(nn.FilterState.MultiSelection(filter.categoryFacets.orEmpty(), true))
        applyEnabledData.value = false
    }

    fun selectFacet(facet: FacetItem) {
        // Each brand or category is first removed and then appended, so it is never duplicated.
        // For example, selecting A on [A, B] gives [B, A]. Any other facet kind returns early, so
        // the filter stays unchanged and nothing is recounted.
        filter = when (facet) {
            is FacetItem.Brand -> filter.copy(brandsFacets = (filter.brandsFacets.orEmpty().filterNot { it == facet } + facet).toMutableList())
            is FacetItem.Category -> filter.copy(categoryFacets = (filter.categoryFacets.orEmpty().filterNot { it == facet } + facet).toMutableList())
            is FacetItem.DisplayPrice -> filter.copy(displayPriceFacet = facet)
            is FacetItem.Sale -> filter.copy(saleFacet = facet)
            else -> return
        }
        changed()
    }

    fun deselectFacet(facet: FacetItem) {
        filter = filter.without(facet)
        changed()
    }

    fun updateBrands(brands: List<FacetItem.Brand>) {
        filter = filter.copy(brandsFacets = brands.toMutableList())
        changed()
    }

    fun updateCategories(categories: List<FacetItem.Category>) {
        filter = filter.copy(categoryFacets = categories.toMutableList())
        changed()
    }

    /** The sale choice [item]; null for none. */
    fun selectItem(item: SaleFilterItem?) {
        filter = filter.copy(saleFacet = item?.sale)
        changed()
    }

    /** Only products priced from [min] to [max] (within the list's range [price]). */
    fun applyPriceFilter(price: FacetItem.DisplayPrice, min: Int?, max: Int?) = selectFacet(price.copy(min = min, max = max))

    fun resetFilter() {
        // With no price chosen this does nothing: there is no recount and no priceReset event.
        if (filter.displayPriceFacet == null) return
        filter = filter.copy(displayPriceFacet = null)
        changed()
        priceReset.value = Event(true)
    }

    /** Every facet chosen is dropped; the pages clear theirs. */
    fun clearSelection() {
        brandFilterEvents.value = Event(nn.FilterState.MultiSelection(filter.brandsFacets.orEmpty(), false))
        categoryFilterEvents.value = Event(nn.FilterState.MultiSelection(filter.categoryFacets.orEmpty(), false))
        filter = FilterDetailDomain(keywordFacet = filter.keywordFacet, skuFacets = filter.skuFacets, sortFacet = filter.sortFacet)
        refreshEvents.value = Unit
        // Setting null straight after Unit means an observer that attaches later sees null rather
        // than a pending clear.
        refreshEvents.value = null
        changed()
    }

    private fun changed(notify: Boolean = true) {
        filterDetailData.value = filter
        filterEventData.value = Event(FilterEvent.Tags(filter.tags()))
        if (notify) applyEnabledData.value = true
        // The older count is cancelled so that a slow earlier answer cannot overwrite the count
        // for the current filter.
        counting?.cancel()
        counting = viewModelScope.launch {
            try {
                // A missing totalCount is shown as 0.
                resultsCountData.value = api.products(filter.toQuery().apply { put("page_size", "0") }).totalCount ?: 0
            } catch (e: Exception) {
                // Cancellation is rethrown so that a count superseded by a newer one just ends
                // instead of being reported as an error.
                if (e is kotlinx.coroutines.CancellationException) throw e
                errorHandler.handle(e)
            }
        }
    }
}
