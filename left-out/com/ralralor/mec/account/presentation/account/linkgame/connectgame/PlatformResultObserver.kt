/*
 * Receives platforms keyed by string. On success it stores them in the view model, then builds the
 * fragment's games image map from the same map and stores it. It then asks the view model to load
 * games for the current profile id. A failure only hides the loader and, depending on the flags,
 * shows the error.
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

class PlatformResultObserver(
    private val view: View?,
    private val actionBar: b_2?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val skipError: Boolean,
    private val showError: Boolean,
    private val fragment: NoApiLinkedGameFragment
) : Observer<DataHolder<Map<String, PlatformResult>>> {
    override fun onChanged(holder: DataHolder<Map<String, PlatformResult>>?) {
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
            }

            is DataHolder.Success -> {
                if (showLoading) loadingController.hideLoading()
                // A Success with a null map skips all three steps and leaves any earlier games and
                // image map untouched.
                holder.data?.let {
                    // setGames runs before loadGames, so the view model already holds the
                    // platforms when the game load starts.
                    NoApiLinkedGameFragment.getViewModelStatic(fragment).setGames(it)
                    NoApiLinkedGameFragment.setGamesImageMap(fragment, NoApiLinkedGameFragment.buildImageMap(fragment, it))
                    NoApiLinkedGameFragment.getViewModelStatic(fragment).loadGames(gamerId = NoApiLinkedGameFragment.getViewModelStatic(fragment).getProfileId())
                }
            }
        }
    }
}
