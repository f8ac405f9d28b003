package userlist

/** The follow list pages, by their tab position ([index]). */
enum class FollowListType(val index: Int) {
    FOLLOWERS(0),
    FOLLOWINGS(1)
}
