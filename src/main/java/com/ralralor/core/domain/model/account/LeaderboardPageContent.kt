/*
 * Gson model for leaderboard page content; JSON description fills desc, image_id fills imageId,
 * and Gson skips the transient cleverTapUnitId.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class LeaderboardPageContent(
    @SerializedName("imageUrl")
    val imageUrl: String?,

    @SerializedName("deeplinkUrl")
    val deepLinkUrl: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("description")
    val desc: String?,

    @SerializedName("image_id")
    val imageId: String? = null,

    @Transient
    var cleverTapUnitId: String? = null
)
