/*
 * Shows the products of a category result in the fragment. The Loading state drives the view and
 * dialog indicators. With withLoading, the callback shows loading during Loading and hides it on
 * Fail or Success, and a failure reaches onError only when reportError is set and suppressError is
 * not.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.ProductByCategory
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import loading.LoadingCallback
import wq.r_2

class ProductListObserver(
    private val view: View?,
    private val dialog: b_2?,
    private val withLoading: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val reportError: Boolean,
    private val fragment: PcBuilderLandingPageFragment,
) : Observer<DataHolder<out ProductByCategory>?> {
    override fun onChanged(holder: DataHolder<out ProductByCategory>?) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)

        dialog?.setProgressVisibility(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> if (withLoading) callback.showLoading()
            is DataHolder.Fail -> {
                if (withLoading) callback.hideLoading()
                if (!suppressError && reportError) callback.onError(holder.e)
            }
            is DataHolder.Success -> {
                if (withLoading) callback.hideLoading()
                // A null result or null item list leaves the shown products unchanged; otherwise
                // the items pass through r_2.s0 before showProducts.
                holder.data?.items?.let { fragment.showProducts(r_2.s0(it)) }
            }
            else -> Unit
        }
    }
}
