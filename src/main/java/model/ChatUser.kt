package model

import com.ralralor.core.domain.model.social.SocialSearchUsersItem

/** A user found to chat with, and whether they are picked. */
data class ChatUser(val userId: String?, val username: String?, val image: String?, var isSelected: Boolean = false)

object ChatUserMapper {
    fun fromSearchItem(item: SocialSearchUsersItem?) = ChatUser(item?.userId, item?.username, item?.profilePicture)

    fun toSearchItem(user: ChatUser) = SocialSearchUsersItem(user.userId, user.username, user.image)
}
