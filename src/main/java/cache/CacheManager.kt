package cache

import badges.BadgeWrapper
import com.ralralor.core.domain.model.social.SocialCache

/** Drops what the app keeps in memory of the signed-in user (follows and blocks seen, the cart's count) when the session ends. */
object CacheManager {
    fun clear() {
        SocialCache.clearCache()
        BadgeWrapper.shoppingBadgeCount.value = 0
    }
}
