/*
 * Drives the UI through the DataHolder states of a comment deletion. The optional root view and
 * activity show progress only while Loading, and the LoadingController follows the same states
 * when automatic loading is enabled. On success it shows a confirmation toast and then broadcasts
 * an intent carrying the channel code and feed id, so receivers registered for that action can
 * react to the removal.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.mec.R.string as StringResIds

/**
 * Observer for handling UI state changes during comment deletion.
 */
class DeleteCommentObserver(
    private val rootView: View?,
    private val activity: AppCompatActivity?,
    private val autoShowHideLoadingOnStatusLoading: Boolean,
    private val loadingView: LoadingController,
    private val hideShowErrorOnStatusError: Boolean,
    private val showErrorView: Boolean,
    private val fragment: SocialPostDetailFragment
) : Observer<DataHolder<out Boolean>> {

    override fun onChanged(holder: DataHolder<out Boolean>) {
        // Set on every state, so any non-Loading state clears the progress shown during Loading.
        if (rootView != null) rootView.setLoadingVisibility(holder is DataHolder.Loading)
        if (activity != null) activity.showProgress(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> {
                if (autoShowHideLoadingOnStatusLoading) loadingView.showLoading()
            }
            is DataHolder.Fail -> {
                val error = holder.e
                if (autoShowHideLoadingOnStatusLoading) loadingView.hideLoading()
                // An error is shown only when hideShowErrorOnStatusError is false and
                // showErrorView is true.
                if (!hideShowErrorOnStatusError && showErrorView) loadingView.showError(error)
            }
            is DataHolder.Success -> {
                if (autoShowHideLoadingOnStatusLoading) loadingView.hideLoading()

                // requireContext and requireActivity throw if the fragment is detached when
                // Success arrives; no null check guards them here.
                fragment.requireContext().showToast(
                    fragment.getString(StringResIds.successDeleteComment)
                )

                // The channel code and feed id are read from the fragment and its view model at
                // send time, after the toast has been requested.
                fragment.requireActivity().sendBroadcast(
                    Intent("com.ralralor.core.presentation.BROADCAST_COMMENT_REMOVE")
                        .apply {
                            putExtra("channelCode", fragment.channelCode)
                            putExtra("feedId", fragment.viewModel.getFeedId())
                        }
                )
            }
        }
    }
}
