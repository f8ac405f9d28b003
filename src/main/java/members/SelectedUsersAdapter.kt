/*
 * Mirrors every list given to the base adapter, so taps can remove a member and userIds can report
 * the ids.
 */
package members

import adapters.TextRowsAdapter
import com.ralralor.core.domain.model.social.SocialSearchUsersItem

/** The members of a group being made; with [autoDelete] a tap takes a member out. */
class SelectedUsersAdapter(private val autoDelete: Boolean = false) : TextRowsAdapter<SocialSearchUsersItem>() {
    private val users = mutableListOf<SocialSearchUsersItem>()

    /**
     * Members without an id are skipped.
     */
    val userIds: List<String> get() = users.mapNotNull { it.userId }

    fun setSelectedUsers(selected: List<SocialSearchUsersItem>?) = setItems(selected.orEmpty())

    override fun setItems(newItems: List<SocialSearchUsersItem>) {
        users.clear()
        users.addAll(newItems)
        super.setItems(newItems)
    }

    override fun label(item: SocialSearchUsersItem) = item.username

    override fun onPicked(item: SocialSearchUsersItem) {
        // The list minus the tapped member is set again. Without autoDelete a tap does nothing.
        if (autoDelete) setItems(users - item)
    }
}
