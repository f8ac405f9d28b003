/*
 * Reacts to each DataHolder state of a comment deletion by switching loading indicators, and on
 * success shows a confirmation toast. The root view and the activity, when present, show progress
 * exactly while the state is Loading. The LoadingController is driven only when
 * autoShowHideLoadingOnStatusLoading is set, and errors reach it only under the two error flags.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.showProgress as setActivityLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility as setViewLoading
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.mec.R.string as StringResIds

/**
 * Observer for comment deletion. It controls the UI state while the deletion is in progress
 * and shows a confirmation toast when it succeeds.
 */
class CommentDeleteObserver (
        private val rootView: View?,
        private val activity: AppCompatActivity?,
        private val autoShowHideLoadingOnStatusLoading: Boolean,
        private val loadingView: LoadingController,
        private val hideShowErrorOnStatusError: Boolean,
        private val showErrorView: Boolean,
        private val fragment: SocialPostDetailFragment
) : Observer<DataHolder<out Boolean>> {

    override fun onChanged(data: DataHolder<out Boolean>) {
        // Both optional indicators are set on every state, so a Fail or Success turns off what an
        // earlier Loading turned on.
        if (rootView != null)
            rootView.setViewLoading(data is DataHolder.Loading<*>)
        if (activity != null)
            activity.setActivityLoading(data is DataHolder.Loading<*>)

        when (data) {
            is DataHolder.Loading -> {
                if (autoShowHideLoadingOnStatusLoading)
                    loadingView.showLoading()
            }
            is DataHolder.Fail -> {
                if (autoShowHideLoadingOnStatusLoading)
                    loadingView.hideLoading()
                // Example: hideShowErrorOnStatusError false with showErrorView true shows the
                // error; every other combination of the two flags leaves it hidden.
                if (!hideShowErrorOnStatusError && showErrorView)
                    loadingView.showError(data.e)
            }
            is DataHolder.Success -> {
                if (autoShowHideLoadingOnStatusLoading)
                    loadingView.hideLoading()
                // A fragment not attached to a context has a null context, and then the toast,
                // including the getString call, is skipped instead of failing.
                fragment.context?.let {
                    it.showToast(fragment.getString(StringResIds.successDeleteComment))
                }
            }
        }
    }
}
