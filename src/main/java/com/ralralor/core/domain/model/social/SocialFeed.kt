/*
 * Models one social feed entry that Gson fills from JSON through the SerializedName fields, while
 * the @Transient fields, which Gson skips, hold client-side state such as the preview, the
 * reposted post's actor and injected product, tournament, ad or refer cards. The helpers read
 * mostly through the nested socialFeedDetail.socialFeedDetailData chain with safe calls, so a
 * missing level yields null, zero, false or an empty list. getPostType and getRepostStatus
 * classify the entry from these fields, and setQuizFinished updates both finished flags that
 * getQuizStatus checks.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName
import com.ralralor.core.domain.model.esport.TournamentChannel
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.model.Session

data class SocialFeed(
    @SerializedName("actor")
    var actor: Actor? = null,
    @SerializedName("foreign_id")
    val foreignId: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("meta_comment")
    var metaComment: Int? = null,
    @SerializedName("meta_sub_comment")
    var metaSubComment: Int? = null,
    @SerializedName("meta_like")
    var metaLike: String? = null,
    @SerializedName("meta_pinned")
    var metaPinned: Int? = null,
    @SerializedName("object")
    var socialFeedDetail: SocialFeedDetail? = null,
    @SerializedName("own_reactions")
    var ownReactions: SocialReactions? = null,
    @SerializedName("reaction_counts")
    var reactionCounts: ReactionCounts? = null,
    @SerializedName("target")
    val target: String? = null,
    @SerializedName("time")
    var time: String? = null,
    @SerializedName("to")
    val to: List<String>? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("verb")
    val verb: String? = null,
    @SerializedName("isFinished")
    var isFinished: Boolean? = null,
    @SerializedName("meta_status")
    val metaStatus: String? = null,
    @Transient
    var preview: SocialFeedPreview? = null,
    @Transient
    var isPreviewLoaded: Boolean = false,
    @Transient
    var refActor: Actor? = null,
    @Transient
    var hasMore: Boolean? = null,
    @Transient
    var showMore: Boolean = false,
    @Transient
    var products: List<Product>? = null,
    @Transient
    var recommendedTournaments: List<TournamentChannel>? = null,
    @Transient
    var unifiedNativeAd: Any? = null,
    @Transient
    var isInitial: Boolean? = false,
    @Transient
    var isEmptyList: Boolean? = false,
    @Transient
    var isReferCard: Boolean? = false
) {

    // Outcomes of getRepostStatus, compared by identity since each case is a singleton object.
    interface RepostStatus {

        object RepostNone : RepostStatus

        object RepostFromMyPost : RepostStatus

        object RepostFromOtherUser : RepostStatus

        object RepostOtherUserFromOtherUser : RepostStatus

    }

    interface QuizStatus {

        object QuizGoingOn : QuizStatus
        object QuizEnded : QuizStatus
    }

    val feedData: SocialFeedDetailData?
        get() = socialFeedDetail?.socialFeedDetailData

    fun isPostShadowBanned() = socialFeedDetail?.socialFeedDetailData?.isShadowBanned ?: false

    // A repost carries the reposted post's id in refId, so that id wins; otherwise the entry's own
    // id is returned.
    fun getRefOrOriginalFeedId(): String? {
        return if (socialFeedDetail?.socialFeedDetailData?.refId != null) {
            socialFeedDetail?.socialFeedDetailData?.refId
        } else {
            id
        }
    }

    fun getQuizStatus(): QuizStatus {
        // Either the nested flag or the top-level one ends the quiz; null in both counts as still
        // going on.
        return if (socialFeedDetail?.socialFeedDetailData?.isFinished == true || isFinished == true) {
            QuizStatus.QuizEnded
        } else {
            QuizStatus.QuizGoingOn
        }
    }

    fun getRepostStatus(): RepostStatus {
        return if (refActor != null) {
            // Actor ids carry the "user_" prefix, so session id 42 is compared as "user_42".
            val myId = USER_PREFIX + Session.provideUserId()
            // Branch order matters: an actor other than me reposting my post matches no branch and
            // falls through to RepostNone, as does a null refActor.
            if (actor?.id != myId && refActor?.id != myId) RepostStatus.RepostOtherUserFromOtherUser
            else if (actor?.id == myId && refActor?.id != myId) RepostStatus.RepostFromOtherUser
            else if (actor?.id == myId && refActor?.id == myId) RepostStatus.RepostFromMyPost
            else RepostStatus.RepostNone
        } else RepostStatus.RepostNone
    }

    // quizRewards may hold a list or a single value; a list is returned as is, anything else is
    // wrapped, so a null or non-string reward gives a one-element list holding null.
    fun getQuizRewards(): List<String?> {
        val rewards = socialFeedDetail?.socialFeedDetailData?.quizRewards
        return rewards as? List<String> ?: listOf(rewards as? String)
    }

    fun getQuizWinners(): List<Winner>? = socialFeedDetail?.socialFeedDetailData?.winners

    fun getQuizBundleSku(): String? {
        val rewardBundleSku = socialFeedDetail?.socialFeedDetailData?.rewardBundleSku
        // Only the first SKU of a list is used; a non-list value or an empty list gives null.
        return (rewardBundleSku as? List<*>)?.firstOrNull() as String?
    }

    fun getContent(): String? = socialFeedDetail?.socialFeedDetailData?.content

    fun getComments(): List<SocialLike>? {
        return ownReactions?.comment
    }

    // A missing comment count is reported as 0.
    fun getCommentCount(): Int = if (reactionCounts?.comment != null) reactionCounts?.comment!! else 0

    // Ids that are absent or not numeric give null rather than throwing.
    fun getActorId(): Int? = actor?.actorData?.id?.toIntOrNull()

    fun getRefActorId(): Int? = refActor?.actorData?.id?.toIntOrNull()

    fun getActorUsername(): String? = actor?.actorData?.username

    fun getOriginalUserId(): Int? = actor?.actorData?.id?.toIntOrNull()

    fun getRepostFeedId(): String? = socialFeedDetail?.socialFeedDetailData?.refId

    fun setQuizFinished() {
        socialFeedDetail?.socialFeedDetailData?.isFinished = true
        isFinished = true
    }

    // The first matching rule wins, so a quiz stays QUIZ even with injected cards, and an entry
    // with both products and an ad is PRODUCT.
    fun getPostType(): SocialFeedDetailData.PostType {
        val socialPostType = socialFeedDetail?.socialFeedDetailData?.type
        return when {
            socialPostType == SocialFeedDetailData.PostType.QUIZ -> SocialFeedDetailData.PostType.QUIZ
            products.isNullOrEmpty().not() -> SocialFeedDetailData.PostType.PRODUCT
            recommendedTournaments.isNullOrEmpty().not() -> SocialFeedDetailData.PostType.TOURNAMENT
            unifiedNativeAd != null -> SocialFeedDetailData.PostType.ADS
            isReferCard == true -> SocialFeedDetailData.PostType.REFER
            else -> SocialFeedDetailData.PostType.POST
        }
    }

    fun getChannelCode(): String? = socialFeedDetail?.socialFeedDetailData?.channelCode

    // A missing due time gives 0.
    fun getQuizRemainingTimeInMs(): Long {
        return socialFeedDetail?.socialFeedDetailData?.dueTimeQuiz?.toLong() ?: 0
    }

    // Each own comment reaction is converted to a SocialComment; no reactions give an empty list.
    fun fetchOwnComments(): List<SocialComment> {
        return ownReactions?.comment?.map { socialLike ->
            SocialComment.fromSocialLike(socialLike)
        } ?: listOf()
    }

    // The reaction count is preferred; otherwise metaLike is parsed, so "12" gives 12 and a
    // non-numeric value gives null.
    fun getClapCount(): Int? = reactionCounts?.like ?: metaLike?.toIntOrNull()

    // For a repost the reposted post's author is preferred over the reposting actor, and the next
    // two methods follow the same rule.
    fun getPostRefOrOriginalUserId(): String? = refActor?.actorData?.id ?: actor?.actorData?.id

    fun getRefOrOriginalProfilePicture(): String? = refActor?.actorData?.profilePicture ?: actor?.actorData?.profilePicture

    fun getRefOrOrgPostUserData(): ActorData?  = refActor?.actorData ?: actor?.actorData

    companion object {
        /**
         * Prepended to the session user id in getRepostStatus to match the actor id format.
         */
        private const val USER_PREFIX = "user_"
    }

}
