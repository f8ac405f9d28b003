package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Asks for the next page when the list is scrolled near its end, unless a page is loading or the last one came. */
class PaginationListener(
    recyclerView: RecyclerView,
    private val isLoading: () -> Boolean,
    private val loadMore: (Int) -> Unit,
    private val isLastPage: () -> Boolean
) : RecyclerView.OnScrollListener() {
    init { recyclerView.addOnScrollListener(this) }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (dy <= 0 || isLoading() || isLastPage()) return
        val total = manager.itemCount
        if (manager.findLastVisibleItemPosition() >= total - 3) loadMore(total)
    }
}
