package com.ralralor.core.domain.model.playmate

/**
 * Every field is nullable, so callers must handle a missing id, name or flag.
 */
data class PlaymateFilterItem(
    val id: String?,
    val itemName: String?,
    val countryFlag: Int?,
)

// Shared default filter entries. Every read returns the same object, so a change made through one
// caller is seen by all.

/**
 * The id "any" stands apart from its display label "Any".
 */
val defaultLanguageSelection = PlaymateFilterItem("any", "Any", null)

/**
 * The id "0" stands for all game modes.
 */
val defaultGameModeSelection = PlaymateFilterItem("0", "All Game Modes", null)
