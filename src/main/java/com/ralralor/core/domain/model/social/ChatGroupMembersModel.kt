package com.ralralor.core.domain.model.social

/**
 * isChecked is the only mutable field, so selection can change without copying.
 */
data class ChatGroupMembersModel(
    val type: ChatGroupMembersItemType,
    val name: String = "",
    val image: String = "",
    val followers: Long = 0L,
    val isAdmin: Boolean = false,
    var isChecked: Boolean = false,
    /** How long the member has been in the group, in days. */
    val membershipTime: Long = 0L,
) {
    val itemType: ChatGroupMembersItemType get() = type
}
