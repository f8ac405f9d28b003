/*
 * Rebuilds the first page of results as a header string followed by the non-null products. It
 * submits that list to the adapter together with a task that scrolls the recycler view.
 */
package com.ralralor.mec.shop.presentation.product.list

import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.SearchResult
import jm.StringResources
import km.FragmentProductListBinding
import ui.toIntOrZero

internal class FilterResultsTask(
    private val fragment: ProductListFragment,
    private val result: SearchResult<Product?>?
) : Runnable {

    override fun run() {
        // When G0 is false nothing is built or submitted.
        if (fragment.G0()) {
            val nextList: MutableList<Any?> = ArrayList()
            // A null result or null count is shown as 0 through toIntOrZero.
            val header = fragment.getString(StringResources.filterResultsFormat, result?.totalCount.toIntOrZero())
            // The header sits at index 0, so the list mixes a String with Product items, which is
            // why it is typed Any?.
            nextList.add(0, header)
            nextList.addAll(result?.items.orEmpty().filterNotNull())
            fragment.productsAdapter.submitList(nextList, ScrollToTopTask(fragment))
        }
    }

    /**
     * Casts the binding to FragmentProductListBinding and fails with ClassCastException if it is
     * another type.
     */
    private class ScrollToTopTask(private val fragment: ProductListFragment) : Runnable {

        override fun run() {
            (fragment.binding as FragmentProductListBinding).recyclerView.m1(0)
        }
    }
}
