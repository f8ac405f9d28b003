/*
 * Flattens a map of group name to badges into text rows: each group's name, empty when null, then
 * its badges' names indented by two spaces; tapping a row does nothing.
 */
package adapter

import adapters.TextRowsAdapter
import com.ralralor.core.domain.model.leaderboard.GamificationBadgesResponse

/** The earned badges page: each group's name, then its badges. */
class GroupedBadgeAdapter : TextRowsAdapter<String>() {
    fun submitList(badges: Map<String?, List<GamificationBadgesResponse>>?, isCurrentUser: Boolean) =
        setItems(badges.orEmpty().flatMap { (group, list) -> listOf(group.orEmpty()) + list.map { "  " + it.name } })

    override fun label(item: String) = item

    override fun onPicked(item: String) {}
}
