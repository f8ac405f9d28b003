/*
 * Shows a two-question survey about a finished match and submits the user's answers. onCreate
 * reads the match from the fragment arguments. onResume asks the view model for the survey, and
 * SurveyObserver binds it when it arrives. bindSurvey wires each option to record its answer id in
 * the view model. The submit button builds one SubmitSurvey per question from those ids, and
 * ShareResultObserver moves to the share screen on success or shows a toast on failure.
 */
package com.ralralor.mec.account.presentation.playmate

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import loading.LoadingController
import com.bumptech.glide.Glide
import com.ralralor.core.domain.model.playmate.SubmitSurvey
import com.ralralor.core.domain.model.playmate.Survey
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glideManager
import com.ralralor.core.presentation.extensions.intoView
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import com.ralralor.core.presentation.extensions.withDefaults
import com.ralralor.core.presentation.extensions.withSize
import io.PlaymateRateMatchBinding
import matchhistory.MatchHistoryResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.drawable as ImageTransforms
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringResources
import tracking.AnalyticsScreen
import playmates.PlaymateViewModel

class PlaymateRateMatchFragment : DataBindingFragment<PlaymateRateMatchBinding>(LayoutIds.fragment_playmate_rate_match) {
    /**
     * Set only in onCreate from the "MATCH_HISTORY" argument, so it stays null when that argument
     * is absent; the header texts and images read it with safe calls.
     */
    var matchHistory: MatchHistoryResponse? = null
        private set
    val viewModel: PlaymateViewModel by viewModel()


    companion object {
        // Stores the match under the same "MATCH_HISTORY" key that onCreate reads back; a null
        // match is stored as null.
        fun newInstance(matchHistoryResponse: MatchHistoryResponse?) =

            PlaymateRateMatchFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("MATCH_HISTORY", matchHistoryResponse)
                }
            }
    }

    /**
     * Character.toChars returns a surrogate pair for code points above 0xFFFF, so each emoji
     * prefix below becomes a two-char string.
     */
    private fun codePointToString(unicode: Int): String = String(Character.toChars(unicode))
    /**
     * Each question reads answerOptions[0] and [1] by index, so each needs at least two options.
     * Clicking an option gives it the selected background and its partner the unselected one, so
     * only one option per question looks chosen. The chosen id is kept in the view model, not in
     * the views. Called again on each new Success, it replaces the click listeners.
     */
    private fun bindSurvey(survey: Survey) {
        with(requireBinding()) {
            // The label is the emoji, a dash, then the server's answer text.
            matchWonFirstOption.text = codePointToString(0x1F60E) + " - " + survey.matchWon.answerOptions[0].answer
            matchWonFirstOption.setOnClickListener {
                // The view model keeps this id until submit reads it back through
                // matchWonAnswerId().
                viewModel.selectMatchWonAnswer(survey.matchWon.answerOptions[0].id)
                matchWonFirstOption.isSelected = true
                matchWonFirstOption.background =
                    ContextCompat.getDrawable(requireContext(), ImageTransforms.bg_option_selected)
                matchWonSecondOption.background =
                    ContextCompat.getDrawable(requireContext(), ImageTransforms.bg_option_unselected)
                // An answer event is sent on every click, including repeated clicks on the same
                // option.
                AnalyticsEvents.Event.PlaymateAnswer()
                    .withParams(
                        AnalyticsScreen.playmate_answer.name,
                        Session.provideIamAccountId()
                    )
                    .send()
            }
            // Mirrors the first option, with the selected and unselected backgrounds swapped
            // between the pair.
            matchWonSecondOption.text = codePointToString(0x1F614) + " - " + survey.matchWon.answerOptions[1].answer
            matchWonSecondOption.setOnClickListener {
                viewModel.selectMatchWonAnswer(survey.matchWon.answerOptions[1].id)
                matchWonSecondOption.isSelected = true
                matchWonSecondOption.background =
                    ContextCompat.getDrawable(requireContext(), ImageTransforms.bg_option_selected)
                matchWonFirstOption.background =
                    ContextCompat.getDrawable(requireContext(), ImageTransforms.bg_option_unselected)
                AnalyticsEvents.Event.PlaymateAnswer()
                    .withParams(
                        AnalyticsScreen.playmate_answer.name,
                        Session.provideIamAccountId()
                    )
                    .send()
            }
            // The recommendation question follows the same pattern, storing its choice through
            // selectRecommendAnswer.
            recommendFirstOption.text =
                codePointToString(0x1F44D) + " - " + survey.recommendPlayer.answerOptions[0].answer
            recommendFirstOption.setOnClickListener {
                viewModel.selectRecommendAnswer(survey.recommendPlayer.answerOptions[0].id)
                recommendFirstOption.isSelected = true
                recommendFirstOption.background = ContextCompat.getDrawable(requireContext(), ImageTransforms.bg_option_selected)
                recommendSecondOption.background = ContextCompat.getDrawable(requireContext(), ImageTransforms.bg_option_unselected)
                AnalyticsEvents.Event.PlaymateAnswer()
                    .withParams(
                        AnalyticsScreen.playmate_answer.name,
                        Session.provideIamAccountId()
                    )
                    .send()
            }
            recommendSecondOption.text =
                codePointToString(0x1F44E) + " - " + survey.recommendPlayer.answerOptions[1].answer
            recommendSecondOption.setOnClickListener {
                // Read back on submit through recommendAnswerId().
                viewModel.selectRecommendAnswer(survey.recommendPlayer.answerOptions[1].id)
                recommendSecondOption.isSelected = true
                recommendSecondOption.background = ContextCompat.getDrawable(requireContext(), ImageTransforms.bg_option_selected)
                recommendFirstOption.background = ContextCompat.getDrawable(requireContext(), ImageTransforms.bg_option_unselected)
                AnalyticsEvents.Event.PlaymateAnswer()
                    .withParams(
                        AnalyticsScreen.playmate_answer.name,
                        Session.provideIamAccountId()
                    )
                    .send()
            }
            //texts
            titleTextView.text = matchHistory?.title
            subtitleTextView.text = matchHistory?.subtitle


            // The two game images load through glideManager(), while the avatar goes through
            // withDefaults and withSize before intoView.
            this.gameHeaderImageView.context.glideManager().load(matchHistory?.gameImageUrl)
                .into(this.gameHeaderImageView)
            Glide.with(this.userImageView.context).load(matchHistory?.userAvatar).withDefaults().withSize()
                .intoView(this.userImageView)
            this.gameLogoImageView.context.glideManager().load(matchHistory?.gameLogoUrl)
                .into(this.gameLogoImageView)

            // The frame is hidden for regular or missing frame types
            frameImageView.visibility =
                if (matchHistory?.frameType == "REGULAR" || matchHistory?.frameType == null) View.GONE else View.VISIBLE

            // Both entries use the same match id and pair each question's id with the answer id
            // the view model holds for it.
            submitButton.setOnClickListener {

                viewModel.submitSurvey(
                    Session.provideIamAccountId(),
                    listOf(
                        SubmitSurvey(
                            matchHistory?.matchId!!,
                            survey.matchWon.id,
                            (viewModel.matchWonAnswerId()!!)
                        ),
                        SubmitSurvey(
                            matchHistory?.matchId!!,
                            survey.recommendPlayer.id,
                            (viewModel.recommendAnswerId()!!)
                        )
                    )
                )
                // The submit event is logged at click time, before the submit result is known.
                AnalyticsEvents.Event.PlaymateSurveySubmit().withDefaultParams().send()
            }
        }
    }

    /**
     * Pairs with onStart, so the action bar is visible only while this fragment is started.
     */
    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity?)?.supportActionBar?.hide()
    }

    override fun onResume() {
        super.onResume()
        // Fetches on every resume, so coming back to this screen reloads the survey and binds it
        // again through SurveyObserver.
        viewModel.fetchSurvey()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        with(requireBinding()) {
            backButton.setOnClickListener {
                // Back navigation goes through the navigator, not the system back stack.
                getNavigator().goBack()
            }
        }
    }

    override fun observeViewModels() {
        super.observeViewModels()
        // Observers are tied to viewLifecycleOwner, so they stop with the view. Because
        // showLoading is false, the loading controller is never started or stopped here, but
        // failures still reach showError.
        viewModel.surveyData().observe(
            viewLifecycleOwner,
            SurveyObserver(
                showLoading = false,
                loadingController = this
            )
        )
        viewModel.submitEnabled().observe(viewLifecycleOwner, Observer {
            // Only a true value changes the button, so once enabled it stays enabled even if a
            // later value is false.
            if (it) requireBinding().submitButton.isEnabled = true
        })
        viewModel.submitResult().observe(viewLifecycleOwner, ShareResultObserver(
            showLoading = false,
            loadingController = this)
        )
    }

    /**
     * Progress view and dialog default to null and are not passed here, so in this fragment the
     * observer only reports errors and binds the survey.
     */
    inner class SurveyObserver(
        private val progressView: View? = null,
        private val progressDialog: AlertDialog? = null,
        private val showLoading: Boolean,
        private val loadingController: LoadingController,
        private val suppressError: Boolean = false,
        private val showError: Boolean = true
    ) :
        Observer<DataHolder<Survey>> {
        override fun onChanged(dataHolder: DataHolder<Survey>) {
            // The visibility flags are true only for Loading, so any other state hides a supplied
            // progress view.
            progressView?.setLoadingVisibility(dataHolder is DataHolder.Loading)
            progressDialog?.setProgressVisibility(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Loading -> {
                    if (showLoading) loadingController.startLoading()
                    dataHolder.data
                }
                is DataHolder.Fail -> {
                    if (showLoading) loadingController.stopLoading()

                    // With the default flags, every failure is passed to showError.
                    if (!suppressError && showError) {
                        loadingController.showError(dataHolder.e)
                    }
                    dataHolder.e
                }
                is DataHolder.Success -> {
                    if (showLoading) loadingController.stopLoading()
                    // A Success with null data binds nothing, so the previous binding stays.
                    dataHolder.data?.let {
                        bindSurvey(it)
                    }

                }
            }
        }
    }

    /**
     * Handles the submit result with the same loading and error logic as SurveyObserver. It also
     * shows a toast on failure and navigates on success. The Boolean payload is never checked, so
     * a Success navigates whatever its value.
     */
    inner class ShareResultObserver(
        private val progressView: View? = null,
        private val progressDialog: AlertDialog? = null,
        private val showLoading: Boolean,
        private val loadingController: LoadingController,
        private val suppressError: Boolean = false,
        private val showError: Boolean = true
    ) :
        Observer<DataHolder<Boolean>> {
        override fun onChanged(dataHolder: DataHolder<Boolean>) {
            progressView?.setLoadingVisibility(dataHolder is DataHolder.Loading)
            progressDialog?.setProgressVisibility(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Loading -> {
                    if (showLoading) loadingController.startLoading()
                    dataHolder.data
                }
                is DataHolder.Fail -> {
                    if (showLoading) loadingController.stopLoading()

                    if (!suppressError && showError) {
                        loadingController.showError(dataHolder.e)
                    }
                    dataHolder.e
                    // The toast is shown on every failure, in addition to any showError call
                    // above.
                    Toast.makeText(requireContext(), StringResources.submit_survey_failed, Toast.LENGTH_LONG).show()

                }
                is DataHolder.Success -> {
                    if (showLoading) loadingController.stopLoading()
                    dataHolder.data
                    // Navigates to a fresh ShareMatchResultsFragment, which is given no match
                    // data.
                    getNavigator().navigateTo(ShareMatchResultsFragment())

                }
            }
        }
    }


    /**
     * Runs before the view exists, so matchHistory is already set when bindSurvey later fills the
     * header.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The extracted value may be null, which leaves matchHistory null.
            matchHistory = it.getParcelable("MATCH_HISTORY")
        }
    }


    /**
     * Shows the action bar that onStop hides.
     */
    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity?)?.supportActionBar?.show()
    }


}
