/*
 * Carries one feed post's details as read from JSON by Gson. Each property is tied to its JSON key
 * by SerializedName, so a key and its property can differ, as dueTimestamp becomes dueTimeQuiz.
 * The channel name and icon fields are transient, so Gson skips them and code must set them after
 * parsing.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialFeedDetailData(
    @SerializedName("allow_comments")
    val allowComments: Boolean?,

    @SerializedName("content")
    var content: String?,

    @SerializedName("media")
    var media: List<SocialMedia>?,

    @SerializedName("ref_id")
    var refId: String? = null,

    @SerializedName("channelCode")
    val channelCode: String?,

    @SerializedName("is_pinned")
    val isPinned: Boolean?,

    @SerializedName("isShadowBanned")
    val isShadowBanned: Boolean? = false,

    @SerializedName("dueTimestamp")
    val dueTimeQuiz: String?,

    @SerializedName("isFinished")
    var isFinished: Boolean? = null,

    @SerializedName("rewardSku")
    val quizRewards: Any?,

    @SerializedName("rewardBundleSku")
    val rewardBundleSku: Any?,

    @SerializedName("type")
    val type: PostType?,

    @SerializedName("winners")
    val winners: List<Winner>?,

    @Transient
    var channelName: String? = null,

    @Transient
    var channelIconUrl: String? = null,
) {
    /**
     * A JSON type of "regular" becomes POST; a type value not listed here is read as null.
     */
    enum class PostType {
        @SerializedName("regular") POST,
        @SerializedName("product") PRODUCT,
        @SerializedName("quiz") QUIZ,
        @SerializedName("community") COMMUNITY,
        @SerializedName("tournament") TOURNAMENT,
        @SerializedName("ads") ADS,
        @SerializedName("refer") REFER
    }
}
