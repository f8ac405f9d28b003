/*
 * Applies a loaded platform selection. On success, the item is stored in the view model and its
 * name becomes the fragment title. Loading and failure follow the shared pattern: the loading flag
 * is mirrored onto the view and actionBar, and the loading controller is driven only when
 * showLoading is set.
 */
package com.ralralor.mec.account.presentation.account.linkgame.connectgame

import ui.LoadingController
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setProgress

class SelectedPlatformObserver(
    private val view: View?,
    private val actionBar: b_2?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val skipError: Boolean,
    private val showError: Boolean,
    private val fragment: NoApiLinkedGameFragment
) : Observer<DataHolder<PlatformResult.PlatformResultItem>> {
    override fun onChanged(holder: DataHolder<PlatformResult.PlatformResultItem>?) {
        // A null holder sets both indicators to not loading and reaches no branch.
        view?.setLoading(holder is DataHolder.Loading)

        actionBar?.setProgress(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> {
                if (showLoading) loadingController.showLoading()
                holder.data
            }

            is DataHolder.Fail -> {
                if (showLoading) loadingController.hideLoading()
                if (!skipError && showError) loadingController.showError(holder.e)
                holder.e
            }

            is DataHolder.Success -> {
                if (showLoading) loadingController.hideLoading()
                val data = holder.data
                // The item is passed to the view model even when null, with no let guard. In that
                // case the title also receives a null name.
                NoApiLinkedGameFragment.getViewModelStatic(fragment).setSelectedPlatform(data)
                NoApiLinkedGameFragment.setTitle(fragment, data?.name)
            }
        }
    }
}
