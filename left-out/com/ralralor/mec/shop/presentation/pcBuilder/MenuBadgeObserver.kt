/*
 * Reacts to a stream of counts wrapped in DataHolder. Each state toggles the loading indicators,
 * and failures are reported through the callback. On success the count is shown on the badge menu
 * item, and a click on that item refreshes the customization.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.view.Menu
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import badge.MenuBadgeUtils
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import com.ralralor.core.presentation.view.menuitem.BadgeMenuItem
import loading.LoadingCallback

class MenuBadgeObserver(
    private val view: View?,
    private val progress: AlertDialog?,
    private val isLoadingEnabled: Boolean,
    private val callback: LoadingCallback,
    private val ignoreError: Boolean,
    private val isErrorEnabled: Boolean,
    private val fragment: PcBuilderCustomizationFragment
) : Observer<DataHolder<out Int?>> {
    override fun onChanged(dataHolder: DataHolder<out Int?>) {
        // The view and progress dialog are visible only during Loading, so Fail and Success both
        // hide them.
        if (view != null) {
            view.setLoadingVisibility(dataHolder is DataHolder.Loading)
        }
        if (progress != null) {
            progress.setProgressVisibility(dataHolder is DataHolder.Loading)
        }
        if (dataHolder is DataHolder.Loading) {
            if (isLoadingEnabled) {
                callback.showLoading()
            }
            dataHolder.data
        } else if (dataHolder is DataHolder.Fail) {
            if (isLoadingEnabled) {
                callback.hideLoading()
            }
            // Errors are passed on only when ignoreError is false and isErrorEnabled is true.
            if (!ignoreError && isErrorEnabled) {
                callback.onError(dataHolder.e)
            }
            dataHolder.e
        } else if (dataHolder is DataHolder.Success) {
            if (isLoadingEnabled) {
                callback.hideLoading()
            }
            val data: Int? = dataHolder.data
            // A null count, a missing menu or a missing badge item leaves the badge as it was.
            if (data != null) {
                val dataInt: Int = data
                val menu: Menu? = fragment.menu
                if (menu != null) {
                    val menuItem: BadgeMenuItem? = MenuBadgeUtils.findBadgeItem(menu)
                    if (menuItem != null) {
                        // Every success installs a fresh RefreshAction, replacing any earlier
                        // click listener.
                        menuItem.onItemClickListener = RefreshAction(fragment)
                        menuItem.setItemQuantity(dataInt)
                    }
                }
            }
        }
    }
}
