/*
 * Handles Boolean DataHolder states: Loading toggles progress, Fail hides it and may report the
 * error, and Success submits a comment from the dialog for the fragment's feedChannelId.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility as setProgressVisible
import com.ralralor.core.presentation.extensions.showProgress

class ShareLinkObserver(
    private val view: View?,
    private val activity: AppCompatActivity?,
    private val controlsLoading: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: SocialPostDetailFragment
) : Observer<DataHolder<Boolean>> {

    override fun onChanged(holder: DataHolder<Boolean>) {
        // setProgressVisible here is setLoadingVisibility under an import alias, and it runs for
        // every state.
        view?.setProgressVisible(holder is DataHolder.Loading)
        activity?.showProgress(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> {
                if (controlsLoading) loadingController.showLoading()
                holder.data
            }

            is DataHolder.Fail -> {
                if (controlsLoading) loadingController.hideLoading()

                if (!silent && showError) {
                    loadingController.showError(holder.e)
                }

                holder.e
            }

            is DataHolder.Success -> {
                if (controlsLoading) loadingController.hideLoading()
                val result = holder.data
                // feedChannelId must be set before Success arrives, because the !! throws
                // NullPointerException when it is null; the Boolean payload is not checked.
                fragment.submitCommentFromDialog(fragment.feedChannelId!!)
            }
        }
    }
}
