/*
 * Handles the states of a remove-reaction request for SocialPostDetailFragment the same way the
 * add path does, except that Success ends in onReactionRemoved. The broadcast and the refresh run
 * before the event, and all three read feedId from the fragment's view model at that moment, not
 * from the response.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.content.Intent
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.social.SocialLikeTemp
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setProgress
import com.ralralor.core.presentation.extensions.toggleLoading

internal class ReactionRemoveObserver(
    private val view: View?,
    private val activity: b_2?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val errorHandled: Boolean,
    private val showErrors: Boolean,
    private val fragment: SocialPostDetailFragment,
) : Observer<DataHolder<SocialLikeTemp>> {
    override fun onChanged(holder: DataHolder<SocialLikeTemp>) {
        view?.toggleLoading(holder is DataHolder.Loading)
        activity?.setProgress(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> if (showLoading) loadingController.showLoading()
            is DataHolder.Fail -> {
                // The overlay is hidden on failure just when showLoading asked for it to be shown,
                // which keeps the show and hide calls paired.
                if (showLoading) loadingController.hideLoading()
                if (!errorHandled && showErrors) {
                    loadingController.showError(holder.e)
                }
            }
            is DataHolder.Success -> {
                if (showLoading) loadingController.hideLoading()
                holder.data.let {
                    // The broadcast carries the channel code and the feed id as extras.
                    // requireActivity throws IllegalStateException if the fragment is detached
                    // when Success arrives.
                    fragment.requireActivity()
                        .sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_REACTION_CHANGE").apply {
                            putExtra("channelCode", fragment.channelCode)
                            putExtra("feedId", fragment.viewModel.feedId)
                        }
                        )
                    fragment.viewModel.refreshReaction()
                    fragment.events.onReactionRemoved(fragment.viewModel.feedId)
                }
            }
        }
    }
}
