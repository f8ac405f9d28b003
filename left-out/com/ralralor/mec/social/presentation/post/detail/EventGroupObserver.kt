/*
 * Turns each Boolean DataHolder state into screen feedback: Loading shows the progress indicators,
 * Fail hides them and may report the error, and Success hides them and records trackEventGroup
 * with the post id and source from the fragment's view model.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setProgressVisible
import com.ralralor.core.presentation.extensions.showProgress

class EventGroupObserver(
    private val view: View?,
    private val activity: b_2?,
    private val controlsLoading: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: SocialPostDetailFragment
) : Observer<DataHolder<Boolean>> {

    override fun onChanged(holder: DataHolder<Boolean>) {
        // Set for every state, so Fail and Success switch both indicators off, and a null view or
        // activity skips only its own indicator.
        view?.setProgressVisible(holder is DataHolder.Loading)
        activity?.showProgress(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> {
                // controlsLoading gates this showLoading and both hideLoading calls alike.
                if (controlsLoading) loadingController.showLoading()
                holder.data
            }

            is DataHolder.Fail -> {
                // ✅ Oculta loading
                if (controlsLoading) loadingController.hideLoading()

                // An error appears only when silent is false and showError is true.
                if (!silent && showError) {
                    loadingController.showError(holder.e)
                }

                holder.e
            }

            is DataHolder.Success -> {
                // ✅ Oculta loading
                if (controlsLoading) loadingController.hideLoading()

                val result = holder.data
                fragment.events.trackEventGroup(
                    fragment.viewModel.postId(),
                    fragment.viewModel.postSource()
                )
            }
        }
    }
}
