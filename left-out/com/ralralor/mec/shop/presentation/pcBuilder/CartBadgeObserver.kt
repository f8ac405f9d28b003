/*
 * Applies the cart count result to the fragment's menu badge. Loading indicators follow the
 * Loading state, and failures reach the callback only when reportError is set and suppressError is
 * not.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import loading.LoadingCallback
import menu.findBadgeMenuItem

class CartBadgeObserver(
    private val view: View?,
    private val dialog: b_2?,
    private val withLoading: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val reportError: Boolean,
    private val fragment: PcBuilderLandingPageFragment,
) : Observer<DataHolder<out Int>?> {
    override fun onChanged(holder: DataHolder<out Int>?) {
        view?.setLoadingVisibility(
            holder is DataHolder.Loading,
        )

        dialog?.setProgressVisibility(
            holder is DataHolder.Loading,
        )

        when (holder) {
            is DataHolder.Loading -> if (withLoading) callback.showLoading()
            is DataHolder.Fail -> {
                if (withLoading) callback.hideLoading()
                if (!suppressError && reportError) callback.onError(holder.e)
            }
            is DataHolder.Success -> {
                if (withLoading) callback.hideLoading()
                // A null count, a missing menu or no badge item found skips the update, so the
                // badge keeps its previous quantity.
                holder.data?.let { remoteCount ->
                    this.fragment.menu?.let { itemCartBadge ->
                        itemCartBadge.findBadgeMenuItem()?.let {
                            // The click listener is set again on each successful update, before
                            // the quantity is written.
                            it.setOnItemClickListener(
                                CartIconClickListener(fragment),
                            )
                            it.setItemQuantity(remoteCount)
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
