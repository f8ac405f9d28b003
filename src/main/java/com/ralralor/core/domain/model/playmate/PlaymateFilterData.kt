/*
 * Holds one set of playmate search filters as mutable fields, each starting from a default value
 * (win rate 0 to 100, age 12 to 60).
 */
package com.ralralor.core.domain.model.playmate

/**
 * copy() is shallow, so a copy shares the checked mode, rank and server lists with its source,
 * while each construction that relies on defaults gets new empty lists.
 */
data class PlaymateFilterData(
    var selectedLanguage: PlaymateFilterItem = defaultLanguageSelection,

    var gameRankStartLevel: Int = 0,
    var gameRankEndLevel: Int = 0,
    var gamerWinRateStartLevel: Int = 0,
    var gamerWinRateEndLevel: Int = 100,
    var gamerAgeStartLevel: Int = 12,
    var gamerAgeEndLevel: Int = 60,
    var isMatchBasedOn: Boolean = false,
    var isCurrentlyOnline: Boolean = false,

    var listOfCheckedModes: MutableList<String> = arrayListOf<String>(),
    var listOfCheckedRanks: MutableList<String> = arrayListOf<String>(),
    var listOfCheckedServers: MutableList<String> = arrayListOf<String>(),
)
