/*
 * Applies the result of a platform lookup to the account screen. The result is a map from string
 * keys to PlatformResult values that may be null. Every state toggles the loading indicators, and
 * Loading and Fail drive the optional progress display and error reporting. Success builds the
 * connected games, game image URLs and platform items from the map, then passes the view model's
 * platforms to updatePlatforms.
 */
package com.ralralor.mec.account.presentation.account

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setActivityLoading
import com.ralralor.core.presentation.extensions.setLoadingVisible
import loading.LoadingController

class PlatformsObserver(
    private val view: View?,
    private val activity: b_2?,
    private val showProgress: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showErrors: Boolean,
    private val fragment: AccountFragment
) : Observer<DataHolder<Map<String, PlatformResult?>?>?> {
    override fun onChanged(t: DataHolder<Map<String, PlatformResult?>?>?) {
        view?.setLoadingVisible(t is DataHolder.Loading)
        activity?.setActivityLoading(t is DataHolder.Loading)
        when (t) {
            is DataHolder.Loading -> {
                if (showProgress) loadingController.showLoading()
                t.data
            }

            is DataHolder.Fail -> {
                if (showProgress) loadingController.hideLoading()
                if (!suppressError && showErrors) loadingController.showError(t.e)
                t.e
            }

            is DataHolder.Success -> {
                if (showProgress) loadingController.hideLoading()

                // A null map skips every update and leaves the earlier games, image URLs and
                // platform items in place. An empty map is still passed through.
                if (t.data != null) {
                    fragment.setConnectedGamesMap(fragment.forwardConnectedGamesMap(t.data!!))
                    fragment.setGameImageUrls(fragment.forwardImageUrlsMap(t.data!!))
                    fragment.forwardViewModel().setPlatformItems(fragment.forwardPlatformItemsMap(t.data!!))
                    // This runs last, so it receives what getPlatforms returns after the three
                    // setters above have run.
                    fragment.forwardViewModel().updatePlatforms(fragment.forwardViewModel().getPlatforms())
                }
            }
        }
    }

}
