/*
 * Publishes one search at a time to searchResults: each call first cancels the previous search's
 * job, posts Loading, then starts a new child job whose result or error replaces the value.
 */
package shopsearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.SearchResult
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The shop's search results for a query; a new query replaces the one still running. May be called from any thread. */
class SearchViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val searchResults = MutableLiveData<DataHolder<SearchResult<Product>?>>()
    private var running: Job? = null

    fun search(query: String) {
        viewModelScope.launch {
            // Cancelling here keeps an earlier, slower reply from overwriting the newer query's
            // results.
            running?.cancel()
            searchResults.value = DataHolder.Loading()
            running = launch {
                searchResults.value = try {
                    // A blank query answers with an empty result of count 0 without calling the
                    // API; other queries are trimmed first.
                    DataHolder.Success(if (query.isBlank()) SearchResult(emptyList(), 0) else api.search(query.trim()))
                } catch (e: Exception) {
                    // A cancelled search rethrows so that it posts no Fail over the search that
                    // replaced it.
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    DataHolder.Fail(errorHandler.handle(e))
                }
            }
        }
    }
}
