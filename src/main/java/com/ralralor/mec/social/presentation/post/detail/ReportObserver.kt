/*
 * Reacts to the state of a post-report request for SocialPostDetailFragment. Loading and Fail
 * update the indicators, the LoadingController overlay and the optional error message. Success
 * shows a confirmation dialog and then passes the reported item id to the fragment's
 * onPostReported event.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.domain.model.social.SocialPostReport
import com.ralralor.core.model.DataHolder
import dialog.DialogHelper
import com.ralralor.mec.R.string as StringResIds

internal class ReportObserver(
    private val view: View?,
    private val activity: AppCompatActivity?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val errorHandled: Boolean,
    private val showErrors: Boolean,
    private val fragment: SocialPostDetailFragment,
) : Observer<DataHolder<SocialPostReport>> {
    override fun onChanged(holder: DataHolder<SocialPostReport>) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        activity?.showProgress(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> if (showLoading) loadingController.showLoading()
            is DataHolder.Fail -> {
                if (showLoading) loadingController.hideLoading()
                if (!errorHandled && showErrors) {
                    // A failure skips both the dialog and the event.
                    loadingController.showError(holder.e)
                }
            }
            is DataHolder.Success -> {
                if (showLoading) loadingController.hideLoading()
                holder.data.let {
                    // The dialog gets its title, message and positive button label from string
                    // resources, and no negative label is passed.
                    DialogHelper.create(
                        fragment.requireContext(),
                        title = fragment.getString(StringResIds.reportTitle),
                        message = fragment.getString(StringResIds.messageReport),
                        positiveText = fragment.getString(StringResIds.confirmLabel),
                    ).show()
                    // The id is read with a safe call, so a Success carrying null data still
                    // raises the event, with null as the item id.
                    fragment.events.onPostReported(it?.itemId)
                }
            }
        }
    }
}
