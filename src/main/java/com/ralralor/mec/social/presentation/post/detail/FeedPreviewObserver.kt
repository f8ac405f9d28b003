/*
 * Consumes DataHolder<SocialFeedPreview> states: Loading toggles the progress indicators and
 * optionally the loading controller, Fail hides them and may report the error, and Success copies
 * two preview fields into the fragment.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.domain.model.social.SocialFeedPreview
import com.ralralor.core.model.DataHolder

class FeedPreviewObserver(
    private val view: View?,
    private val activity: AppCompatActivity?,
    private val controlsLoading: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: SocialPostDetailFragment
) : Observer<DataHolder<SocialFeedPreview>> {

    override fun onChanged(holder: DataHolder<SocialFeedPreview>) {
        // Runs for all states, so Fail and Success turn the indicators off.
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        activity?.showProgress(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> {
                if (controlsLoading) loadingController.showLoading()
                holder.data
            }

            is DataHolder.Fail -> {
                if (controlsLoading) loadingController.hideLoading()

                // The error is shown only for silent=false and showError=true.
                if (!silent && showError) {
                    loadingController.showError(holder.e)
                }

                holder.e
            }

            is DataHolder.Success -> {
                if (controlsLoading) loadingController.hideLoading()
                val data = holder.data
                // A null preview leaves feedPostId and feedType at whatever they held before.
                if (data != null) {
                    // Stored as given: url goes into feedPostId and title into feedType, with no
                    // check for blank values.
                    fragment.feedPostId = data.url
                    fragment.feedType = data.title
                }
            }
        }
    }
}
