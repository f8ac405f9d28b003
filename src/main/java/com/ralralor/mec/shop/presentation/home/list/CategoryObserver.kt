/*
 * Turns category load states into UI for ShopHomeListFragment. Progress visibility comes from the
 * whole DataHolder, and the optional LoadingCallback gets show, hide and error calls by its flags.
 * A Success with data hands the category to the fragment's pager and, when no tab name was given,
 * sets a header title from the category's name.
 */
package com.ralralor.mec.shop.presentation.home.list

import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.bindLoading as setLoadingVisibility
import loading.LoadingCallback
import com.ralralor.mec.R.string as StringResources

class CategoryObserver(
        private val view: View?,
        private val showLoadingIndicator: Boolean,
        private val loadingCallback: LoadingCallback,
        private val errorHandled: Boolean,
        private val showError: Boolean,
        private val fragment: ShopHomeListFragment
): Observer<DataHolder<Category>> {
    override fun onChanged(categories: DataHolder<Category>) {
        // bindLoading takes the holder itself rather than a boolean, so the view's visibility is
        // worked out inside that extension.
        view?.setLoadingVisibility(categories)
        when (categories) {
            is DataHolder.Loading -> {
                if (showLoadingIndicator) {
                    loadingCallback.showLoading()
                }
            }
            is DataHolder.Fail -> {
                if (showLoadingIndicator) {
                    loadingCallback.hideLoading()
                }
                if (!errorHandled && showError) {
                    loadingCallback.onError(categories.e)
                }
            }
            is DataHolder.Success -> {
                if (showLoadingIndicator) {
                    loadingCallback.hideLoading()
                }
            }
        }
        // Data handling sits apart from the loading callbacks; a Success with null data changes
        // nothing past hiding progress.
        if (categories is DataHolder.Success) {
            categories.data?.let { category ->
                fragment.showCategories(category)
                // Null or empty tabName with category name "Books" shows the header string
                // formatted with "Books"; a non-empty tabName keeps the existing title.
                if (fragment.tabName.isNullOrEmpty()) {
                    category.name?.let { name ->
                        fragment.showTitle(fragment.getString(StringResources.string_header_item, name))
                    }
                }
            }
        }
    }
}
