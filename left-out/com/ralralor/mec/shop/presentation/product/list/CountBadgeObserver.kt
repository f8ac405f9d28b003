/*
 * Observes an integer count wrapped in DataHolder and reflects it on the product list screen.
 * Indicators on the view and dialog are set first, then the loading and error callbacks fire
 * according to the flags. On Success, a non-null count is written to the toolbar's count badge,
 * whose click is bound to ViewOpenedAction.
 */
package com.ralralor.mec.shop.presentation.product.list

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import loading.LoadingCallback
import menu.findCountBadge

internal class CountBadgeObserver(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val notifyLoading: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val reportErrors: Boolean,
    private val fragment: ProductListFragment,
) : Observer<DataHolder<out Int?>?> {
    override fun onChanged(data: DataHolder<out Int?>?) {
        view?.setLoadingVisibility(data is DataHolder.Loading)
        dialog?.setLoading(data is DataHolder.Loading)

        when (data) {
            is DataHolder.Loading -> {
                if (notifyLoading) {
                    callback.showLoading()
                }
                data.data?.let { _ -> }
            }

            is DataHolder.Fail -> {
                if (notifyLoading) {
                    callback.hideLoading()
                }
                // An error reaches the callback only when suppressError is false and reportErrors
                // is true.
                if (!suppressError && reportErrors) {
                    callback.onError(data.e)
                }
                data.e?.let { _ -> }
            }

            is DataHolder.Success -> {
                if (notifyLoading) {
                    callback.hideLoading()
                }
                // A null count, a missing toolbar menu or no count badge leaves the badge as it
                // was; the listener is rebound for every non-null count.
                val count = data.data
                count?.let {
                    fragment.toolbarMenu
                        ?.findCountBadge()
                        ?.let { badge ->
                            badge.setOnItemClickListener(ViewOpenedAction(fragment))
                            badge.setItemQuantity(it)
                        }
                }
            }

            else -> {}
        }
    }
}
