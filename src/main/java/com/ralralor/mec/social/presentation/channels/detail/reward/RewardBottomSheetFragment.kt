/*
 * Shows a bottom sheet dialog listing rewards for a channel feed item. onCreate reads the fragment
 * arguments, asks the view model to load rewards for the SKU list and sends a reward-viewed
 * analytics event. onViewCreated then wires the buttons and observes the view model's toast and
 * reward-content streams; each reward emission builds a RewardsView into the container.
 * onCreateDialog makes the sheet open fully expanded. The share button reads the SKU of the page
 * currently shown in the latest RewardsView, so it does nothing until rewards have arrived.
 */
package com.ralralor.mec.social.presentation.channels.detail.reward

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment.STYLE_NORMAL
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showToast
import databinding.FragmentRewardBottomSheetBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import social.R
import viewmodel.RewardViewModel

class RewardBottomSheetFragment :
    DataBindingSheetFragment<FragmentRewardBottomSheetBinding>(R.layout.fragment_reward_bottom_sheet) {
    
    private val viewModel: RewardViewModel by viewModel()

    private var rewardSkuList: List<String>? = null
    private var channelCode: String? = null
    private var feedId: String? = null
    /**
     * Null only when there are no arguments at all, because getBoolean yields false for a missing
     * key.
     */
    private var isQuizFinished: Boolean? = null
    /**
     * Replaced on every reward emission, so sharing always uses the view added last.
     */
    private var rewardsView: RewardsView? = null
    private var quizContent: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel

        binding.run {
            closeButton.setOnClickListener { onCloseClick() }
            shareButton.setOnClickListener { onShareClick() }
            // Compared with true because the value is nullable; null or false leaves the button at
            // its layout visibility.
            if (isQuizFinished == true) {
                buttonJoinQuiz.show()
            }
            buttonJoinQuiz.setOnClickListener { onJoinQuizClick() }
        }

        // Each toast event is consumed once, so re-observing after view recreation does not show
        // it again, and empty messages are skipped.
        viewModel.toastEvent().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { message ->
                if (message.isNotEmpty()) {
                    requireContext().showToast(message, Toast.LENGTH_SHORT)
                }
            }
        }

        // Every emission creates and adds a new RewardsView to the container.
        viewModel.rewardContents().observe(viewLifecycleOwner) {
            rewardsView = RewardsView(requireActivity()).apply {
                // Must run before setRewardItem, which fails if no fragment manager is set; the
                // child manager ties the item fragments to this sheet.
                setFragmentManager(childFragmentManager)
                it?.let(this::setRewardItem)
            }
            binding.container.addView(rewardsView)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The behavior state is set once the dialog is shown, which makes the sheet open fully
        // expanded.
        dialog.setOnShowListener { dialogInterface -> expandBottomSheet(dialogInterface) }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set here, before the dialog is created from the style.
        setStyle(STYLE_NORMAL, R.style.RewardBottomSheetTheme)

        // The SKU list argument is required; a missing one fails here.
        rewardSkuList = arguments?.getStringArrayList("reward_sku_list") as List<String>
        channelCode = arguments?.getString("channel_code")
        feedId = arguments?.getString("feed_id")
        isQuizFinished = arguments?.getBoolean("is_quiz_finished")
        quizContent = arguments?.getString("quiz_content")
        
        // Loading starts in onCreate, before the view and its observers exist.
        rewardSkuList?.let { viewModel.loadRewards(it) }

        // Sent on every onCreate, including when the fragment is recreated.
        AnalyticsEvents.Event.RewardViewed()
            .send(
                Session.provideUserId(),
                feedId,
                Session.provideUser()?.userData?.getUsername(),
                channelCode,
                quizContent
            )
            .track()
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        // Only a BottomSheetDialog exposes the behavior whose state is changed here.
        val dialogBottomSheet = dialog as BottomSheetDialog
        dialogBottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun onShareClick() {
        // With no view yet, or a view without a current SKU, the click does nothing.
        rewardsView?.currentItemSku?.let { sku ->
            analyticsContext().openRewardItem(sku)
        }
    }

    private fun onJoinQuizClick() {
        // Channel code and feed id are passed through even when the arguments lacked them and they
        // are null.
        analyticsContext().openQuiz(channelCode, feedId)
    }
}
