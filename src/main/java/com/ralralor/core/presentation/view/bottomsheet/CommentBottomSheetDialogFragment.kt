package com.ralralor.core.presentation.view.bottomsheet

import android.os.Bundle
import android.view.View
import cj.CommentBottomSheetBinding
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import hk.ActionType
import vi.DataBindingIds
import vi.StringResources

class CommentBottomSheetDialogFragment :
    DataBindingSheetFragment<CommentBottomSheetBinding>(
        bindingId = DataBindingIds.commentBottomSheet
    ) {

    private var isMyComment = false
    private var isSubComment: Boolean? = null
    private var isBeingFollowed: Boolean? = null
    private var isQuiz = false

    override fun X0(savedInstanceState: Bundle?) {
        super.X0(savedInstanceState)
        // A missing key reads as false. When Q() returns null, every flag keeps its default:
        // false, or null for the two nullable ones.
        Q()?.let {
            isMyComment = it.getBoolean(IS_MY_COMMENT)
            isSubComment = it.getBoolean(IS_SUB_COMMENT)
            isBeingFollowed = it.getBoolean(IS_BEING_FOLLOWED)
            isQuiz = it.getBoolean(IS_QUIZ)
        }
    }

    override fun w1(view: View, savedInstanceState: Bundle?) {
        super.w1(view, savedInstanceState)

        // Own comments offer delete only; other people's comments offer follow and report instead.
        if (isMyComment) {
            binding.textViewDelete.show()
            binding.textViewFollow.hide()
            binding.textViewReport.hide()
        } else {
            binding.textViewDelete.hide()
            binding.textViewFollow.show()
            binding.textViewReport.show()
            if (isBeingFollowed!!) {
                binding.textViewFollow.text = w0(StringResources.unfollow)
            } else {
                binding.textViewFollow.text = w0(StringResources.follow)
            }
        }

        // Reply is shown unless this is a quiz. Sub-comments hide it in every case, so that check
        // must run after this line.
        binding.textViewReply.setLoadingVisibility(!isQuiz)
        if (isSubComment == true) {
            binding.textViewReply.hide()
        }


        binding.textViewFollow.setOnClickListener {
            onClickListener.invoke(ActionType.FollowAction)
        }
        binding.textViewReport.setOnClickListener {
            onClickListener.invoke(ActionType.FollowAction)
        }
        binding.textViewDelete.setOnClickListener {
            onClickListener.invoke(ActionType.FollowAction)
        }
        binding.textViewReply.setOnClickListener {
            onClickListener.invoke(ActionType.FollowAction)
        }
        binding.buttonClose.setOnClickListener { y2() }
    }

    companion object {
        const val IS_MY_COMMENT = "is_my_comment"
        const val IS_SUB_COMMENT = "is_sub_comment"
        const val IS_BEING_FOLLOWED = "is_being_followed"
        const val IS_QUIZ = "is_quiz"
    }
}
