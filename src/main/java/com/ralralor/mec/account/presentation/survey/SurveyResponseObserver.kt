/*
 * Turns DataHolder updates into view changes for two survey steps, chosen by whether a
 * SurveyFragment was passed. When the survey loads, it passes the state to a progress view and the
 * survey layout. On a non-empty Success, it stores the questions and asks the view model to show
 * them. When answers are saved, only the progress view and the LoadingCallback react, and then the
 * callback runs. SocialChannelsObserver sizes its pager from the questions stored here.
 */
package com.ralralor.mec.account.presentation.survey

import android.view.View
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.domain.model.account.SaveSurveyResponse
import com.ralralor.core.domain.model.account.SurveyResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.bindLoading as showHolder
import com.ralralor.core.presentation.extensions.bindLoading as toggleLoading
import com.ralralor.core.presentation.extensions.bindContent as showOnSuccess

/**
 * Shows survey load state and, on success, passes the questions to the view model (for
 * [SurveyFragment]); or reports survey save states to a progress view and a LoadingCallback, and runs
 * onSuccess only on Success, only after the loading and error handling (for a question page).
 */
internal class SurveyResponseObserver<T> private constructor(
        private val view: View?,
        private val showLoadingState: Boolean,
        private val loadingCallback: LoadingCallback,
        private val silent: Boolean,
        private val showErrors: Boolean,
        private val fragment: SurveyFragment?,
        private val onSuccess: (() -> Unit)?
) : Observer<DataHolder<T>> {

    /** The survey's questions loaded. */
    constructor(
            view: View?,
            showLoadingState: Boolean,
            loadingCallback: LoadingCallback,
            silent: Boolean = false,
            showErrors: Boolean = true,
            fragment: SurveyFragment
    ) : this(view, showLoadingState, loadingCallback, silent, showErrors, fragment, null)

    /** The answers saved. */
    constructor(
            view: View?,
            showProgress: Boolean,
            adapter: LoadingCallback,
            silently: Boolean,
            showError: Boolean,
            onSuccess: () -> Unit
    ) : this(view, showProgress, adapter, silently, showError, null, onSuccess)

    /**
     * Only the questions constructor sets fragment, so a null fragment means the save path. Both
     * casts are unchecked and rely on the element type of the LiveData.
     */
    override fun onChanged(it: DataHolder<T>) {
        if (fragment != null) onSurveyChanged(it as DataHolder<SurveyResponse>?, fragment) else onSaveChanged(it as DataHolder<SaveSurveyResponse>?)
    }

    private fun onSurveyChanged(it: DataHolder<SurveyResponse>?, fragment: SurveyFragment) {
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

            // Failures go to onError2 here, while the save path uses showError.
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

        // The layout is given the holder on every state, not only Success, before the questions
        // are handled.
        fragment.binding.linearLayoutSurvey.showOnSuccess(it)

        if (it is DataHolder.Success) {
            // A null response, null questions or an empty list stores nothing and shows nothing.
            it.data?.questions?.let {
                if (it.isNotEmpty()) {
                    // setQuestions runs before showQuestions, so the questions are already in the
                    // view model when they are shown.
                    fragment.viewModel.setQuestions(it)
                    fragment.viewModel.showQuestions()
                }
            }
        }
    }

    /**
     * The save holder is not bound to any content view; only the progress view and the callback
     * react to it.
     */
    private fun onSaveChanged(response: DataHolder<SaveSurveyResponse>?) {
        view?.toggleLoading(response)
        when (response) {
            is DataHolder.Loading -> {
                if (showLoadingState) loadingCallback.showLoading()
            }
            is DataHolder.Success -> {
                if (showLoadingState) loadingCallback.hideLoading()
            }
            is DataHolder.Fail -> {
                if (showLoadingState) loadingCallback.hideLoading()
                if (!silent && showErrors) {
                    loadingCallback.showError(response.e)
                }
            }
            else -> {}
        }

        when(response){
            is DataHolder.Success ->{
                onSuccess?.invoke()
            }
            else -> {}
        }
    }
}
