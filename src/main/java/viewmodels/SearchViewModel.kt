/*
 * Backs the shop search box. Suggestions come from the shop API as the query changes, submitted
 * queries are stored on the device through the DAO, and the cart is loaded to show its item count.
 * fetchSuggestions and clearSuggestions share the fetching job, so only the newest call can write
 * searchResults. submitQuery inserts on the IO dispatcher before it reloads pastSearches.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.PastSearchesEntity
import com.ralralor.core.domain.model.shop.ShopSearchResult
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import dao.PastSearchesDao
import errors.ErrorHandler
import errors.load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The shop's search box: suggestions for what is typed (from the backend), the searches made (kept on the device), the cart's count. */
class SearchViewModel(
    private val api: ShopApi,
    private val pastSearchesDao: PastSearchesDao,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    private val searchResults = MutableLiveData<DataHolder<List<ShopSearchResult>>>()
    private val pastSearches = MutableLiveData<DataHolder<List<PastSearchesEntity>>>()
    private val cartItem = MutableLiveData<DataHolder<ShoppingCartItem>>()
    private val cartItemCount = MutableLiveData<DataHolder<Int>>()
    /**
     * The suggestion request in flight; it is cancelled before each fetch or clear so that an
     * older reply cannot overwrite a newer state.
     */
    private var fetching: Job? = null

    fun searchResults(): LiveData<DataHolder<List<ShopSearchResult>>> = searchResults
    fun pastSearches(): LiveData<DataHolder<List<PastSearchesEntity>>> = pastSearches
    fun cartItem(): LiveData<DataHolder<ShoppingCartItem>> = cartItem
    fun cartItemCount(): LiveData<DataHolder<Int>> = cartItemCount

    fun refreshCart() {
        // The count comes from the same cart reply, with a null itemsQty shown as 0, and it
        // changes only once that reply arrives.
        load(errorHandler, cartItem) { api.cart().also { cartItemCount.value = DataHolder.Success(it.itemsQty ?: 0) } }
    }

    /**
     * Asks the DAO for PAST_SEARCHES (10) entries and runs the read on the IO dispatcher.
     */
    fun loadPastSearches() = load(errorHandler, pastSearches) { withContext(Dispatchers.IO) { pastSearchesDao.getPastSearches(PAST_SEARCHES) } }

    /** Suggestions before anything is typed: none. */
    fun loadSuggestions() = clearSuggestions()

    fun fetchSuggestions(query: String) {
        fetching?.cancel()
        // Loading is set at once, before the coroutine runs.
        searchResults.value = DataHolder.Loading()
        fetching = viewModelScope.launch {
            searchResults.value = try {
                DataHolder.Success(api.suggestions(query))
            } catch (e: Exception) {
                // A cancelled fetch rethrows instead of reporting, so it writes nothing and leaves
                // the newer state in place.
                if (e is kotlinx.coroutines.CancellationException) throw e
                DataHolder.Fail(errorHandler.handle(e))
            }
        }
    }

    fun clearSuggestions() {
        fetching?.cancel()
        // Cancelling first keeps a pending reply from refilling the list after it was emptied.
        searchResults.value = DataHolder.Success(emptyList())
    }

    /** Keeps the search [query] (with what was picked: a category, brand or product) among the past searches. */
    fun submitQuery(query: String, categoryId: String? = null, brandId: String? = null, variantId: String? = null, searchType: String? = null) {
        // Empty or whitespace-only queries are not stored.
        if (query.isBlank()) return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The query is stored trimmed, so "red shoes " is kept as "red shoes".
                pastSearchesDao.insert(PastSearchesEntity(query = query.trim(), sku = variantId, categoryId = categoryId, brandId = brandId, type = searchType))
            }
            // withContext suspends until the insert finishes, so this reload sees the new entry.
            loadPastSearches()
        }
    }

    /** A past search was picked again. */
    fun selectPastSearch(id: Long) = loadPastSearches()

    /** Removes the past searches from the device. */
    fun clearSearch() = load(errorHandler, pastSearches) { withContext(Dispatchers.IO) { pastSearchesDao.deleteAll() }; emptyList() }

    private companion object {
        const val PAST_SEARCHES = 10
    }
}
