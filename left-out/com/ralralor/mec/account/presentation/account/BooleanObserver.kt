/*
 * Reacts to a Boolean DataHolder stream for the account screen. Each state toggles the view's
 * loading indicator and the progress dialog, and drives loadingController when showLoadingState is
 * set. On success it asks the fragment to start a chat. Failures reach showError only when
 * suppressError is false and showError is true.
 */
package com.ralralor.mec.account.presentation.account

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisible
import com.ralralor.core.presentation.extensions.showProgress
import loading.LoadingController

class BooleanObserver(
    private val view: View?,
    private val progressDialog: b_2?,
    private val showLoadingState: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: AccountFragment
) : Observer<DataHolder<Boolean>> {

    /**
     * Both visibility flags are set before the when, so every state other than Loading, including
     * Fail, hides the indicators.
     */
    override fun onChanged(it: DataHolder<Boolean>) {
        view?.setLoadingVisible(it is DataHolder.Loading)
        progressDialog?.showProgress(it is DataHolder.Loading)
        when (it) {
            is DataHolder.Loading -> {
                if (showLoadingState) loadingController.showLoading()
                val data = it.data
            }
            is DataHolder.Fail -> {
                if (showLoadingState) loadingController.hideLoading()
                if (!suppressError && showError) loadingController.showError(it.e)
                val error = it.e
            }
            is DataHolder.Success -> {
                if (showLoadingState) loadingController.hideLoading()
                val data = it.data
                // Runs on every Success whatever Boolean value it carries.
                fragment.forwardStartChat()
            }
        }
    }
}
