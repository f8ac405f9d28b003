package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialSubComment(
    @SerializedName("sub_comment") var subCommentList: List<SocialComment>?,
) {
    // Keeps comments that are not shadow-banned, plus the given user's own shadow-banned ones.
    fun filterShadowBannedComments(
        currentUserId: String? = null
    ): List<SocialComment>? {
        // A null list stays null; with a null currentUserId, no shadow-banned comment is kept.
        return subCommentList?.filter { !it.isCommentShadowBanned || currentUserId == it.originalUserId.toString() }
    }
}
