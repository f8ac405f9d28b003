/*
 * Turns play time load states into the account screen's play time text and animation. The optional
 * view and dialog progress show only while loading, and the loading controller follows when
 * enabled. Both failure and success ask the fragment for a PlayTimeState and apply its text
 * resource and animation resource. Unlike the profile observers, this one never touches the
 * swipe-to-refresh spinner.
 */
package com.ralralor.mec.account.presentation.account

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.playmate.GetPlayTimeResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.prepareAnimation
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.showProgress
import loading.LoadingController
import io.AccountBinding
import playtime.PlayTimeState

class PlayTimeObserver(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val showLoadingState: Boolean,
    private val loadingController: LoadingController,
    private val errorHandled: Boolean,
    private val showErrorDialog: Boolean,
    private val f: AccountFragment,
) : Observer<DataHolder<GetPlayTimeResponse?>?> {
    
    /**
     * A null response only hides the optional view and the dialog progress; no branch below runs.
     */
    override fun onChanged(response: DataHolder<GetPlayTimeResponse?>?) {
        if (view != null) {
            setVisible(view, response is DataHolder.Loading)
        }
        if (dialog != null) {
            dialog.showProgress(response is DataHolder.Loading)
        }

        if (response is DataHolder.Loading) {
            if (showLoadingState) {
                loadingController.show()
            }
            response.data
        } else if (response is DataHolder.Fail) {
            if (showLoadingState) {
                loadingController.hide()
            }
            // The error is shown only when errorHandled is false and showErrorDialog is true.
            if (errorHandled != true && showErrorDialog != false) {
                loadingController.showError(response.e)
            }
            response.e


            // Failure is treated as having no play time data, so the text and animation show
            // whatever state forwardPlayTime gives for null instead of staying unchanged.
            val playTimeState : PlayTimeState = f.forwardPlayTime(null)
            (f.binding as AccountBinding).playTimeText.text = f.f3().getString(playTimeState.textResId)
            val animationView = (f.binding as AccountBinding).playTimeAnimation
            // Both branches run the same order: set the animation resource, prepare it, then call
            // v().
            animationView.setAnimation(playTimeState.animationRes)
            animationView.prepareAnimation()
            animationView.v()

        } else if (response is DataHolder.Success) {
            if (showLoadingState) {
                loadingController.hide()
            }
            val data = response.data

            // A Success carrying null data takes the same path as a failure, because
            // forwardPlayTime gets null in both cases.
            val playTimeState = f.forwardPlayTime(data)
            (f.binding as AccountBinding).playTimeText.text = f.f3().getString(playTimeState.textResId)
            val animationView = (f.binding as AccountBinding).playTimeAnimation
            animationView.setAnimation(playTimeState.animationRes)
            animationView.prepareAnimation()
            animationView.v()

        }

    }
}
