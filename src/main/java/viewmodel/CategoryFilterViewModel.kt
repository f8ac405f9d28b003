/*
 * Keeps the category filter's working filter and the shared selection the filter pages read.
 * loadFilters starts from the list's filter and fills the selection with the category, its
 * sub-categories and the brands. It then requests the category's facets. Brand checks come back
 * through selection.selected, which an observer turns into the filter's brands. Every change to
 * the filter ends in changed(), which publishes the filter and recounts the products left.
 * onCleared must remove that observer.
 */
package viewmodel

import adapters.FilterAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import catalog.toQuery
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.FilterDetailDomain
import com.ralralor.core.model.DataHolder
import com.ralralor.mec.R
import errors.ErrorHandler
import events.CategoryFilterEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.Event
import models.SaleFilterItem
import nn.FilterState
import pm.CategoryFilterSelection
import com.ralralor.core.data.api.ShopApi

/**
 * The category filter and its price and sale pages: the sections, the facets of the category (its brands, price range
 * and sub-categories), those chosen, and how many products they leave.
 */
class CategoryFilterViewModel(
    private val api: ShopApi,
    private val errorHandler: ErrorHandler,
    private val selection: CategoryFilterSelection,
) : ViewModel() {
    /**
     * Loading until the facet request of loadFilters answers, then the four sections or a Fail.
     */
    private val filters = MutableLiveData<DataHolder<List<FilterAdapter.Item>>>()
    private val facetEvents = MutableLiveData<Event<CategoryFilterEvent>>()
    /**
     * The product count for the current filter; a null totalCount counts as 0.
     */
    private val resultsCount = MutableLiveData<Int>()
    private val selectedFilter = MutableLiveData<Event<String>>()
    private val resetEvent = MutableLiveData<Unit>()
    private val filterDetail = MutableLiveData<FilterDetailDomain>()
    private val displayPrice = MutableLiveData<FacetItem.DisplayPrice>()
    private val cleared = MutableLiveData<Event<Boolean>>()
    private val priceList = MutableLiveData<List<FacetItem.Price>>()
    /**
     * Two fixed items; selectedSale picks the one whose sale equals the filter's saleFacet.
     */
    private val saleList = MutableLiveData(listOf(SaleFilterItem(R.string.filter_sale_on_sale, FacetItem.Sale(false)), SaleFilterItem(R.string.filter_sale_in_stock, FacetItem.Sale(true))))

    /**
     * Replaced with copy on each change and never changed in place; changed() publishes it.
     */
    private var filter = FilterDetailDomain()
    private var selectedKey: String? = null
    private var selectedType: String? = null
    /**
     * The count request in flight, cancelled when a newer one starts.
     */
    private var counting: Job? = null
    private val checks = Observer<List<FacetItem.DynamicCategoryFacet>> { onChecked(it.orEmpty()) }

    /**
     * Clearing the shared choices first means a new filter does not start with an earlier one's
     * brands. The observer then receives the empty list at once, which matches the default
     * filter's empty brands, so onChecked returns.
     */
    init {
        selection.selected.value = emptyList()
        selection.selected.observeForever(checks)
    }

    fun getFilters(): LiveData<DataHolder<List<FilterAdapter.Item>>> = filters
    fun getFacetEvents(): LiveData<Event<CategoryFilterEvent>> = facetEvents
    fun getResultsCount(): LiveData<Int> = resultsCount
    fun getSelectedFilter(): LiveData<Event<String>> = selectedFilter
    fun getResetEvent(): LiveData<Unit> = resetEvent
    fun getFilterDetail(): LiveData<FilterDetailDomain> = filterDetail
    fun getSelectedFilterKey() = selectedKey
    fun displayPrice(): LiveData<FacetItem.DisplayPrice> = displayPrice
    fun cleared(): LiveData<Event<Boolean>> = cleared
    fun priceList(): LiveData<List<FacetItem.Price>> = priceList
    fun saleList(): LiveData<List<SaleFilterItem>> = saleList

    /** Starts from [detail], the filter of the category's list; [categories] is the shop's tree, where its sub-categories are. */
    fun loadFilters(detail: FilterDetailDomain, categories: List<Category>) {
        filter = detail
        // The first category facet; when there is none, category and sub-categories are both null.
        val category = detail.categoryFacets?.firstOrNull()
        selection.category.value = category
        // Sub-categories come from the shop's tree, not from the facet answer, and are tagged
        // CURRENT.
        selection.subCategories.value = find(categories, category?.numericId)?.subCategories?.map {
            FacetItem.Category(queryFilterParam = FacetItem.Category.CURRENT, name = it.name, numericId = it.id, count = it.productCount)
        }
        filters.value = DataHolder.Loading()
        // Only keyword, category and SKU facets are kept, so the facets offered reflect the
        // category and not the brand, price or sale chosen.
        val base = FilterDetailDomain(keywordFacet = detail.keywordFacet, categoryFacets = detail.categoryFacets, skuFacets = detail.skuFacets)
        viewModelScope.launch {
            filters.value = try {
                // Only the facets are read from this answer, so page_size is 0.
                val facets = api.products(base.toQuery().apply { put("page_size", "0") }).facets
                facets?.price?.let { price ->
                    displayPrice.value = price
                    // With min 100 and max 300, mid is 200, giving the two ranges 100–200 and
                    // 200–300. A null bound counts as 0, and the division rounds down: 0 and 301
                    // give 150.
                    val mid = ((price.min ?: 0) + (price.max ?: 0)) / 2
                    priceList.value = listOf(
                        FacetItem.Price("price", price.currency, price.min?.toDouble(), mid.toDouble()),
                        FacetItem.Price("price", price.currency, mid.toDouble(), price.max?.toDouble(), isMax = true),
                    )
                }
                selection.facets.value = facets?.brands.orEmpty().map { FacetItem.DynamicCategoryFacet(it.queryFilterParam, it.key, it.count, it.label) }
                // The facet page gets the chosen brands as an event. Setting selected to the same
                // list then leaves onChecked with nothing to change.
                selection.events.value = Event(FilterState.MultiSelection(chosen(), true))
                selection.selected.value = chosen()
                DataHolder.Success(listOf(
                    FilterAdapter.Item("brand", null, R.string.filter_by_brand),
                    FilterAdapter.Item(FacetItem.Category.CURRENT, FacetItem.Category.CURRENT, R.string.filterByCategoryTitle),
                    FilterAdapter.Item("price", "CategoryFilterByPriceFragment", R.string.filter_by_price),
                    FilterAdapter.Item("sale", "CategoryFilterBySaleFragment", R.string.filter_by_sale),
                ))
            } catch (e: Exception) {
                DataHolder.Fail(errorHandler.handle(e))
            }
        }
        // Runs at once, before the facets arrive, so the first count uses the list's filter.
        changed()
    }

    fun onFilterSelected(key: String) {
        selectedKey = key
    }

    fun onFilterTypeSelected(type: String) {
        selectedType = type
    }

    /** A chosen facet's tag was tapped: it is no longer chosen. */
    fun onFacetClicked(facet: FacetItem) {
        // Only brand facets have tags to remove.
        if (facet !is FacetItem.DynamicCategoryFacet) return
        selection.events.value = Event(FilterState.SingleSelection(facet, false))
        // The removal goes through selected, so onChecked updates the filter and sends
        // RemoveFacet.
        selection.selected.value = chosen().filterNot { it == facet }
    }

    /** The facet page's facet of [key] is chosen. */
    fun addFacetValue(key: Int?) {
        // A key matching no loaded facet changes nothing.
        val facet = selection.facets.value.orEmpty().firstOrNull { it.key == key } ?: return
        // filterNot before + means a facet already chosen moves to the end instead of appearing
        // twice.
        selection.selected.value = chosen().filterNot { it == facet } + facet
    }

    /** Everything chosen is dropped but the category; the pages clear theirs. */
    fun resetFilters() {
        // Keeps keyword, category, SKU and sort; the brands, price and sale are dropped.
        filter = FilterDetailDomain(keywordFacet = filter.keywordFacet, categoryFacets = filter.categoryFacets, skuFacets = filter.skuFacets, sortFacet = filter.sortFacet)
        resetEvent.value = Unit
        cleared.value = Event(true)
        // The filter's brands are already empty, so onChecked sees no change and sends no
        // RemoveFacet.
        selection.selected.value = emptyList()
        // Setting the facets to their own value makes the facet page redraw them unchecked.
        selection.facets.value = selection.facets.value
        changed()
    }

    fun selectedPrice(): FacetItem.Price? = priceList.value?.firstOrNull {
        // Bounds are compared as Int, so 100.0–200.0 matches min 100 and max 200; null bounds
        // match only null.
        it.from?.toInt() == filter.displayPriceFacet?.min && it.to?.toInt() == filter.displayPriceFacet?.max
    }

    /** Only products priced from [min] to [max] (within the category's range [price]). */
    fun applyPrice(price: FacetItem.DisplayPrice, min: Int?, max: Int?) {
        filter = filter.copy(displayPriceFacet = price.copy(min = min, max = max))
        changed()
    }

    /** Any price again. */
    fun reset() {
        // With no price chosen, no cleared event is sent and no recount starts.
        if (filter.displayPriceFacet == null) return
        filter = filter.copy(displayPriceFacet = null)
        cleared.value = Event(true)
        changed()
    }

    fun selectedSale(): SaleFilterItem? = saleList.value?.firstOrNull { it.sale == filter.saleFacet }

    fun selectSale(item: SaleFilterItem) {
        filter = filter.copy(saleFacet = item.sale)
        changed()
    }

    private fun chosen() = filter.brandsFacets.orEmpty().map { FacetItem.DynamicCategoryFacet(it.queryFilterParam, it.key, it.count, it.label) }

    /** The facet page's checks are now [checked]: the brands of the filter follow, the tags show what was added or removed. */
    private fun onChecked(checked: List<FacetItem.DynamicCategoryFacet>) {
        val before = chosen()
        if (before == checked) return
        // Example: before holds A and B, checked holds B and C. The filter becomes B and C, C gets
        // AddFacet and ScrollToFacet, and RemoveFacet carries B and C, the remaining list.
        filter = filter.copy(brandsFacets = checked.map { FacetItem.Brand(it.queryFilterParam, it.key, it.count, it.label) }.toMutableList())
        checked.filterNot { it in before }.forEach {
            facetEvents.value = Event(CategoryFilterEvent.AddFacet(it))
            facetEvents.value = Event(CategoryFilterEvent.ScrollToFacet(it))
        }
        if (before.any { it !in checked }) facetEvents.value = Event(CategoryFilterEvent.RemoveFacet(checked))
        changed()
    }

    private fun find(categories: List<Category>?, id: Int?): Category? {
        categories.orEmpty().forEach { category ->
            if (category.id == id) return category
            // Depth-first, so the first match in tree order is returned.
            find(category.subCategories, id)?.let { return it }
        }
        return null
    }

    private fun changed() {
        filterDetail.value = filter
        // Cancelling the previous count keeps a slower, older answer from overwriting a newer
        // count.
        counting?.cancel()
        counting = viewModelScope.launch {
            try {
                resultsCount.value = api.products(filter.toQuery().apply { put("page_size", "0") }).totalCount ?: 0
            } catch (e: Exception) {
                // A cancelled count is rethrown rather than reported as an error.
                if (e is CancellationException) throw e
                errorHandler.handle(e)
            }
        }
    }

    override fun onCleared() {
        // selection outlives this view model; without this, its forever-observer would keep
        // calling onChecked here.
        selection.selected.removeObserver(checks)
    }
}
