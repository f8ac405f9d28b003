/*
 * Final survey page, reusing the question layout to let the user pick social channels. Selections
 * go to the view model, and Next saves them. Two observers chain the saves: a successful channel
 * save starts the survey save, and a successful survey save finishes the navigator. Skip either
 * saves the selected channels first, and through the chain the survey, or submits the survey
 * directly when no channels were selected.
 */
package com.ralralor.mec.account.presentation.survey

import android.os.Bundle
import android.view.MenuItem

import presentation.SocialChannelsAdapter
import viewmodel.SurveyViewModel

import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setupRecyclerView as initRecycler

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.id as MenuIds
import com.ralralor.mec.R.string as StringIds

import xk.FragmentSurveyItemBinding as SurveyItemBinding

internal class SurveySocialChannelsFragment : DataBindingFragment<SurveyItemBinding>(LayoutIds.fragment_survey_item) {

    private val surveyViewModel: SurveyViewModel by activityViewModel()

    private lateinit var socialAdapter: SocialChannelsAdapter

    override fun initView() {
        super.initView()
        // Text is set in code because the layout is shared with the question pages.
        binding.buttonNext.text = getString(StringIds.socialChannelsButton)
        binding.buttonNext.setOnClickListener {
            // Starts the chain: a successful channel save triggers saveSurvey through the observer
            // below.
            surveyViewModel.saveSocialChannels()
        }
        binding.textTitle.text = getString(StringIds.socialChannelsTitle)
        binding.textDescription.text = getString(StringIds.socialChannelsDescription)
        val channels: List<SocialChannel>? =
            surveyViewModel.getSocialChannels()
        // Hands over whatever list the view model holds, which may be null.
        socialAdapter.setChannels(channels)
        binding.recyclerView.initRecycler(requireContext(), adapter = socialAdapter)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Once the channels are saved, the survey answers are submitted
        surveyViewModel.getSaveChannelsResult().observe(
            viewLifecycleOwner,
            SocialChannelsObserver(
                binding.progressBar,
                showProgress = false,
                this,
                silently = false,
                showError = true,
                fragment = this,
                onSuccess = { surveyViewModel.saveSurvey() }
            )
        )

        // SaveResponseObserver is given this fragment so it can toggle nestedScrollViewChannels in
        // this layout.
        surveyViewModel.getSaveSurveyResult().observe(
            viewLifecycleOwner,
            SaveResponseObserver(
                binding.progressBar,
                showProgress = false,
                this,
                silently = false,
                showError = true,
                fragment = this,
                onSuccess = { navigator.finish() }
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate because initView uses this lateinit adapter.
        socialAdapter = SocialChannelsAdapter { ids ->
            surveyViewModel.setSelectedChannels(ids)
            // Next is enabled only while at least one channel is selected.
            binding.buttonNext.isEnabled = !ids.isNullOrEmpty()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            MenuIds.actionSkip -> {
                // Save the selected channels first, otherwise submit the survey directly
                surveyViewModel.getSelectedChannels()?.let{
                    surveyViewModel.saveSocialChannels()
                } ?: run{
                    surveyViewModel.saveSurvey()
                }
                // Consumes the skip item; both paths end in the survey observer, which finishes on
                // success.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun newInstance() = SurveySocialChannelsFragment()
    }
}
