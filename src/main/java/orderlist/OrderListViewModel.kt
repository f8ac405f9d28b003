/*
 * Streams the signed-in user's orders in pages of ten through Paging. The Pager builds a fresh
 * OrderPagingSource whenever it needs a new source, and each load asks the API for one page. The
 * resulting flow is cached in the view model's scope.
 */
package orderlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.ralralor.core.data.api.OrderApi
import com.ralralor.core.domain.model.shop.order.OrderItem
import kotlinx.coroutines.flow.Flow

/** The signed-in user's orders, a page at a time. */
class OrderListViewModel(private val api: OrderApi) : ViewModel() {

    val orders: Flow<PagingData<OrderItem>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) { OrderPagingSource(api) }.flow.cachedIn(viewModelScope)

    /** Pages are numbered from 1; the last page is the one that reaches the total count. */
    class OrderPagingSource(private val api: OrderApi) : PagingSource<Int, OrderItem>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderItem> = try {
            val page = params.key ?: 1
            val result = api.orders(page, PAGE_SIZE)
            val items = result.items.orEmpty()
            // With PAGE_SIZE 10 and a total of 25, page 3 gets previous key 2 and no next key,
            // since 3 × 10 = 30 reaches 25; an empty page also ends the list, whatever the total
            // says.
            LoadResult.Page(items, if (page == 1) null else page - 1, if (items.isEmpty() || page * PAGE_SIZE >= result.totalCount) null else page + 1)
        } catch (e: Exception) {
            // Any exception from the API call becomes an error result instead of escaping the
            // load.
            LoadResult.Error(e)
        }

        // With no refresh key, a refresh starts again from page 1 through the null-key default
        // above.
        override fun getRefreshKey(state: PagingState<Int, OrderItem>): Int? = null
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
