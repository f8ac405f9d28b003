package com.ralralor.core.domain.model.social

/**
 * isChecked is the only mutable field, so selection can change without copying.
 */
data class ChatGroupMembersModel(
    val itemType: ChatGroupMembersItemType,
    val name: String = "",
    val image: String = "",
    val followers: Long = 0L,
    val isAdmin: Boolean = false,
    var isChecked: Boolean = false,
)
