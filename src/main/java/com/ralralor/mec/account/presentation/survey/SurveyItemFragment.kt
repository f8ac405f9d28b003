/*
 * Shows one survey question, chosen by the position passed in the arguments, and records the
 * options picked for it. The adapter's selection callback writes the picks into the view model's
 * shared answer map, keyed by question id. Next moves the activity's pager forward. On the last
 * question it also flattens the map into the view model's survey answers. Skip flattens the
 * answers and submits them when there are any, or closes when there are none. A successful save,
 * seen by the observer, finishes the navigator.
 */
package com.ralralor.mec.account.presentation.survey

import android.os.Bundle
import android.view.MenuItem

import presentation.SurveyAdapter
import viewmodel.SurveyViewModel

import com.ralralor.core.domain.model.account.SaveSurveyQuestions
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setupRecyclerView as initRecycler
import com.ralralor.core.presentation.extensions.moveToNextPage

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.id as MenuIds

import xk.FragmentSurveyItemBinding as SurveyItemBinding

internal class SurveyItemFragment : DataBindingFragment<SurveyItemBinding>(LayoutIds.fragment_survey_item) {

    /**
     * Set only in initView, when a question exists at position; the adapter callback depends on
     * it.
     */
    private var questionId: String? = null
    private var position = 0

    private lateinit var surveyAdapter: SurveyAdapter

    private val surveyViewModel: SurveyViewModel by activityViewModel()

    override fun initView() {
        super.initView()
        val question =
            surveyViewModel.getQuestions()?.get(position)
        // Falls back to 0 when there are no questions; position then never equals -1, so Next
        // never saves answers.
        val numberOfQuestion = surveyViewModel.getQuestions()?.size ?: 0
        question?.let {
            questionId = it.id
            binding.textTitle.text = it.label
            binding.textDescription.text = it.description
            surveyAdapter.setOptions(it.options)
            binding.recyclerView.initRecycler(requireActivity(), adapter = surveyAdapter)
        }

        binding.buttonNext.setOnClickListener {
            val viewPager = SurveyActivity::viewPagerSurvey.get(activity as SurveyActivity)
            viewPager?.moveToNextPage(activity as SurveyActivity)
            // The last question hands the collected answers to the view model
            if (position == numberOfQuestion - 1) {
                saveAnswers()
            }
            trackAnswers()
        }
    }

    private fun saveAnswers() {
        // Builds one entry per answered question from the answer map shared across pages, so
        // answers from every page are included.
        val sendObject = mutableListOf<SaveSurveyQuestions>()
        surveyViewModel.getAnswers().forEach { map ->
            val options = mutableListOf<String?>()
            // A null option list still yields an entry, with an empty option list.
            map.value?.let {
                it.forEach { optionId ->
                    options.add(optionId.toString())
                }
            }
            // For example, key 3 with options 10 and 11 becomes questionId "3" and questionOption
            // ["10", "11"].
            sendObject.add(
                SaveSurveyQuestions(
                    questionId = map.key.toString(),
                    questionOption = options
                )
            )
        }
        surveyViewModel.setSurveyAnswers(sendObject)
    }

    private fun trackAnswers() {
        // Nothing is logged when the adapter reports no selection.
        val selectedOptions =
            surveyAdapter.getSelectedOptions() ?: return
        AnalyticsEvents.Account.SurveyAnswer()
            .withValues("$position", "$selectedOptions")
            .log()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The activity-scoped view model shares this result with other pages, so a save from any
        // page can trigger this observer.
        surveyViewModel.getSaveSurveyResult().observe(
            viewLifecycleOwner,
            SurveyResponseObserver(
                binding.progressBar,
                showProgress = false,
                this,
                silently = false,
                showError = true,
                onSuccess = { navigator.finish() }
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate because initView and trackAnswers read this lateinit field.
        surveyAdapter = SurveyAdapter { options ->
            surveyViewModel.getAnswers()[questionId!!.toInt()] =
                options
            // Next is enabled only while at least one option is selected for this question.
            binding.buttonNext.isEnabled = !options.isNullOrEmpty()
        }
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt(POSITION, 0)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            MenuIds.actionSkip -> {
                // Submit the answers given so far, or close when there are none
                saveAnswers()
                // saveAnswers runs first, so the check sees the answers from every page, not a
                // stale list.
                if (surveyViewModel.getSurveyAnswers()?.isNotEmpty() == true)
                    surveyViewModel.saveSurvey()
                else
                    navigator.finish()
                trackAnswers()
                // Returning true consumes the skip item so it is not passed on.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val POSITION = "position"
        /**
         * Stores the position in the arguments bundle, which onCreate reads back when the fragment
         * is recreated.
         */
        fun newInstance(position: Int) = SurveyItemFragment().apply {
            val bundle = Bundle()
            bundle.putInt(POSITION, position)
            arguments = bundle
        }
    }
}
