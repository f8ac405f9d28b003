/*
 * Bottom sheet that offers actions on one comment. newInstance stores four flags in the arguments,
 * and onCreate reads them back. onViewCreated uses the flags to choose which options appear and
 * wires each option to onClickListener, which forwards to the listener given through
 * setActionListener. The listener lives in a plain field and is not saved, so a recreated sheet
 * starts with the no-op until setActionListener is called again.
 */
package com.ralralor.core.presentation.view.bottomsheet

import android.os.Bundle
import android.view.View
import cj.FragmentBottomSheetCommentBinding as CommentBottomSheetBinding
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.R.layout as DataBindingIds
import com.ralralor.mec.R.string as StringResources
import rn.DotsItem as ActionType

class CommentBottomSheetDialogFragment :
    DataBindingSheetFragment<CommentBottomSheetBinding>(
        layoutRes = DataBindingIds.fragment_bottom_sheet_comment
    ) {

    private var isMyComment = false
    private var isSubComment: Boolean? = null
    private var isBeingFollowed: Boolean? = null
    private var isQuiz = false
    /**
     * The no-op default means clicks made before setActionListener are dropped.
     */
    private var onClickListener: (ActionType) -> Unit = {}

    /** The comment's owner hears the chosen option. */
    interface CommentActionListener {
        fun onUserAction(userAction: ActionType)
    }

    fun setActionListener(listener: CommentActionListener) {
        // Stores a bound reference to the listener's method, replacing any earlier listener.
        onClickListener = listener::onUserAction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key reads as false. When arguments is null, every flag keeps its default:
        // false, or null for the two nullable ones.
        arguments?.let {
            isMyComment = it.getBoolean(IS_MY_COMMENT)
            isSubComment = it.getBoolean(IS_SUB_COMMENT)
            isBeingFollowed = it.getBoolean(IS_BEING_FOLLOWED)
            isQuiz = it.getBoolean(IS_QUIZ)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On one's own comment only Delete shows. On anyone else's, Follow and Report show
        // instead.
        if (isMyComment) {
            binding.textViewDelete.show()
            binding.textViewFollow.hide()
            binding.textViewReport.hide()
        } else {
            binding.textViewDelete.hide()
            binding.textViewFollow.show()
            binding.textViewReport.show()
            // The label reflects the current state, but the same FollowAction is sent either way,
            // so the listener decides between follow and unfollow.
            if (isBeingFollowed!!) {
                binding.textViewFollow.text = getString(StringResources.unfollow)
            } else {
                binding.textViewFollow.text = getString(StringResources.follow)
            }
        }

        // Reply visibility comes from !isQuiz first; a sub-comment then hides it regardless. For
        // example, isQuiz false with isSubComment true leaves Reply hidden.
        binding.textViewReply.setLoadingVisibility(!isQuiz)
        if (isSubComment == true) {
            binding.textViewReply.hide()
        }


        // Each option only reports its action and does not dismiss the sheet; only the close
        // button does.
        binding.textViewFollow.setOnClickListener {
            onClickListener.invoke(ActionType.FollowAction)
        }
        binding.textViewReport.setOnClickListener {
            onClickListener.invoke(ActionType.PostReportAction)
        }
        binding.textViewDelete.setOnClickListener {
            onClickListener.invoke(ActionType.DeleteCommentAction)
        }
        binding.textViewReply.setOnClickListener {
            onClickListener.invoke(ActionType.NewCommentAction)
        }
        binding.buttonClose.setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * isComment is stored under IS_MY_COMMENT and decides the own-comment layout; the other
         * parameters map to the matching keys.
         */
        fun newInstance(isComment: Boolean, isSubComment: Boolean, isFollowing: Boolean, isQuizReply: Boolean) =
            CommentBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_MY_COMMENT, isComment)
                    putBoolean(IS_SUB_COMMENT, isSubComment)
                    putBoolean(IS_BEING_FOLLOWED, isFollowing)
                    putBoolean(IS_QUIZ, isQuizReply)
                }
            }

        /**
         * These keys are shared by newInstance and onCreate.
         */
        const val IS_MY_COMMENT = "is_my_comment"
        const val IS_SUB_COMMENT = "is_sub_comment"
        const val IS_BEING_FOLLOWED = "is_being_followed"
        const val IS_QUIZ = "is_quiz"
    }
}
