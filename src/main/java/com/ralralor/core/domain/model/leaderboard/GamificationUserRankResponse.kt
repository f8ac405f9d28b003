/*
 * Models a user's gamification standing as Gson reads it: a point total, earned badges and a
 * current level carrying its benefits. The nested types give Gson a shape to fill for each JSON
 * sub-object.
 */
package com.ralralor.core.domain.model.leaderboard

import com.google.gson.annotations.SerializedName

data class GamificationUserRankResponse(
    @SerializedName("badges") val badges: List<Badge>,
    @SerializedName("level") val level: Level,
    @SerializedName("points") val points: Int
) {
    data class Badge(
        @SerializedName("groupName") val groupName: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("order") val order: Int
    )

    data class Level(
        @SerializedName("benefits") val benefits: Benefits,
        @SerializedName("iconPath") val iconPath: String,
        @SerializedName("levelOrder") val levelOrder: Int,
        @SerializedName("levelStartScore") val levelStartScore: Int,
        @SerializedName("name") val name: String
    )

    /**
     * discountCapping and levelDiscount are typed Any, so Gson fills them with whatever JSON
     * arrives, such as a Double for a number or a map for an object.
     */
    data class Benefits(
        @SerializedName("discountCapping") val discountCapping: Any,
        @SerializedName("levelDiscount") val levelDiscount: Any,
        @SerializedName("pointsEnteryReward") val pointsEnteryReward: Int,
        @SerializedName("scoreEnteryReward") val scoreEnteryReward: Int
    )
}
