/*
 * Describes the JSON shape of a playmate record and its nested game statistics, for Gson to read.
 * Each @SerializedName key fixes the JSON name, independent of the Kotlin property name. Gson
 * builds the outer record, then fills the optional statistics tree of ranks, per-mode stat
 * entries, preferred positions, champions and totals. The nested types hold no behavior and share
 * no state, and every field is a read-only val.
 */
package com.ralralor.core.domain.model.playmate

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys: inGameUserName reads "ingameUsername" and
 * connectedGames reads "gameConnections". Renaming a property therefore leaves the JSON untouched,
 * while editing a key changes what is read. Several parameters lack defaults, so the class has no
 * no-argument constructor. The empty-list and null defaults apply when it is built from Kotlin,
 * while Gson sets its fields directly from the JSON.
 */
data class PlaymatesResponse(
    @SerializedName("userId") val userId: String,
    @SerializedName("gameId") val gameId: String,
    @SerializedName("ingameUsername") val inGameUserName: String,
    @SerializedName("server") val server: String,
    @SerializedName("language") val language: String,
    @SerializedName("isOnline") val isOnline: Boolean,
    @SerializedName("rank") val rank: String,
    @SerializedName("gameMode") val gameMode: String,
    @SerializedName("gameModes") val gameModes: List<String> = arrayListOf(),
    @SerializedName("servers") val servers: List<String> = arrayListOf(),
    @SerializedName("gameConnections") val connectedGames: List<String> = arrayListOf(),
    @SerializedName("age") val age: Int,
    @SerializedName("profileImageUrl") val profileImageUrl: String?,
    @SerializedName("username") val userName: String?,
    @SerializedName("playTime") val playTime: PlayTime?,
    @SerializedName("statistics") val statistics: PlaymateStatistics? = null,
    @SerializedName("subscriptionType") val subscriptionType: String? = null,
    @SerializedName("soundRecord") val soundRecord: String? = null
){
    /**
     * Holds two whole-number bounds read as given; nothing here checks that startTime comes before
     * endTime.
     */
    data class PlayTime(
        @SerializedName("startTime") val startTime: Int,
        @SerializedName("endTime") val endTime: Int
    )

    /**
     * Every section is nullable with a null default, so a record that has only some sections still
     * reads, and callers must null-check each one.
     */
    data class PlaymateStatistics(
        @SerializedName("ingameRank") val ingameRank: IngameRank? = null,
        @SerializedName("ingameStatistics") val ingameStatistics: IngameStatistics? = null,
        @SerializedName("totalWinLose") val totalWinLose: TotalWinLose? = null
    ){
        /**
         * The Squad shape is reused for the squad, flex and solo slots, while rank uses Rank,
         * which adds grade. This Squad is a different type from IngameStatistics.Squad despite the
         * shared name.
         */
        data class IngameRank(
            @SerializedName("squad") val squad: Squad? = null,
            @SerializedName("rank") val rank: Rank? = null,
            @SerializedName("flex") val flex: Squad? = null,
            @SerializedName("solo") val solo: Squad? = null
        ){
            /**
             * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys
             * absent from the JSON keep the empty strings and an order of 0.
             */
            data class Rank(
                @SerializedName("rank") val rank: String = "",
                @SerializedName("tier") val tier: String = "",
                @SerializedName("grade") val grade: String = "",
                @SerializedName("order") val order: Int = 0
            )

            data class Squad(
                @SerializedName("order") val order: Int = 0,
                @SerializedName("rank") val rank: String = "",
                @SerializedName("tier") val tier: String = ""
            )
        }

        /**
         * Each section is a nullable list, so an absent section (null) differs from an empty list.
         * Duo, Solo, Squad and Overall carry the same five fields but are separate classes, so
         * code handling one mode cannot take another mode's entries.
         */
        data class IngameStatistics(
            @SerializedName("duo") val duo: List<Duo>? = null,
            @SerializedName("overall") val overall: List<Overall>? = null,
            @SerializedName("solo") val solo: List<Solo>? = null,
            @SerializedName("squad") val squad: List<Squad>? = null,
            @SerializedName("preferredPositions") val preferredPositions: List<PreferredPosition>? = null,
            @SerializedName("mostPlayedChampions") val mostPlayedChampions: List<MostPlayedChampion>? = null
        ){
            /**
             * Both value and stringValue are nullable and may both be absent; nothing here says
             * which one a given entry fills.
             */
            data class Duo(
                @SerializedName("id") val id: String = "",
                @SerializedName("name") val name: String = "",
                @SerializedName("type") val type: String = "",
                @SerializedName("value") val value: Double? = null,
                @SerializedName("stringValue") val stringValue: String? = null
            )

            /**
             * value defaults to an empty Value, so a champion without a value object reports zeros
             * for every stat rather than null.
             */
            data class MostPlayedChampion(
                @SerializedName("id") val id: String = "",
                @SerializedName("imageUrl") val imageUrl: String = "",
                @SerializedName("name") val name: String = "",
                @SerializedName("type") val type: String = "",
                @SerializedName("value") val value: Value = Value()
            ){
                /**
                 * Zero defaults make a missing stat look the same as a real zero, such as a
                 * champion with 0 wins.
                 */
                data class Value(
                    @SerializedName("kd") val kd: Double = 0.0,
                    @SerializedName("kda") val kda: Double = 0.0,
                    @SerializedName("losses") val losses: Int = 0,
                    @SerializedName("winRatio") val winRatio: Double = 0.0,
                    @SerializedName("wins") val wins: Int = 0
                )
            }


            /**
             * As with MostPlayedChampion, a missing value object yields a Value with both ratios
             * at 0.0.
             */
            data class PreferredPosition(
                @SerializedName("id") val id: String = "",
                @SerializedName("imageUrl") val imageUrl: String = "",
                @SerializedName("name") val name: String = "",
                @SerializedName("type") val type: String = "",
                @SerializedName("value") val value: Value = Value()
            ){
                /**
                 * The scale of each ratio is not fixed here; the number is stored exactly as the
                 * JSON sends it.
                 */
                data class Value(
                    @SerializedName("playedRatio") val playedRatio: Double = 0.0,
                    @SerializedName("winRatio") val winRatio: Double = 0.0
                )
            }
            /**
             * Same fields and nullability as Duo, read from the "solo" list.
             */
            data class Solo(
                @SerializedName("id") val id: String = "",
                @SerializedName("name") val name: String = "",
                @SerializedName("type") val type: String = "",
                @SerializedName("value") val value: Double? = null,
                @SerializedName("stringValue") val stringValue: String? = null
            )

            /**
             * Inside IngameStatistics, the bare name Squad resolves to this class, not to
             * IngameRank.Squad.
             */
            data class Squad(
                @SerializedName("id") val id: String = "",
                @SerializedName("name") val name: String = "",
                @SerializedName("type") val type: String = "",
                @SerializedName("value") val value: Double? = null,
                @SerializedName("stringValue") val stringValue: String? = null
            )
            /**
             * Same five-field entry shape, read from the "overall" list.
             */
            data class Overall(
                @SerializedName("id") val id: String = "",
                @SerializedName("name") val name: String = "",
                @SerializedName("type") val type: String = "",
                @SerializedName("value") val value: Double? = null,
                @SerializedName("stringValue") val stringValue: String? = null
            )
        }

        /**
         * The four counts are read independently, so nothing ensures that wins plus losses equals
         * totalGames or that winPercentage agrees with them.
         */
        data class TotalWinLose(
            @SerializedName("losses") val losses: Int = 0,
            @SerializedName("totalGames") val totalGames: Int = 0,
            @SerializedName("winPercentage") val winPercentage: Double = 0.0,
            @SerializedName("wins") val wins: Int = 0
        )
    }
}
