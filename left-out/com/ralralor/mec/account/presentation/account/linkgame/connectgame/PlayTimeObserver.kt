/*
 * Turns a play time load into UI state. Loading toggles the view, the actionBar and the optional
 * loading controller. A failure hides the loader and may show the error. A success with a response
 * hands that response to the fragment's play time binding.
 */
package com.ralralor.mec.account.presentation.account.linkgame.connectgame

import ui.LoadingController
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.playmate.GetPlayTimeResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setProgress

class PlayTimeObserver(
    private val view: View?,
    private val actionBar: b_2?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val skipError: Boolean,
    private val showError: Boolean,
    private val fragment: NoApiLinkedGameFragment
) : Observer<DataHolder<GetPlayTimeResponse>> {
    override fun onChanged(holder: DataHolder<GetPlayTimeResponse>?) {
        view?.setLoading(holder is DataHolder.Loading)

        actionBar?.setProgress(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> {
                if (showLoading) loadingController.showLoading()
                holder.data
            }

            is DataHolder.Fail -> {
                if (showLoading) loadingController.hideLoading()
                // Both flags are checked, so skipError true or showError false keeps the error
                // hidden even though the loader is dismissed.
                if (!skipError && showError) loadingController.showError(holder.e)
                holder.e
            }

            is DataHolder.Success -> {
                if (showLoading) loadingController.hideLoading()
                // Null data on Success is ignored once the loader hides.
                holder.data?.let {
                    NoApiLinkedGameFragment.bindPlayTimeStatic(fragment, it)
                }
            }
        }
    }
}
