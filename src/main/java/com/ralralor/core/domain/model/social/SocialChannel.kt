/*
 * Holds one social channel as read from JSON by Gson, each property mapped from the key in its
 * SerializedName annotation, plus local screen flags marked Transient that Gson neither reads nor
 * writes.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

/**
 * Only icon and following are var, so any other field changes through copy(); the data class
 * equals and hashCode include the Transient flags, so two channels with the same id but different
 * following values are unequal. Every parameter has a default, so keys absent from the JSON keep
 * values such as adFrequency 7.
 */
data class SocialChannel(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("cover_photo") val coverPhoto: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("followers_count") val followersCount: Int? = null,
    @SerializedName("color_code") val colorCode: String? = null,
    @SerializedName("status_label") val statusLabel: String? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("allow_follow") val allowFollow: Boolean = false,
    @SerializedName("show_on_boarding") val showOnBoarding: Boolean? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("post_amount") val postAmount: Int? = null,
    @SerializedName("get_engagements_per_day") val engagementsPerDay: Int? = null,
    @SerializedName("posts_per_date") val postsPerDate: Int? = null,
    @SerializedName("is_growing") val isGrowing: Boolean? = null,
    @SerializedName("official_timeline_code") val officialTimelineCode: String? = null,
    @SerializedName("ad_frequency") val adFrequency: Int? = 7,
    @SerializedName("number_of_products_to_show") val numberOfProductsToShow: Int? = 3,
    // Local state only, kept out of serialization
    @Transient var following: Boolean = false,
    @Transient val isMyFeed: Boolean = false,
    @Transient val isExplore: Boolean? = false,
    /** The signed-in user's own channel, listed first: its title and the user's picture. */
    @Transient val title: String? = null,
    @Transient val isLoggedIn: Boolean = false,
    @Transient val picture: String? = null
)
