/*
 * Collects ranking data read from JSON, where every field except rank is nullable.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

/**
 * The hyphenated squad-fpp key cannot be a Kotlin name, so its annotation binds it to squadfpp.
 */
data class IngameRank(
    @SerializedName("flex")
    val flex: Flex?,
    @SerializedName("solo")
    val solo: Solo?,
    @SerializedName("winrate")
    val winrate: Winrate?,
    @SerializedName("squad")
    val squad: Squad?,
    @SerializedName("squad-fpp")
    val squadfpp: SquadFpp?,
    @SerializedName("rank")
    val rank: Rank
)
