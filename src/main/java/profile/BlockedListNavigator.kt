package profile

/** The posts tab of a profile, as the profile drives it: the feed loaded or reloaded, or shown empty with the user's name. */
interface BlockedListNavigator {
    fun loadFeed()

    fun refreshFeed()

    fun showEmptyFeed(userName: String) {
        onEmptyFeed(true)
        onUserNameLoaded(userName)
    }

    fun onEmptyFeed(hasProfilePrivacyAccess: Boolean)

    fun onUserNameLoaded(userName: String)
}
