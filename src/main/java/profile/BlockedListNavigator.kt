package profile

/** The posts tab of a profile, as the profile drives it: the feed loaded or reloaded, or shown empty. */
interface BlockedListNavigator {
    fun loadFeed()

    fun refreshFeed()

    fun showEmptyFeed(userName: String) = onUserNameLoaded(userName)

    fun onUserNameLoaded(userName: String)
}
