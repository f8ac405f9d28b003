package pagination

import androidx.recyclerview.widget.RecyclerView

/** The next-page listener, as the tournament list names it. */
typealias PaginationScrollListener = PaginationListener

/** The next-page listener of the tournament page's strip: it asks while [canLoadMore] and no page is loading. */
fun FollowingChannelsPagination(recyclerView: RecyclerView, canLoadMore: () -> Boolean, onLoadMore: () -> Unit, isLoading: () -> Boolean) =
    PaginationListener(recyclerView, isLoading, { onLoadMore() }, { !canLoadMore() })
