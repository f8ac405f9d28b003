package com.ralralor.mec.account.presentation.survey

import android.os.Bundle
import android.view.MenuItem

import presentation.SocialChannelsAdapter
import presentation.SurveyViewModel

import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.initRecycler

import org.koin.androidx.viewmodel.ext.android.viewModel

import resources.DimenIds
import resources.LayoutIds
import resources.MenuIds
import resources.StringIds

import databinding.SurveyItemBinding

/**
 * Closing page of the survey. It reuses the survey item layout and binding to list social
 * channels.
 */
internal class SurveySocialChannelsFragment : DataBindingFragment<SurveyItemBinding>(LayoutIds.fragmentSurvey) {

    private val surveyViewModel: SurveyViewModel by viewModel()

    private lateinit var socialAdapter: SocialChannelsAdapter

    override fun getLayoutId(): Int =
        DimenIds.survey

    override fun initView() {
        super.initView()
        binding.buttonNext.text = w0(StringIds.socialChannelsButton)
        binding.buttonNext.setOnClickListener {
            // Saving the channels starts a chain: a successful channel save submits the survey,
            // and a successful survey save closes the screen.
            surveyViewModel.saveSocialChannels()
        }
        binding.textTitle.text = w0(StringIds.socialChannelsTitle)
        binding.textDescription.text = w0(StringIds.socialChannelsDescription)
        val channels: List<SocialChannel>? =
            surveyViewModel.getSocialChannels()
        // The channel list is passed as is, even when null.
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

        surveyViewModel.getSaveSurveyResult().observe(
            viewLifecycleOwner,
            SaveResponseObserver(
                binding.progressBar,
                showProgress = false,
                this,
                silently = false,
                showError = true,
                fragment = this,
                onSuccess = { navigator.close() }
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Stores each selection in the view model. The next button is enabled only while the
        // selection is non-empty.
        socialAdapter = SocialChannelsAdapter { ids ->
            surveyViewModel.setSelectedChannels(ids)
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
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun newInstance() = SurveySocialChannelsFragment()
    }
}
