package adapter

import adapters.TextRowsAdapter
import com.ralralor.core.domain.model.leaderboard.GamificationBadgesResponse

/** A profile's earned badges, one row each. */
class BadgeAdapter : TextRowsAdapter<GamificationBadgesResponse>() {
    override fun label(item: GamificationBadgesResponse) = item.name

    override fun onPicked(item: GamificationBadgesResponse) {}
}
