/*
 * Observes the category list as DataHolder<List<Category>>. Both loading indicators follow the
 * Loading state, and a null holder only turns them off. The callback spinner is shown or hidden
 * only when showLoadingState is set, and a failure reaches onError unless silent is set or
 * reportErrors is false. Success is where the screen's content is refreshed.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import base.LoadingCallback
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import android.view.View

class CategoriesObserver(
    private val view: View?,
    private val loadingHost: b_2?,
    private val showLoadingState: Boolean,
    private val loadingCallback: LoadingCallback,
    private val silent: Boolean,
    private val reportErrors: Boolean,
    private val fragment: PcBuilderLandingPageFragment
) : Observer<DataHolder<List<Category>>?> {
    override fun onChanged(holder: DataHolder<List<Category>>?) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        loadingHost?.setLoading(holder is DataHolder.Loading)
        with(holder){
            when(holder){

                is DataHolder.Loading -> {
                    if(showLoadingState) loadingCallback.showLoading()
                    holder.data?.apply{ }
                }

                is DataHolder.Fail -> {
                    if(showLoadingState) loadingCallback.hideLoading()
                    if(silent || reportErrors.not()) return
                    holder.e.apply { loadingCallback.onError(this) }
                }

                is DataHolder.Success -> {
                    if(showLoadingState) loadingCallback.hideLoading()
                    // A Success with null data does nothing. Otherwise the adapter gets the
                    // categories, visibility is updated, and the catalog is loaded again with the
                    // current category, query and filters, in that order.
                    holder.data?.let { 
                        fragment.categoriesAdapter.setCategories(it)
                        fragment.updateCategoryVisibility()
                        fragment.loadCatalog(fragment.currentCategory, fragment.currentQuery, false, fragment.currentFilters)
                    }
                }
            }
        }
    }
}
