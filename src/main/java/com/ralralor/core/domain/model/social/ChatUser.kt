/*
 * One chat list row, keyed by a non-null channelId, with an optional last-message preview and
 * unread count.
 */
package com.ralralor.core.domain.model.social

/**
 * Defaults describe an unmuted, non-group row with zero members and no image URL.
 */
data class ChatUser(
    val channelId: String,
    val userImage: Int?,
    val isUserOnline: Boolean,
    val username: String?,
    val userBadge: Int?,
    val lastMessage: String?,
    val lastMessageTime: String?,
    val unreadMessageCount: Int?,
    val isMuted: Boolean = false,
    val isGroupUser: Boolean = false,
    val groupMemberCount: Int = 0,
    val userImageUrl: String? = null,
)
