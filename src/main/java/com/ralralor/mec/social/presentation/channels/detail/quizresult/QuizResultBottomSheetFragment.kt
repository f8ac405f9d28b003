/*
 * Shows a quiz result in a bottom sheet that opens fully expanded. onCreate copies reward SKUs, a
 * parent SKU and the first winner from the fragment arguments into the view model before any view
 * exists. onViewCreated then binds the view model and observes its state. The state decides
 * whether rewards are added to the layout and what the action button does: open content, dismiss,
 * or nothing. Toast events are shown only when getContentIfNotHandled yields a message that is not
 * blank.
 */
package com.ralralor.mec.social.presentation.channels.detail.quizresult

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.domain.model.social.RewardContent
import com.ralralor.core.domain.model.social.Winner
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.mec.social.R
import com.ralralor.mec.social.databinding.BottomSheetQuizResultBinding
import com.ralralor.mec.social.presentation.channels.detail.reward.RewardsView
import ed0.KoinViewModels

class QuizResultBottomSheetFragment :
    DataBindingSheetFragment<BottomSheetQuizResultBinding>(R.layout.bottom_sheet_quiz_result) {

    /**
     * Created through KoinViewModels on first access, with no qualifier or parameters; onCreate is
     * the first place that touches it.
     */
    private val viewModel: QuizResultViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinViewModels.getViewModel(this, null, QuizResultViewModel::class, null)
    }

    /**
     * Holds the "winners-list" argument; only its first entry reaches the view model.
     */
    private var winners: ArrayList<Winner>? = null

    companion object {
        // Opens the sheet fully expanded
        @JvmStatic
        private fun onDialogShow(di: DialogInterface) {
            (di as BottomSheetDialog).behavior.state =
                BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Creates a new RewardsView bound to the child fragment manager, adds it to
     * frameLayoutProducts and makes that frame visible.
     */
    private fun showRewards(rewards: List<RewardContent>) {
        val view = RewardsView(requireActivity())
        view.setFragmentManager(childFragmentManager)
        view.setRewardItem(rewards)
        binding.frameLayoutProducts.addView(view)
        binding.frameLayoutProducts.visible()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // onDialogShow casts to BottomSheetDialog, so super.onCreateDialog must return one.
        dialog.setOnShowListener { onDialogShow(it) }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(
            DialogFragment.STYLE_NORMAL, R.style.DialogStyle
        )
        // The arguments must contain a "reward-sku" string list, because a missing one makes this
        // non-null cast throw.
        viewModel.setRewardSkus(
            arguments?.getStringArrayList("reward-sku") as List<String>
        )
        // The parent SKU may be absent, in which case null is passed on.
        viewModel.setParentSku(
            arguments?.getString("reward-parent-sku")
        )
        // first() throws on an empty list, so "winners-list", when present, needs at least one
        // entry. A missing list passes null.
        winners = arguments?.getParcelableArrayList("winners-list")
        viewModel.setWinner(winners?.first())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding
        // Gives the layout's binding expressions access to the view model.
        viewBinding.setViewModel(viewModel)
        viewBinding.buttonClose.setOnClickListener {
            dismiss()
        }
        // Observing with viewLifecycleOwner ties the subscription to the view, so it stops when
        // the view is destroyed.
        viewModel.state.observe(
            viewLifecycleOwner,
            { state ->
                when (state) {
                    is QuizResultState.RewardsWithAction -> {
                        // A null reward list leaves the products frame as it is.
                        state.rewards
                            ?.let { rewardList ->
                                showRewards(rewardList)
                            }
                        // The content type is read at click time, and clicks do nothing while it
                        // is null.
                        viewBinding.buttonAction.setOnClickListener {
                            viewModel.socialContentType
                                ?.let { socialContentType ->
                                    requireNavigator().openContent(
                                        socialContentType
                                    )
                                }
                        }
                    }
                    is QuizResultState.Share -> {
                        // In the Share state the action button only closes the sheet.
                        viewBinding.buttonAction.setOnClickListener {
                            dismiss()
                        }
                        // All three share options call openShare with the same shareContent taken
                        // from this state.
                        viewBinding.shareOptionPrimary.setOnClickListener {
                            requireNavigator().openShare(
                                state.shareContent
                            )
                        }
                        viewBinding.shareOptionSecondary.setOnClickListener {
                            requireNavigator().openShare(
                                state.shareContent
                            )
                        }
                        viewBinding.shareOptionTertiary.setOnClickListener {
                            requireNavigator().openShare(
                                state.shareContent
                            )
                        }
                    }
                    is QuizResultState.RewardsOnly -> {
                        // This branch sets no click listener on buttonAction.
                        state.rewards
                            ?.let { rewardList ->
                                showRewards(rewardList)
                            }
                    }
                }
            }
        )
        viewModel.toastMessage.observe(
            viewLifecycleOwner,
            {
                // A null result shows nothing, and empty or whitespace-only messages are skipped
                // too.
                it.getContentIfNotHandled()
                    ?.let { message ->
                        if (!message.isBlank()) {
                            requireContext().showToast(message)
                        }
                    }
            }
        )
    }
}
