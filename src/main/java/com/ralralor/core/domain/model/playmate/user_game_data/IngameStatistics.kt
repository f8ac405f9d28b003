/*
 * Groups the statistic lists Gson reads from one JSON object, each key bound to one property by
 * its SerializedName.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

/**
 * Every list is nullable, so a missing key arrives as null rather than an empty list.
 */
data class IngameStatistics(
    @SerializedName("mostPlayedChampions")
    val mostPlayedChampions: List<MostPlayedChampion>?,
    @SerializedName("preferredPositions")
    val preferredPositions: List<PreferredPosition>?,
    @SerializedName("duo")
    val duo: List<GameStatValue>?,
    @SerializedName("solo")
    val solo: List<GameStatValue>?,
    @SerializedName("squad")
    val squad: List<GameStatValue>?,
    @SerializedName("overall")
    val overall: List<GameStatValue>?,
)
