/*
 * Applies paged search results to the product list. Loading indicators follow the Loading state,
 * and the callback is used only if useLoadingCallback is set. On success the page count is updated
 * first. Page 0 replaces the list through a posted FilterResultsTask, which adds a header. Later
 * pages append to the list already shown. Failure hides the loader and reports the error only when
 * suppressError is false and showError is true.
 */
package com.ralralor.mec.shop.presentation.product.list

import aj.LoadingCallback
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.SearchResult
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import km.FragmentProductListBinding

class SearchResultObserver(
    private val loadingView: View?,
    private val dialog: b_2?,
    private val useLoadingCallback: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: ProductListFragment
) : Observer<DataHolder<SearchResult<Product?>>> {

    override fun onChanged(state: DataHolder<SearchResult<Product?>>) {
        loadingView?.setLoadingVisibility(state is DataHolder.Loading)
        dialog?.setProgressVisibility(state is DataHolder.Loading)
        when (state) {
            is DataHolder.Loading -> if (useLoadingCallback) callback.showLoading()
            is DataHolder.Success -> {
                if (useLoadingCallback) callback.hideLoading()
                val result = state.data
                // The page count is set before the list changes, whichever page arrived.
                fragment.productsAdapter.setPageCount(fragment.viewModel.getPageCount())
                // Page 0 work is posted to the recycler view, so it runs later, after this
                // callback returns, rather than inline.
                if (fragment.viewModel.getPageIndex() == 0) {
                    (fragment.binding as FragmentProductListBinding).recyclerView.post(
                        FilterResultsTask(fragment, result)
                    )
                } else {
                    val nextList: MutableList<Any?> =
                        ArrayList(fragment.productsAdapter.getCurrentList())
                    // Null products are dropped. For example, items [P1, null, P2] append two
                    // entries.
                    nextList.addAll(result?.items.orEmpty().filterNotNull())
                    fragment.productsAdapter.submitList(nextList)
                }
            }
            is DataHolder.Fail -> {
                if (useLoadingCallback) callback.hideLoading()
                if (!suppressError && showError) callback.onError(state.e)
            }
        }
    }
}
