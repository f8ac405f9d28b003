/*
 * Turns DataHolder updates into view changes for two survey screens, chosen by which fragment the
 * observer was built with. For the channel list, it passes the state to a progress view and the
 * survey layout. On a non-empty Success, it stores the channels in the shared view model and
 * rebuilds the question pager. For a save, it toggles the channel scroll view and then runs the
 * caller's callback. The pager build reads questions() from the view model, so
 * SurveyResponseObserver must have stored the questions first.
 */
package com.ralralor.mec.account.presentation.survey

import android.view.View
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.bindLoading as showHolder
import com.ralralor.core.presentation.extensions.bindLoading as toggleLoading
import com.ralralor.core.presentation.extensions.bindContent as showOnSuccess
import com.ralralor.core.presentation.extensions.bindContent as toggleContent

/**
 * On a non-empty channel list, stores the channels and builds the question pager (for
 * [SurveyFragment]); or reports channel save states to a progress view and a LoadingCallback, switches
 * the page's channel content and runs onSuccess only on Success (for [SurveySocialChannelsFragment]).
 */
internal class SocialChannelsObserver<T> private constructor(
        private val view: View?,
        private val showLoadingState: Boolean,
        private val loadingCallback: LoadingCallback,
        private val silent: Boolean,
        private val showErrors: Boolean,
        private val fragment: SurveyFragment?,
        private val channelsFragment: SurveySocialChannelsFragment?,
        private val onSuccess: (() -> Unit)?
) : Observer<DataHolder<T>> {

    /** The channels to follow loaded. */
    constructor(
            view: View?,
            showLoadingState: Boolean,
            loadingCallback: LoadingCallback,
            silent: Boolean = false,
            showErrors: Boolean = true,
            fragment: SurveyFragment
    ) : this(view, showLoadingState, loadingCallback, silent, showErrors, fragment, null, null)

    /** The chosen channels followed. */
    constructor(
            view: View?,
            showProgress: Boolean,
            adapter: LoadingCallback,
            silently: Boolean,
            showError: Boolean,
            fragment: SurveySocialChannelsFragment,
            onSuccess: () -> Unit
    ) : this(view, showProgress, adapter, silently, showError, null, fragment, onSuccess)

    /**
     * Each public constructor sets exactly one of fragment and channelsFragment, so the null check
     * picks the path and the !! cannot fail. The cast to a channel list is unchecked and relies on
     * the element type of the caller's LiveData.
     */
    override fun onChanged(it: DataHolder<T>) {
        if (fragment != null) onChannelsChanged(it as DataHolder<List<SocialChannel>>?, fragment) else onSaveChanged(it, channelsFragment!!)
    }

    private fun onChannelsChanged(it: DataHolder<List<SocialChannel>>?, fragment: SurveyFragment) {
        // The progress view is given the holder on every update, whatever the value of
        // showLoadingState.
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

            // With the defaults of the channels constructor (silent false, showErrors true), every
            // failure is reported through onError2.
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
        fragment.binding.linearLayoutSurvey.showOnSuccess(it)

        if (it is DataHolder.Success) {
            it.data?.let {
                if (it.isNotEmpty()) {
                    // Channels go to the view model before the adapter is built; a null or empty
                    // list leaves the pager as it was.
                    fragment.viewModel.setSocialChannels(it)

                    fragment.binding.viewPagerSurvey.adapter =
                            SurveyPagerAdapter(
                                    fragment.viewModel.questions()!!.size,
                                    fragment.childFragmentManager
                            )

                    // Keeping as many offscreen pages as there are questions keeps every page
                    // alive; with 4 questions, up to 4 pages are kept on each side of the current
                    // one.
                    fragment.binding.viewPagerSurvey.offscreenPageLimit =
                            fragment.viewModel.questions()?.size!!
                    // Attached after the adapter is set so the dots follow the new pager content.
                    fragment.binding.dotsIndicator.setViewPager(fragment.binding.viewPagerSurvey)
                }
            }
        }
    }

    private fun onSaveChanged(response: DataHolder<T>?, fragment: SurveySocialChannelsFragment) {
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

        // Channel content follows the holder before onSuccess runs, so the callback sees the
        // updated view.
        fragment.binding.nestedScrollViewChannels.toggleContent(response)

        when(response){
            is DataHolder.Success ->{
                onSuccess?.invoke()
            }
            else -> {}
        }
    }
}
