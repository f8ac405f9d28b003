package com.ralralor.core.domain.model.playmate

/**
 * Every field is nullable, so callers must handle a missing id, name or flag.
 */
data class PlaymateFilterItem(
    val id: String?,
    val itemName: String?,
    val countryFlag: Int?,
)
