package social

/** Told by a user's feed what it found: no posts, or the user's name. */
interface SocialFeedListener {
    fun onEmptyFeed(hasProfilePrivacyAccess: Boolean)

    fun onUserNameLoaded(userName: String)
}
