package memberlist

import adapters.TextRowsAdapter
import com.ralralor.core.domain.model.social.SocialSearchUsersItem

/** A group's members: a tap opens the member's actions ([onMemberClick]); [onProfileClick] opens their profile. */
class ChatMembersAdapter(
    private val onMemberClick: (SocialSearchUsersItem?) -> Unit,
    private val onProfileClick: (SocialSearchUsersItem?) -> Unit,
) : TextRowsAdapter<SocialSearchUsersItem>() {

    fun clear() = setItems(emptyList())

    fun submit(members: List<SocialSearchUsersItem>) = setItems(members)

    override fun label(item: SocialSearchUsersItem) = listOfNotNull(item.username, item.userRole).joinToString(" · ")

    override fun onPicked(item: SocialSearchUsersItem) = onMemberClick(item)
}
