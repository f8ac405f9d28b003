/*
 * Reflects a profile photo upload on the account screen. Every state toggles the loading
 * indicators, and the user photo view shimmers while the upload is Loading and stops on Fail or
 * Success. On Success, the URL of the first returned file, if there is one, is loaded into the
 * photo view as a circle-cropped image. Otherwise the same request is made with an empty string
 * and the view model's pending upload is cleared. In both cases the leaderboard navigator is told
 * the profile was updated, and analytics is identified again with the current session token and
 * user.
 */
package com.ralralor.mec.account.presentation.account

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.aup.UploadFileResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.model.Handshake
import com.ralralor.core.presentation.analytics.Analytics
import com.ralralor.core.presentation.extensions.glideWith
import com.ralralor.core.presentation.extensions.hideShimmer
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.setActivityLoading
import com.ralralor.core.presentation.extensions.setLoadingVisible
import com.ralralor.core.presentation.extensions.showShimmer
import images.ImageTransforms
import loading.LoadingController

class PhotoUploadObserver(
    private val view: View?,
    private val activity: b_2?,
    private val showProgress: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showErrors: Boolean,
    private val fragment: AccountFragment,
    extraFragment: AccountFragment,
    otherFragment: AccountFragment
) : Observer<DataHolder<UploadFileResponse?>?> {
    override fun onChanged(t: DataHolder<UploadFileResponse?>?) {
        view?.setLoadingVisible(t is DataHolder.Loading)
        activity?.setActivityLoading(t is DataHolder.Loading)
        when (t) {
            is DataHolder.Loading -> {
                if (showProgress) loadingController.showLoading()
                t.data
                // The shimmer starts only here and stops in both the Fail and Success branches, so
                // every finished upload ends it.
                fragment.getContentBinding()?.imageViewUserPhoto?.showShimmer()
            }

            is DataHolder.Fail -> {
                if (showProgress) loadingController.hideLoading()
                if (!suppressError && showErrors) loadingController.showError(t.e)
                t.e
                fragment.getContentBinding()?.imageViewUserPhoto?.hideShimmer()
            }

            is DataHolder.Success -> {
                if (showProgress) loadingController.hideLoading()
                fragment.getContentBinding()?.imageViewUserPhoto?.hideShimmer()

                // This becomes true only when the response has a first entry with a non-null URL
                // and the binding has a photo view. For example, an empty list or a null binding
                // leaves it false.
                var glideRequested = false
                t.data?.getOrNull(0)?.url?.let { url ->
                    fragment.getContentBinding()?.imageViewUserPhoto?.run {
                        context.glideWith().loadUrl(url)
                            .f0(ImageTransforms.circle)
                            .circleCrop()
                            .into(this)
                        glideRequested = true
                    }
                }
                // No uploaded image was shown: load an empty path instead.
                if (!glideRequested) {
                    fragment.getContentBinding()?.imageViewUserPhoto?.run {
                        context.glideWith().loadUrl("")
                            .f0(ImageTransforms.circle)
                            .circleCrop()
                            .into(this)
                    }
                    // The pending upload is cleared only on this path. It is also cleared when the
                    // binding is gone and nothing could be loaded.
                    fragment.forwardViewModel().clearPendingUpload()
                }
                fragment.forwardLeaderboardNavigator().setProfileUpdated(true)

                // This runs after every Success, whichever image path was taken.
                Analytics.identify(Handshake(Session.provideToken(), Session.provideUser()))
            }
        }
    }

}
