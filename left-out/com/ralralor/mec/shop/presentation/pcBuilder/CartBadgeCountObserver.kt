/*
 * Observes the cart count as DataHolder<Int> and, on Success, writes it onto the cart badge in the
 * fragment's menu. Both loading indicators track the Loading state. The callback spinner is used
 * only when showLoadingState is set, and a failure reaches loadingCallback.onError only when
 * silent is false and reportErrors is true.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import base.LoadingCallback
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import menubadge.cartBadge
import android.view.View

class CartBadgeCountObserver(
    private val view: View?,
    private val loadingHost: b_2?,
    private val showLoadingState: Boolean,
    private val loadingCallback: LoadingCallback,
    private val silent: Boolean,
    private val reportErrors: Boolean,
    private val fragment: PcBuilderLandingPageFragment
) : Observer<DataHolder<Int>?> {
    override fun onChanged(holder: DataHolder<Int>?) {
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
                    // This return leaves onChanged, so the spinner has already been hidden even
                    // when the error is dropped.
                    if(silent || reportErrors.not()) return
                    holder.e.apply { loadingCallback.onError(this) }
                }

                is DataHolder.Success -> {
                    if(showLoadingState) loadingCallback.hideLoading()
                    holder.data?.let {
                        val cartQuantity = it
                        // A null menu or a missing badge skips the update; a count of 0 is still
                        // set, and tapping the badge then runs ReloadCartAction.
                        fragment.menu?.cartBadge()?.apply {
                            onItemClickListener = ReloadCartAction(fragment)
                            setQuantity(cartQuantity)
                        }
                    }
                }
            }
        }
    }
}
