package com.ralralor.mec.account.presentation.survey

import android.view.View
import androidx.lifecycle.Observer
import base.LoadingCallback
import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.showHolder
import com.ralralor.core.presentation.extensions.showOnSuccess

/**
 * On a non-empty channel list, stores the channels and builds the question pager.
 */
internal class SocialChannelsObserver(
        private val view: View?,
        private val showLoadingState: Boolean,
        private val loadingCallback: LoadingCallback,
        private val silent: Boolean = false,
        private val showErrors: Boolean = true,
        private val fragment: SurveyFragment
) : Observer<DataHolder<List<SocialChannel>>> {

    override fun onChanged(it: DataHolder<List<SocialChannel>>?) {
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
            it.data?.let {
                // An empty list leaves the channels unset and no pager adapter is created.
                if (it.isNotEmpty()) {
                    fragment.viewModel.setSocialChannels(it)

                    // One page per question, so the questions must already be set here or the !!
                    // throws.
                    fragment.binding.viewPagerSurvey.adapter =
                            SurveyPagerAdapter(
                                    fragment.viewModel.questions()!!.size,
                                    fragment.childFragmentManager
                            )

                    // Equal to the question count, so every question page stays created while the
                    // pager shows any one of them.
                    fragment.binding.viewPagerSurvey.offscreenPageLimit =
                            fragment.viewModel.questions()?.size!!
                    fragment.binding.dotsIndicator.setViewPager(fragment.binding.viewPagerSurvey)
                }
            }
        }
    }
}
