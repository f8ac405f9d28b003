package userlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.social.SocialUser
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import errors.ErrorHandler
import errors.load
import hn.SocialService

/** One page of the follow lists: a user's followers or followings, page by page, and the follow button of a row. */
class UserListViewModel(private val social: SocialService, private val errorHandler: ErrorHandler) : ViewModel() {
    val followers = MutableLiveData<DataHolder<List<SocialUser>>>()
    val followings = MutableLiveData<DataHolder<List<SocialUser>>>()
    val followerList = mutableListOf<SocialUser>()
    val followingList = mutableListOf<SocialUser>()
    val userListResult = MutableLiveData<DataHolder<List<SocialUser>>>()
    val updatedUserListResult = MutableLiveData<DataHolder<List<SocialUser>>>()
    val actionResult = MutableLiveData<DataHolder<List<SocialUser>>>()
    var actionUserId: String? = null
    var tabPosition = FollowListType.FOLLOWERS.index
    var userId: String? = null
    var isOwnProfile: Boolean? = null
    var followersPage = 0
    var followingsPage = 0

    fun fetchFollowers(userId: String) = load(errorHandler, followers) { social.followList(userId, "followers", followersPage) }

    fun fetchFollowings(userId: String) = load(errorHandler, followings) { social.followList(userId, "followings", followingsPage) }

    fun fetchOwnFollowers() = Session.provideUserId()?.let { fetchFollowers(it) }

    fun fetchOwnFollowings() = Session.provideUserId()?.let { fetchFollowings(it) }

    /** Follows [userId], or unfollows them when [isFollowed]; the page's list then shows the new state. */
    fun changeFollowStatus(userId: String, isFollowed: Boolean) = load(errorHandler, updatedUserListResult) {
        if (isFollowed) social.unfollowUser(userId) else social.followUser(userId)
        val list = if (tabPosition == FollowListType.FOLLOWINGS.index) followingList else followerList
        list.replaceAll { if (it.id == userId) it.copy(isFollowing = !isFollowed) else it }
        list.toList()
    }

    /** The pages asked for are forgotten, as the page's view goes. */
    fun clear() {
        followerList.clear(); followingList.clear()
        followersPage = 0; followingsPage = 0
    }
}
