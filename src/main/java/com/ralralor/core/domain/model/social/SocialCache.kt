/*
 * Keeps process-wide sets of user IDs: IDs waiting for a follow-status lookup, IDs already queued,
 * IDs known to be followed, and blocked accounts. Feed, comment, like, pinned-post and profile
 * lists fill the queue, getUsersToCheck hands it out as one string, and a successful following
 * result empties the queue and records the targets as followed. Every method is synchronized on
 * this object, so reads and writes from different threads do not interleave.
 */
package com.ralralor.core.domain.model.social

import com.ralralor.core.model.DataHolder

object SocialCache {
    private val usersToCheck = HashSet<String>() // Users to follow status check
    /**
     * Remembers every ID ever queued, so each user is queued at most once until clearCache.
     */
    private val checkedUsers = HashSet<String>()
    private val followingUsers = HashSet<String>() // Following status
    private val blockedUserAccounts = HashSet<String>()

    @Synchronized
    fun addBlockedUser(blockedUser: String) {
        blockedUserAccounts.add(blockedUser)
    }

    @Synchronized
    fun addBlockedUsers(blockedUsers: DataHolder<List<String>>) {
        // Only a Success replaces the blocked set; any other DataHolder state leaves the previous
        // set untouched.
        if (blockedUsers is DataHolder.Success) {
            blockedUserAccounts.clear()
            blockedUsers.data?.forEach {
                blockedUserAccounts.add(it)
            }
        }
    }

    @Synchronized
    fun addFollowingUsers(users: DataHolder<List<SocialFeedFollowing>>) {
        if (users is DataHolder.Success) {
            // Clears the pending queue but not followingUsers, so followed IDs accumulate across
            // results until clearCache.
            usersToCheck.clear()
            users.data?.forEach {
                it.targetId?.let(followingUsers::add)
            }
        }
    }

    @Synchronized
    fun addUsersToCheck(list: List<SocialFeed>?) {
        list?.forEach {
            val userId = "user:${it.actor?.id}"
            // Marking the ID as checked here stops later lists from queueing the same user again
            // after the queue is emptied.
            if (!checkedUsers.contains(userId)) {
                usersToCheck.add(userId)
                checkedUsers.add(userId)
            }
        }
    }

    @Synchronized
    fun addUsersToCheckFromComments(list: List<SocialComment>?) {
        list?.forEach { comment ->
            val parentUserId = "user:${comment.userId}"
            if (!checkedUsers.contains(parentUserId)) {
                usersToCheck.add(parentUserId)
                checkedUsers.add(parentUserId)
            }

            // Replies from latestChildren are queued too, with the same once-only rule as their
            // parent comment.
            comment.latestChildren?.subCommentList?.forEach { childComment ->
                val childUserId = "user:${childComment.userId}"
                if (!checkedUsers.contains(childUserId)) {
                    usersToCheck.add(childUserId)
                    checkedUsers.add(childUserId)
                }
            }
        }
    }

    @Synchronized
    fun addUsersToCheckFromLikes(list: List<SocialLike>?) {
        list?.forEach {
            val userId = "user:${it.userId}"
            if (!checkedUsers.contains(userId)) {
                usersToCheck.add(userId)
                checkedUsers.add(userId)
            }
        }
    }

    @Synchronized
    fun addUsersToCheckFromPinnedPosts(list: List<SocialFeed>?) {
        list?.forEach {
            val userId = "user:${it.actor?.id}"
            if (!checkedUsers.contains(userId)) {
                usersToCheck.add(userId)
                checkedUsers.add(userId)
            }
        }
    }

    @Synchronized
    fun addUsersToCheckFromProfile(list: List<SocialUser>?) {
        list?.forEach {
            val userId = "user:${it.id}"
            if (!checkedUsers.contains(userId)) {
                usersToCheck.add(userId)
                checkedUsers.add(userId)
            }
        }
    }

    @Synchronized
    fun clearCache() {
        followingUsers.clear()
        usersToCheck.clear()
        checkedUsers.clear()
        blockedUserAccounts.clear()
    }

    @Synchronized
    fun getBlockedUsers(): Set<String> {
        // Returns a copy, so callers can iterate it while other threads change the cache.
        return blockedUserAccounts.toSet()
    }

    @Synchronized
    fun getUsersToCheck(): String {
        // IDs are joined with commas in HashSet order, e.g. "user:a,user:b"; an empty queue gives
        // an empty string.
        return usersToCheck.joinToString(",")
    }

    @Synchronized
    fun isBlockedAccountEmpty(): Boolean {
        return blockedUserAccounts.isEmpty()
    }

    @Synchronized
    fun isBlockedUser(userId: String?) : Boolean {
        // The ID is compared as given, with no "user:" prefix added.
        userId ?: return false
        return blockedUserAccounts.contains(userId)
    }

    @Synchronized
    fun isFollowingUser(userId: String?): Boolean {
        if (userId.isNullOrEmpty()) return false
        // A caller passing "user_42" matches the key "user:user_42" that setFollowingUser stores
        // for "42".
        val formattedUserId = "user:$userId"
        return followingUsers.contains(formattedUserId)
    }

    @Synchronized
    fun removeBlockedUser(blockedUser: String) {
        blockedUserAccounts.remove(blockedUser)
    }

    @Synchronized
    fun setFollowingUser(userId: String?, following: Boolean) {
        // Both branches mark the user as checked, so a user whose status was set here is never
        // queued for a lookup.
        userId?.apply {
            when(following){
                true -> {
                    followingUsers.add("user:user_${this}")
                    checkedUsers.add("user:user_${this}")
                }
                false -> {
                    followingUsers.remove("user:user_${this}")
                    checkedUsers.add("user:user_${this}")
                }
            }
        }
    }
}
