/*
 * Reacts to Boolean DataHolder states of a repost: Loading shows progress, Fail hides it and may
 * show the error, and Success hides it, toasts the repost success message and tracks the repost
 * with the post id alone.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setProgressVisible
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.presentation.extensions.showToast
import resources.StringResIds

class RepostObserver(
    private val view: View?,
    private val activity: b_2?,
    private val controlsLoading: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: SocialPostDetailFragment
) : Observer<DataHolder<Boolean>> {

    override fun onChanged(holder: DataHolder<Boolean>) {
        // Evaluated on every state, so the indicators drop as soon as Fail or Success arrives.
        view?.setProgressVisible(holder is DataHolder.Loading)
        activity?.showProgress(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> {
                if (controlsLoading) loadingController.showLoading()
                holder.data
            }

            is DataHolder.Fail -> {
                if (controlsLoading) loadingController.hideLoading()

                // Example: silent=false with showError=true shows the error, and either flag the
                // other way keeps it quiet.
                if (!silent && showError) {
                    loadingController.showError(holder.e)
                }

                holder.e
            }

            is DataHolder.Success -> {
                if (controlsLoading) loadingController.hideLoading()
                val result = holder.data
                // requireContext throws IllegalStateException if the fragment is detached when
                // Success arrives, and trackRepost below would then not run.
                fragment.requireContext().showToast(
                    fragment.getString(StringResIds.social_success_message_repost)
                )
                fragment.events.trackRepost(
                    fragment.viewModel.postId()
                )
            }
        }
    }
}
