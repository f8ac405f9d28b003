package rn

/** An action chosen from a comment's options (the comment sheet, the dots menu). */
enum class DotsItem {
    FollowAction, PostReportAction, DeleteCommentAction, NewCommentAction
}
