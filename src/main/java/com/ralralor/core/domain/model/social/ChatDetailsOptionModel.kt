/*
 * Describes one chat details row, with icon and optionType optional.
 */
package com.ralralor.core.domain.model.social

data class ChatDetailsOptionModel(
    val itemType: ChatDetailItemType,
    val title: String,
    val icon: Int? = null,
    val optionType: ChatDetailOptionType? = null,
)
