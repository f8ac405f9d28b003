/*
 * Holds one Gson-parsed page of comments plus its next-page link, so the viewer-specific
 * shadow-ban filter and the pagination check both work on it.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialCommentsResponse(
    @SerializedName("results")
    var commentList: List<SocialComment>?,
    @SerializedName("next")
    var next: String? = null
) {

    // Shadow-banned comments stay visible only to their own author
    fun filterShadowBannedCommentAndSubcomment(currentUserId: String? = null): List<SocialComment>? {
        val filteredList = commentList?.filter {
            // A null viewer id never equals the author's string, so every flagged comment is
            // dropped then.
            !(it.isCommentShadowBanned && currentUserId != it.originalUserId.toString())
        }
        // Replaces reply lists on the kept comment objects themselves, not on copies.
        filteredList?.forEach { comment ->
            comment.latestChildren?.subCommentList = comment.latestChildren?.filterShadowBannedComments(currentUserId)
        }
        return filteredList
    }

    fun isNextPageExist(): Boolean {
        return !next.isNullOrEmpty()
    }
}
