package filters

import com.ralralor.core.domain.model.social.SocialLike

/** The likes of users not in [blockedUserIds]. */
fun List<SocialLike>.excludeBlockedUsers(blockedUserIds: Set<String>) = filter { it.actor?.actorData?.id !in blockedUserIds }
