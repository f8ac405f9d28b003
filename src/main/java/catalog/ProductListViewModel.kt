package catalog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.FilterDetailDomain
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import errors.ErrorHandler
import errors.load
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import livedata.Event
import service.ShopService

/**
 * A product list (PLP): the products that match its search words, facets or SKUs, sorted, a page at a
 * time; a filter applied on a filter screen ([ShopService.appliedFilter]) replaces its facets.
 */
class ProductListViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler, shopService: ShopService) : ViewModel() {

    /** The products listed so far, the pages loaded one after the other. */
    val products = MutableLiveData<DataHolder<List<Product>>>()
    private val cart = MutableLiveData<DataHolder<ShoppingCartItem>>()
    private val cartCount = MutableLiveData<DataHolder<Int>>()
    private val emptyResult = MutableLiveData<DataHolder<Boolean>>()
    private val refreshing = MutableLiveData<Event<Boolean>>()
    private val tags = MutableLiveData<List<FacetItem>>()
    private val queryText = MutableLiveData<String?>()
    private val addToCart = MutableLiveData<DataHolder<List<AddToCartResponse>>>()
    private val sorting = MutableStateFlow<FacetItem.SortingItem?>(null)

    private var filter = FilterDetailDomain()
    private var keyword: String? = null
    private var page = 0
    private var total = 0
    private var started = false
    private var running: Job? = null

    init {
        viewModelScope.launch {
            shopService.appliedFilter.collect { applied ->
                setFilter(applied.copy(keywordFacet = filter.keywordFacet, skuFacets = filter.skuFacets, sortFacet = filter.sortFacet))
            }
        }
    }

    fun searchResults(): LiveData<DataHolder<List<Product>>> = products

    /** True once a first page came back empty while facets were applied, false when nothing matched at all. */
    fun loadingState(): LiveData<DataHolder<Boolean>> = emptyResult

    fun refreshEvents(): LiveData<Event<Boolean>> = refreshing

    /** The facets applied, as the tags over the list show them. */
    fun tags(): LiveData<List<FacetItem>> = tags

    /** The search words, for the list's search box. */
    fun queryText(): LiveData<String?> = queryText

    fun addToCart(): LiveData<DataHolder<List<AddToCartResponse>>> = addToCart

    fun cartItems(): LiveData<DataHolder<ShoppingCartItem>> = cart

    fun cartCount(): LiveData<DataHolder<Int>> = cartCount

    /** The sorting chosen, null for the backend's order. */
    fun flow(): Flow<FacetItem.SortingItem?> = sorting

    fun getQuery(): String? = filter.keywordFacet?.keyword

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    /**
     * The list's backend query ([query], e.g. `filterBy=category:12` or `category_id=12`, its facets) and its search words
     * ([keyword]).
     */
    fun setQuery(query: String?, keyword: String?) {
        val facets = query?.removePrefix("filterBy=")?.split("&")?.mapNotNull { term ->
            val separator = if (':' in term) ":" else "="
            val key = term.substringBefore(separator)
            val value = term.substringAfter(separator, "").takeIf { it.isNotEmpty() }
            when (val facet = FacetItem.createInstanceByQuery(key to value)) {
                is FacetItem.Brand -> if (facet.key == null) facet.copy(label = value) else facet
                else -> facet
            }
        }.orEmpty()
        filter = FilterDetailDomain.createFilterDetailsByFacetItems(facets).copy(keywordFacet = keyword?.let { FacetItem.Keyword(it) })
        queryText.value = keyword
        tags.value = filter.tags()
    }

    /** The list of exactly these products. */
    fun loadSkus(skus: List<String>) {
        filter = FilterDetailDomain(skuFacets = skus.map { FacetItem.Sku(FacetItem.Sku.CURRENT, it) }.toMutableList())
    }

    /** Loads the first page, unless the list has already been loaded. */
    fun start() {
        if (started) return
        started = true
        reload()
    }

    /** The search box's words ([query]; null or blank for none) narrow the list. */
    fun setSearchQuery(query: String?) {
        val words = query?.trim()?.takeIf { it.isNotEmpty() }
        if (words == filter.keywordFacet?.keyword) return
        setFilter(filter.copy(keywordFacet = words?.let { FacetItem.Keyword(it) }))
    }

    fun setSorting(sortingItem: FacetItem.SortingItem?) {
        sorting.value = sortingItem
        setFilter(filter.copy(sortFacet = sortingItem))
    }

    /** The facet tag [facet] was taken off. */
    fun removeFilter(facet: FacetItem) = setFilter(filter.without(facet))

    /** Facets were taken off elsewhere: the list loads anew. */
    fun updateFilterCount(facetsRemoved: Int) {
        if (facetsRemoved > 0) reload()
    }

    /** Shows the facets applied again, as the screen comes back. */
    fun refreshState() {
        tags.value = filter.tags()
    }

    /** The filter the list was last loaded with, for a filter screen to start from. */
    fun currentFilter(): FilterDetailDomain = filter

    fun refresh() {
        refreshing.value = Event(true)
        reload { refreshing.value = Event(false) }
    }

    /** The next page, if there is one. */
    fun loadMore() {
        val listed = (products.value as? DataHolder.Success)?.data ?: return
        if (listed.size >= total) return
        page++
        fetch(listed)
    }

    /** The signed-in user's cart, for its item count. */
    fun updateCartCount() {
        if (!Session.isLoggedIn()) return
        load(errorHandler, cart) { api.cart() }
        load(errorHandler, cartCount) { api.cart().itemsQty ?: 0 }
    }

    private fun setFilter(newFilter: FilterDetailDomain) {
        filter = newFilter
        tags.value = filter.tags()
        if (started) reload()
    }

    private fun reload(done: () -> Unit = {}) {
        page = 0
        fetch(emptyList(), done)
    }

    private fun fetch(listed: List<Product>, done: () -> Unit = {}) {
        running?.cancel()
        products.value = DataHolder.Loading(listed)
        running = viewModelScope.launch {
            try {
            products.value = try {
                val params = filter.toQuery().apply { put("page", page.toString()); put("page_size", PAGE_SIZE.toString()) }
                val result = api.products(params)
                total = result.totalCount ?: 0
                val items = listed + result.items.orEmpty()
                if (items.isEmpty()) emptyResult.value = DataHolder.Success(filter.tags().isNotEmpty())
                DataHolder.Success(items)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                DataHolder.Fail(errorHandler.handle(e))
            }
            } finally {
                done()
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 8
    }
}
