/*
 * Tracks the loading of report reasons and stores a successful, non-null list on the fragment,
 * where PostDotsActionHandler reads it when it builds a report sheet. Loading indicators on the
 * view and the activity follow the Loading state. The loading controller is used only when
 * showLoading is set, and errors are shown only when showError is set and suppressError is not.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.ReportReason

class ReportReasonsObserver(
    private val view: View?,
    private val activity: AppCompatActivity?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: SocialPostDetailFragment
) : Observer<DataHolder<List<ReportReason>>> {
    override fun onChanged(it: DataHolder<List<ReportReason>>) {
        view?.setLoadingVisibility(it is DataHolder.Loading)
        activity?.showProgress(it is DataHolder.Loading)
        when (it) {
            is DataHolder.Loading -> {
                if (showLoading)
                    loadingController.showLoading()
                val data = it.data
            }
            is DataHolder.Fail -> {
                if (showLoading)
                    loadingController.hideLoading()
                if (!suppressError && showError)
                    loadingController.showError(it.e)
                val data = it.e
            }
            is DataHolder.Success -> {
                if (showLoading)
                    loadingController.hideLoading()
                val data = it.data
                // A null success body leaves any earlier reasons on the fragment unchanged.
                if (data != null) {
                    // toMutableList copies the list, so later edits to the fragment's list do not
                    // touch the emitted data.
                    fragment.reportReasons = data.toMutableList()
                }
            }
        }
    }
}
