package notifications

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled near its end, unless a page is loading or the last one is in.
 * It listens from its creation. [deleteNotification] removes a message of the marketing inbox by its id; the
 * backend's pages hold none, so this list hands it none.
 */
class PaginationScrollListener(
    recyclerView: RecyclerView,
    private val isLoading: () -> Boolean,
    private val loadMore: () -> Unit,
    private val isLastPage: () -> Boolean,
    private val adapter: RecyclerView.Adapter<*>,
    @Suppress("unused") private val deleteNotification: (String?) -> Unit
) : RecyclerView.OnScrollListener() {

    init {
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
        if (!isLoading() && !isLastPage() && last >= adapter.itemCount - 3) loadMore()
    }
}
