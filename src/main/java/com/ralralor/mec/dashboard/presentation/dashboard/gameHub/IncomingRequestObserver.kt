/*
 * Turns DataHolder updates for incoming requests into progress visibility on an optional view and
 * dialog, optional loading and error calls on a controller, and a success callback.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.gameHub

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import loading.LoadingCallback as LoadingController
import com.ralralor.core.domain.model.playmate.IncomingRequestResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisible
import com.ralralor.core.presentation.extensions.setVisible

internal class IncomingRequestObserver(
    val view: View? = null,
    val dialog: AlertDialog? = null,
    val showLoading: Boolean = false,
    val controller: LoadingController,
    val isSilent: Boolean = false,
    val showErrors: Boolean = true,
    val onSuccess: (List<IncomingRequestResponse>?) -> Unit
) :
    Observer<DataHolder<List<IncomingRequestResponse>>> {
    /**
     * The view and the dialog progress are visible only while the holder is Loading and are hidden
     * for every other state. The controller's loading is shown or hidden only when showLoading is
     * set. Errors are reported unless isSilent is true or showErrors is false. onSuccess receives
     * the data, which may be null.
     */
    override fun onChanged(t: DataHolder<List<IncomingRequestResponse>>) {
        view?.setVisible(t is DataHolder.Loading)
        dialog?.setProgressVisible(t is DataHolder.Loading)
        if (t is DataHolder.Loading) {
            if (showLoading) {
                controller.showLoading()
            }
            t.data
        } else if (t is DataHolder.Fail) {
            if (showLoading) {
                controller.hideLoading()
            }
            if (!isSilent && showErrors) {
                controller.showError(t.e)
            }
            t.e
        } else if (t is DataHolder.Success) {
            if (showLoading) {
                controller.hideLoading()
            }
            onSuccess(t.data)
        }
    }
}
