/*
 * Lists the comments given to updateComments and, on a row's more button, opens
 * CommentBottomSheetDialogFragment set up for that comment. A picked action either asks for a
 * reply to the comment through openNewComment or goes to CommentActions with the comment's ids and
 * follow state. Rows are bound by id lookups on a plain holder.
 */
package com.ralralor.mec.social.presentation.post.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.SocialComment
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.view.bottomsheet.CommentBottomSheetDialogFragment
import com.ralralor.mec.R
import rn.DotsItem

/** A post's comments: author, text, and the comment sheet (reply, follow, report, or delete one's own). */
class CommentAdapter(
    private val fragmentManager: FragmentManager,
    private val actions: CommentActions,
    private val openNewComment: (String?) -> Unit,
    private val onUserProfileClicked: (String) -> Unit,
    private val submitCommentFromDialog: (String) -> Unit,
    private val onLinkClicked: (String) -> Unit,
    private val onImagesSelected: (List<String>) -> Unit,
    private val onFollowClicked: (String, Boolean) -> Unit,
    private val onLikeClicked: (String?) -> Unit,
    private val onUrlClicked: (String?, String?) -> Unit,
    private val showSocialStatus: () -> Unit
) : RecyclerView.Adapter<CommentAdapter.Holder>() {

    /** What the page does for a comment's actions. */
    interface CommentActions {
        fun onTextEntered(post: String?)
        fun onDotsItemSelected(selectedDotsItem: DotsItem, selectedUserId: Int?, subCommentId: String?, parentCommentId: String?, isFollowing: Boolean?)
        fun onLinkClicked(url: String)
        fun onUserProfileClicked(id: String)
        fun onImagesSelected(imageList: List<String>)
        fun onFollowClicked(id: String, isFollowing: Boolean)
        fun onUrlClicked(url: String?, title: String?)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val comments = mutableListOf<SocialComment>()

    /**
     * Replaces the whole list and redraws every row.
     */
    fun updateComments(list: List<SocialComment>) {
        comments.clear()
        comments.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only empties the backing list and sends no change notice to the RecyclerView.
     */
    fun clearComments() = comments.clear()

    override fun getItemCount() = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_comment, parent, false))

    /**
     * Views are looked up by id on every bind, as the holder keeps no references.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val comment = comments[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.textViewUsername).apply {
            text = comment.commentUserName
            // A comment without a user id opens no profile.
            setOnClickListener { comment.commentUserId?.let(onUserProfileClicked) }
        }
        view.findViewById<TextView>(R.id.textViewComment).text = comment.commentContent
        view.findViewById<View>(R.id.imageViewMore).apply {
            // The more button shows only for comments flagged eligible for actions.
            visibility = if (comment.isCommentEligibleForActions) View.VISIBLE else View.GONE
            setOnClickListener { showActions(comment) }
        }
    }

    private fun showActions(comment: SocialComment) {
        // Own comment when its user id equals the session's; following is true only for an
        // explicit true, so null counts as not followed.
        val mine = comment.commentUserId == Session.provideUserId()
        val following = comment.isUserBeingFollowed == true
        // A comment with a parent id is passed to the sheet as a reply.
        CommentBottomSheetDialogFragment.newInstance(mine, comment.parentId != null, following, false).apply {
            setActionListener(object : CommentBottomSheetDialogFragment.CommentActionListener {
                override fun onUserAction(userAction: DotsItem) {
                    // The sheet closes before the action runs. NewCommentAction opens a reply with
                    // this comment's id; any other action goes to onDotsItemSelected with
                    // originalUserId, no sub-comment id, this comment as parent and the follow
                    // state captured when the sheet opened.
                    dismiss()
                    if (userAction == DotsItem.NewCommentAction) openNewComment(comment.id)
                    else actions.onDotsItemSelected(userAction, comment.originalUserId, null, comment.id, following)
                }
            })
        }.show(fragmentManager, "comment_actions")
    }
}
