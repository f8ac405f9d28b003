/*
 * Shows the survey. It hands its pager to the host activity for back handling, and it observes the
 * survey and the social channels from an activity-scoped view model. Survey loading starts from
 * onViewInitialized, while the observers are registered in onPostViewCreated.
 */
package com.ralralor.mec.account.presentation.survey

import com.ralralor.core.presentation.binding.DataBindingFragment
import xk.FragmentSurveyBinding as SurveyBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringIds
import viewmodel.SurveyViewModel

class SurveyFragment :
        DataBindingFragment<SurveyBinding>(LayoutIds.fragment_survey) {
    override val contentTitleRes = StringIds.surveyTitle

    /**
     * Activity-scoped, so every fragment in the same activity that asks for it through
     * activityViewModel gets this one instance.
     */
    internal val viewModel by activityViewModel<SurveyViewModel>()

    companion object Factory {
        fun create(): SurveyFragment {
            return SurveyFragment()
        }
    }

    /**
     * The cast fails if the fragment is hosted by any activity other than SurveyActivity.
     */
    override fun onPreViewCreated() {
        super.onPreViewCreated()
        (activity as SurveyActivity).viewPagerSurvey = binding.viewPagerSurvey
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Both observers get showLoadingState false, so only progressBar shows loading; errors
        // still reach this fragment as the LoadingCallback.
        viewModel.surveyResponse()
                .observe(
                        viewLifecycleOwner,
                        SurveyResponseObserver(
                                binding.progressBar,
                                loadingCallback = this,
                                showLoadingState = false,
                                fragment = this
                        )
                )
        viewModel.socialChannels()
                .observe(
                        viewLifecycleOwner,
                        SocialChannelsObserver(
                                binding.progressBar,
                                loadingCallback = this,
                                showLoadingState = false,
                                fragment = this
                        )
                )
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        viewModel.loadSurvey()
    }
}
