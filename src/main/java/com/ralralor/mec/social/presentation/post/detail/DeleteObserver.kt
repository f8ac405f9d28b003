/*
 * Reacts to the state of a delete-post request for SocialPostDetailFragment. Loading and Fail go
 * through the indicators, the LoadingController overlay and an optional error. Success confirms
 * the deletion with a toast, broadcasts a post-remove action with the feed id, raises
 * onPostDeleted and then navigates back.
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

internal class DeleteObserver(
    private val view: View?,
    private val activity: AppCompatActivity?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val errorHandled: Boolean,
    private val showErrors: Boolean,
    private val fragment: SocialPostDetailFragment,
) : Observer<DataHolder<Boolean>> {
    override fun onChanged(holder: DataHolder<Boolean>) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        activity?.showProgress(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> if (showLoading) loadingController.showLoading()
            is DataHolder.Fail -> {
                if (showLoading) loadingController.hideLoading()
                if (!errorHandled && showErrors) {
                    loadingController.showError(holder.e)
                }
            }
            is DataHolder.Success -> {
                if (showLoading) loadingController.hideLoading()
                holder.data.let {
                    // requireContext and requireActivity throw IllegalStateException if the
                    // fragment is detached, so the toast and the broadcast are placed before
                    // navigateBack.
                    fragment.requireContext().showToast(
                        fragment.getString(StringResIds.successMessageDeletePost),
                    )
                    fragment.requireActivity().sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_POST_REMOVE").apply {
                        // This feed id comes from getFeedId() on the view model. The Boolean
                        // result decides nothing here: a Success holding false still takes this
                        // path.
                        putExtra("feedId", fragment.viewModel.getFeedId())
                    }
                    )
                    fragment.events.onPostDeleted()
                    fragment.navigator.navigateBack()
                }
            }
        }
    }
}
