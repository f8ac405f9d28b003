/*
 * Reads the post's feed id, title and quiz flag from the arguments that newInstance stores, and
 * points the view model at that feed. Tapping send passes the trimmed text to the view model's
 * addComment. The sheet then watches the view model's comment-added result. While that result is
 * loading, the send button is off. A success closes the sheet, first telling a quiz parent, and a
 * failure marks the text field with an error.
 */
package com.ralralor.mec.social.presentation.post.detail

import android.os.Bundle
import android.view.View
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.mec.R
import databinding.FragmentBottomSheetNewCommentBindingImpl
import org.koin.android.ext.android.get
import viewmodel.PostPreviewViewModel

/** A new comment on a post (or a quiz answer): the text is sent to the post's comments; an empty one is refused. */
class SocialNewCommentBottomSheet :
    DataBindingSheetFragment<FragmentBottomSheetNewCommentBindingImpl>(R.layout.fragment_bottom_sheet_new_comment) {

    /** What the post's page hears of the sheet. */
    interface Listener {
        /**
         * Called only after a successful comment on a sheet opened with isQuiz true, and only when
         * the parent fragment implements Listener.
         */
        fun onQuizAnswerSubmitted()
        fun onCommentTextChanged(text: String?)
    }

    /** The post page's own view model when the sheet is shown over it, else one of its own. */
    private val viewModel: PostPreviewViewModel by lazy { (parentFragment as? SocialPostDetailFragment)?.viewModel ?: get() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Compares first, so a view model that already shows this post keeps its feed id and is
        // not set again.
        if (viewModel.getFeedId() != args.getString(FEED_ID)) viewModel.setFeedId(args.getString(FEED_ID))
        binding.textViewTitle.text = args.getString(POST_TITLE)
        binding.buttonSend.setOnClickListener {
            // A null or blank field becomes an empty string: "  hi " is sent as "hi", and "   " is
            // refused below.
            val text = binding.editTextComment.text?.toString()?.trim().orEmpty()
            if (text.isEmpty()) {
                binding.editTextComment.error = getString(R.string.social_comment_empty)
            } else {
                viewModel.addComment(text)
            }
        }
        // Tied to the view's lifecycle, so results stop arriving once the sheet's view is
        // destroyed.
        viewModel.getCommentAddedResult().observe(viewLifecycleOwner) { result ->
            binding.buttonSend.isEnabled = result !is DataHolder.Loading
            // isResumed ignores a success delivered while the sheet is only started, such as the
            // last value LiveData hands to this new observer. Without it, a result from an earlier
            // comment on a shared view model could close the sheet at once.
            if (result is DataHolder.Success && isResumed) {
                if (args.getBoolean(IS_QUIZ)) (parentFragment as? Listener)?.onQuizAnswerSubmitted()
                dismiss()
            } else if (result is DataHolder.Fail) {
                binding.editTextComment.error = getString(R.string.social_comment_add_error_label)
            }
        }
    }

    companion object {
        private const val CHANNEL_CODE = "channel-code"
        private const val FEED_ID = "feed-id"
        private const val USER_ID = "user-id"
        private const val COMMENT_ID = "comment-id"
        private const val CHANNEL_TYPE = "channel-type"
        private const val FEED_ORDER = "feed-order"
        private const val POST_TITLE = "post-title"
        private const val IS_QUIZ = "is-quiz"
        private const val CONTENT = "content"

        /**
         * The nullable strings are stored as given, so getString returns null for any that were
         * null.
         */
        fun newInstance(
            channelCode: String?,
            feedId: String?,
            userId: String?,
            commentId: String?,
            channelType: String?,
            feedOrder: Int? = null,
            postTitle: String? = null,
            isQuiz: Boolean = false,
            content: String? = null
        ) = SocialNewCommentBottomSheet().apply {
            arguments = Bundle().apply {
                putString(CHANNEL_CODE, channelCode)
                putString(FEED_ID, feedId)
                putString(USER_ID, userId)
                putString(COMMENT_ID, commentId)
                putString(CHANNEL_TYPE, channelType)
                // A Bundle cannot hold a null Int, so the key is simply left out when no order is
                // given.
                feedOrder?.let { putInt(FEED_ORDER, it) }
                putString(POST_TITLE, postTitle)
                putBoolean(IS_QUIZ, isQuiz)
                putString(CONTENT, content)
            }
        }
    }
}
