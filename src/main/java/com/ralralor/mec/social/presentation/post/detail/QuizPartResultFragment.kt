/*
 * Shows the result of a quiz part. Its two buttons pass their clicks to a PostDetailViewModel that
 * is resolved with the parent fragment as owner, so this fragment must sit inside a parent
 * fragment and shares that model's state. The observed result time is formatted and then placed
 * into the result message.
 */
package com.ralralor.mec.social.presentation.post.detail

import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.resources
import databinding.FragmentQuizPartResultBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import util.formatTime
import postdetail.PostDetailViewModel

class QuizPartResultFragment : DataBindingFragment<FragmentQuizPartResultBinding>(R.layout.fragment_quiz_part_result) {

    // The page's own view model: the page answers the buttons' events.
    private val viewModel: PostDetailViewModel by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * The clicked view is ignored. The parameter is there only so the method reference fits
     * View.OnClickListener.
     */
    private fun onFirstButtonClicked(view: View) {
        viewModel.onFirstActionClicked()
    }

    private fun onSecondButtonClicked(view: View) {
        viewModel.onSecondActionClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = requireBinding()

        binding.firstButton.setOnClickListener(::onFirstButtonClicked)
        binding.secondButton.setOnClickListener(::onSecondButtonClicked)

        // The message is rebuilt on each emission while the view lifecycle is active. A null
        // result skips formatTime and passes null as the format argument.
        viewModel.resultTime().observe(viewLifecycleOwner) { result ->
            val time = binding.resources().getString(
                R.string.quiz_part_result_time,
                result?.let { formatTime(it) })
            binding.resultText.text = getString(
                R.string.quiz_part_result_message,
                time
            )
        }
    }

    companion object
}
