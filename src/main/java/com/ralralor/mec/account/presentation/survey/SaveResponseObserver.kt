/*
 * Handles each state of a survey save result. It toggles the loading state of the given view and
 * shows or hides the adapter's loading indicator when showProgress is set. Failures are reported
 * only when errors are neither silenced nor switched off. The fragment's channel scroll view is
 * toggled for every state, and onSuccess runs last, only for a Success.
 */
package com.ralralor.mec.account.presentation.survey

import android.view.View

import androidx.lifecycle.Observer

import loading.LoadingCallback

import com.ralralor.core.domain.model.account.SaveSurveyResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.bindContent as toggleContent
import com.ralralor.core.presentation.extensions.bindLoading as toggleLoading

internal class SaveResponseObserver(
    private val view: View?,
    private val showProgress: Boolean,
    private val adapter: LoadingCallback,
    private val silently: Boolean,
    private val showError: Boolean,
    private val fragment: SurveySocialChannelsFragment,
    private val onSuccess: () -> Unit
) : Observer<DataHolder<SaveSurveyResponse>> {

    override fun onChanged(response: DataHolder<SaveSurveyResponse>) {
        view?.toggleLoading(response)
        when (response) {
            is DataHolder.Loading -> {
                if (showProgress) adapter.showLoading()
            }
            is DataHolder.Success -> {
                if (showProgress) adapter.hideLoading()
            }
            is DataHolder.Fail -> {
                if (showProgress) adapter.hideLoading()
                // The error needs both flags: silently false and showError true; either one alone
                // suppresses it.
                if (!silently && showError) {
                    adapter.showError(response.e)
                }
            }
            else -> {}
        }

        // Runs for every state, including ones the first when ignores, so the channel list follows
        // loading, success and failure alike.
        fragment.binding.nestedScrollViewChannels.toggleContent(response)

        when(response){
            is DataHolder.Success ->{
                // Runs after the content toggle, so a success callback that navigates away comes
                // after the view update.
                onSuccess()
            }
            else -> {}
        }
    }
}
