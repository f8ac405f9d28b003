package filter

import com.ralralor.core.domain.model.social.SocialFeed

/** Leaves out the posts of blocked users. */
object FeedFilter {
    /** The posts whose author (by user id) is not among [blockedUsers]. */
    fun filterBlocked(feeds: List<SocialFeed>?, blockedUsers: Set<String>): List<SocialFeed>? =
        feeds?.filterNot { it.actor?.actorData?.id in blockedUsers }
}
