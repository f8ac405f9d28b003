/*
 * Models a comment parsed by Gson, with a user actor and a nested data payload. Its getters
 * flatten those nullable objects into simple values. Content and media come from the top-level
 * data fields first and from the nested detail data second. Fields marked transient hold
 * client-side state, such as the loaded preview and the flags, and Gson skips them.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialComment(
    @SerializedName("created_at")
    val createdAt: String?,

    @SerializedName("updated_at")
    val updatedAt: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("userId")
    val userId: String?,

    @SerializedName("kind")
    val kind: String?,
    @SerializedName("parent")
    val parentId: String? = null,

    @SerializedName("user")
    val actor: Actor?,

    @SerializedName("data")
    val data: SocialCommentDetail?,

    @SerializedName("latest_children")
    val latestChildren: SocialSubComment? = null,

    @SerializedName("children_counts")
    val childrenCounts: SocialSubCommentCount? = null,

    @Transient
    var preview: SocialFeedPreview? = null,

    @Transient
    var isPreviewLoaded: Boolean = false,

    @Transient
    var isQuizComment: Boolean = false,

    @Transient
    var isWinnerComment: Boolean = false
    ) {
    val userProfilePicture: String?
        get() = actor?.actorData?.profilePicture

    val profilePicture: String?
        get() = actor?.actorData?.profilePicture

    val userName: String?
        get() = actor?.actorData?.username

    val isUserBeingFollowed: Boolean?
        get() = actor?.isBeingFollowed

    val rank:String?
        get() = actor?.actorData?.rank

    val followersCount:Int?
        get() = actor?.actorData?.followersCount

    /**
     * Parses the actor id, so a non-numeric id yields null instead of throwing.
     */
    val originalUserId:Int?
        get() = actor?.actorData?.id?.toIntOrNull()

    val previewUrl:String?
        get() = preview?.url

    val previewTitle:String?
        get() = preview?.title

    /**
     * The comparison with true makes a missing flag count as not shadow banned.
     */
    val isCommentShadowBanned:Boolean
        get() = data?.socialFeedDetailData?.isShadowBanned == true

    /**
     * Actions are allowed only when the comment is not shadow banned and its actor id is not
     * blocked according to SocialCache.
     */
    val isCommentEligibleForActions:Boolean
        get() = !isCommentShadowBanned && !SocialCache.isBlockedUser(actor?.actorData?.id)


    val actorId: String?
        get() = actor?.actorData?.id

    /**
     * A null top-level content falls back to the nested detail content.
     */
    val commentContent:String?
    get() = content ?: feedContent

    /**
     * Only a null list triggers the fallback, so an empty top-level media list is returned as is
     * and the nested media is ignored.
     */
    val commentMedia:List<SocialMedia>
        get() = media ?: feedMedia ?: emptyList()

    val commentUserName:String?
        get() = actor?.actorData?.username

    val commentUserId:String?
        get() = actor?.actorData?.id

    val content: String?
        get() = data?.content

    private val feedContent: String?
        get() = data?.socialFeedDetailData?.content

    val media: List<SocialMedia>?
        get() = data?.media

    private val feedMedia: List<SocialMedia>?
        get() = data?.socialFeedDetailData?.media

    companion object {
        /**
         * Copies the like's content and media into both the top-level and the nested detail
         * fields, so either lookup path finds them. Parent and children stay null, and the result
         * is flagged as a quiz comment.
         */
        fun fromSocialLike(socialLike: SocialLike): SocialComment {
            return SocialComment(
                createdAt = socialLike.createdAt,
                updatedAt = socialLike.updatedAt,
                id = socialLike.id,
                userId = socialLike.userId,
                kind = socialLike.kind,
                actor = socialLike.actor,
                data = SocialCommentDetail(
                    id = socialLike.id,
                    socialFeedDetailData = SocialCommentDetailData(
                        content = socialLike.data?.data?.content,
                        media = socialLike.data?.data?.media,
                    ),
                    content = socialLike.data?.data?.content,
                    media = socialLike.data?.data?.media
                ),
                isQuizComment = true
            )
        }
    }

}
