/*
 * Handles Boolean DataHolder states for the message event: progress indicators follow Loading, a
 * Fail may surface its error, and a Success records trackEventMessage with the view model's post
 * id and post source.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setProgressVisible
import com.ralralor.core.presentation.extensions.showProgress

class EventMessageObserver(
    private val view: View?,
    private val activity: b_2?,
    private val controlsLoading: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: SocialPostDetailFragment
) : Observer<DataHolder<Boolean>> {

    override fun onChanged(holder: DataHolder<Boolean>) {
        view?.setProgressVisible(holder is DataHolder.Loading)
        activity?.showProgress(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> {
                // controlsLoading gates this showLoading and the hideLoading calls below, so with
                // it false the loading controller is never touched.
                if (controlsLoading) loadingController.showLoading()
                holder.data
            }

            is DataHolder.Fail -> {
                if (controlsLoading) loadingController.hideLoading()

                // With silent true or showError false, the failure passes without any message.
                if (!silent && showError) {
                    loadingController.showError(holder.e)
                }

                holder.e
            }

            is DataHolder.Success -> {
                if (controlsLoading) loadingController.hideLoading()
                val result = holder.data
                // Runs for any Success, whatever Boolean the holder carries.
                fragment.events.trackEventMessage(
                    fragment.viewModel.postId(),
                    fragment.viewModel.postSource()
                )
            }
        }
    }
}
