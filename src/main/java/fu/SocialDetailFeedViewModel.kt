package fu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.aup.SocialSearchUsers
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.domain.model.social.SocialPostReport
import com.ralralor.core.domain.model.social.UserBlockResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import hn.SocialService
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A channel's (or a user's) feed, page by page, and what the user does on its posts. */
class SocialDetailFeedViewModel(private val api: SocialService, private val errorHandler: ErrorHandler) : ViewModel() {
    val feeds = MutableLiveData<DataHolder<List<SocialFeed>>>()
    val repostResult = MutableLiveData<DataHolder<Boolean>>()
    val reportResult = MutableLiveData<DataHolder<SocialPostReport>>()
    val blockResult = MutableLiveData<DataHolder<UserBlockResponse>>()
    val searchUsersResult = MutableLiveData<DataHolder<SocialSearchUsers>>()
    val followResult = MutableLiveData<DataHolder<Boolean>>()
    /** What changed in the feed: ("feed-added", nothing) after a repost, ("feed-reaction-changed", the post) after a like. */
    val feedEvents = MutableLiveData<DataHolder<Pair<String, List<SocialFeed>>>>()

    var channelId: String? = null
    var channelName: String? = null
    var categoryId: String? = null
    var tab: String? = null
    /** The feed's search query; a hashtag ("#tag") keeps the posts that carry it. */
    var hashTag: String? = null
    /** The post acted on last, its author and where it stands in the feed. */
    var targetPostId: String? = null
    var userId: String? = null
    var username: String? = null
    var contentType: String? = null
    var feedIndex: Int = 0
    var pageNumber: Int = 0
    private var hasMore = true
    private var pageJob: Job? = null

    private fun <T> load(target: MutableLiveData<DataHolder<T>>, call: suspend () -> T) = load(errorHandler, target, call)

    /** Loads the next page, unless the last one came back empty or one is loading. */
    fun loadNextPage() {
        val channel = channelId ?: return
        if (!hasMore || pageJob?.isActive == true) return
        val page = pageNumber + 1
        feeds.value = DataHolder.Loading()
        pageJob = viewModelScope.launch {
            feeds.value = try {
                DataHolder.Success(api.feeds(channel, page, tab, hashTag?.takeIf { it.startsWith("#") }).feedList.orEmpty().also {
                    pageNumber = page
                    hasMore = it.isNotEmpty()
                })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                DataHolder.Fail(errorHandler.handle(e))
            }
        }
    }

    /** Loads the feed again from its first page; a page still loading is dropped. */
    fun reload() {
        pageJob?.cancel()
        pageNumber = 0
        hasMore = true
        loadNextPage()
    }

    private fun target(feed: SocialFeed, index: Int) {
        targetPostId = feed.id
        userId = feed.actor?.actorData?.id
        username = feed.getActorUsername()
        contentType = feed.getPostType().name
        feedIndex = index
    }

    /** Likes the post, or takes the like back if the user liked it. */
    fun toggleLike(feed: SocialFeed, index: Int) {
        target(feed, index)
        val id = feed.id ?: return
        val liked = !feed.ownReactions?.likes.isNullOrEmpty()
        load(feedEvents) { "feed-reaction-changed" to listOf(if (liked) api.unlike(id) else api.like(id)) }
    }

    fun repost(feed: SocialFeed, index: Int) {
        target(feed, index)
        val id = feed.getRefOrOriginalFeedId() ?: return
        load(repostResult) {
            (api.repost(id).isSucceed == true).also { if (it) feedEvents.value = DataHolder.Success("feed-added" to emptyList()) }
        }
    }

    fun report(feed: SocialFeed, index: Int, reason: String?) {
        target(feed, index)
        val id = feed.id ?: return
        load(reportResult) { api.report(id, mapOf("reason" to reason)) }
    }

    fun blockUser(feed: SocialFeed, index: Int) {
        target(feed, index)
        val id = userId ?: return
        load(blockResult) { api.block(id) }
    }

    /** Follows the post's author; the cache then knows the user is followed. */
    fun followUser(feed: SocialFeed, index: Int) {
        target(feed, index)
        val id = userId ?: return
        load(followResult) { (api.followUser(id).isSucceed == true).also { SocialCache.setFollowingUser(id, it) } }
    }

    fun searchUsers(username: String) = load(searchUsersResult) { api.searchUsers(username) }
}
