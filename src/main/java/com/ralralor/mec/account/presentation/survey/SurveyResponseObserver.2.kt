package com.ralralor.mec.account.presentation.survey

import android.view.View

import androidx.lifecycle.Observer

import loading.LoadingCallback

import com.ralralor.core.domain.model.account.SaveSurveyResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.toggleLoading

/**
 * Reports survey save states to a progress view and a LoadingCallback. onSuccess runs only on
 * Success, and only after the loading and error handling.
 */
internal class SurveyResponseObserver(
    private val view: View?,
    private val showProgress: Boolean,
    private val adapter: LoadingCallback,
    private val silently: Boolean,
    private val showError: Boolean,
    private val onSuccess: () -> Unit
) : Observer<DataHolder<SaveSurveyResponse>> {

    override fun onChanged(response: DataHolder<SaveSurveyResponse>?) {
        // The view is toggled for every state, including null, whatever showProgress says.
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
                // Errors are shown only when not silent and showError is set.
                if (!silently && showError) {
                    adapter.showError(response.e)
                }
            }
            else -> {}
        }

        when(response){
            is DataHolder.Success ->{
                onSuccess()
            }
            else -> {}
        }
    }
}
