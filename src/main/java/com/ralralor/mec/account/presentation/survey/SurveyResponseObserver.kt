package com.ralralor.mec.account.presentation.survey

import android.view.View
import androidx.lifecycle.Observer
import base.LoadingCallback
import com.ralralor.core.domain.model.account.SurveyResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.showHolder
import com.ralralor.core.presentation.extensions.showOnSuccess

/**
 * Shows survey load state and, on success, passes the questions to the view model.
 */
internal class SurveyResponseObserver(
        private val view: View?,
        private val showLoadingState: Boolean,
        private val loadingCallback: LoadingCallback,
        private val silent: Boolean = false,
        private val showErrors: Boolean = true,
        private val fragment: SurveyFragment
) : Observer<DataHolder<SurveyResponse>> {

    override fun onChanged(it: DataHolder<SurveyResponse>?) {
        // A null holder matches none of the branches below and is still passed to both view
        // helpers.
        view?.showHolder(it)

        // Loading State
        if (it is DataHolder.Loading) {
            if (showLoadingState) {
                loadingCallback.showLoading()
            }
        }
        // Error State
        else if (it is DataHolder.Fail) {
            if (showLoadingState) {
                loadingCallback.hideLoading()
            }

            // Errors are reported only when the observer is neither silent nor told to hide
            // errors.
            if (!silent && showErrors) {
                loadingCallback.onError2(it.e)
            }
        }
        // Data State
        else if (it is DataHolder.Success) {
            if (showLoadingState) {
                loadingCallback.hideLoading()
            }
        }

        // Runs for every state, so the survey layout follows each holder change.
        fragment.binding.linearLayoutSurvey.showOnSuccess(it)

        if (it is DataHolder.Success) {
            it.data?.questions?.let {
                // An empty or missing question list leaves the view model's questions as they
                // were.
                if (it.isNotEmpty()) {
                    fragment.viewModel.setQuestions(it)
                    fragment.viewModel.showQuestions()
                }
            }
        }
    }
}
