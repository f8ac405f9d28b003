/*
 * Holds the game hub's channel state. This covers the channel list with a follow flag on each
 * channel, the selected channel as a FeedState flow saved in Preferences, and the follow state. It
 * also keeps flags that a channel page sets and reads back. Loads run through load or
 * viewModelScope, and failures go to the error handler. In the page section, loadChannel fills
 * channel, channelName and following before it sets pagerAdded; initialize clears pagerAdded
 * again.
 */
package channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.model.request.FollowChannelsRequest
import com.ralralor.core.domain.model.social.FollowRecommendations
import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import feed.FeedState
import hn.SocialService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import settings.Preferences

/** The game hub's channel strip: the channels, the one selected (kept across starts), following it, and the feed shown. */
class ChannelViewModel(
    private val api: SocialService,
    private val errorHandler: ErrorHandler,
    private val preferences: Preferences
) : ViewModel() {
    val channels = MutableLiveData<DataHolder<List<SocialChannel>>>()
    val following = MutableLiveData(false)
    val selectionLoading = MutableLiveData(true)
    val feedRefreshed = MutableLiveData(false)
    /**
     * Starts as Empty; loadSelection and selectChannel replace it.
     */
    private val state = MutableStateFlow<FeedState>(FeedState.Empty())
    val channelState: StateFlow<FeedState> = state
    private var channelId: String? = null
    private var channelCode: String? = null
    private var channelName: String? = null
    private var searchQuery: String? = null
    private var feedActive = false

    /** All channels, each flagged as followed or not (a guest follows none). */
    fun loadChannels() = load(errorHandler, channels) {
        // A failed followed-channels call, as for a guest, gives an empty set. Every channel then
        // shows as not followed, and the whole load does not fail.
        val followed = runCatching { api.followedChannels().mapNotNull { it.code }.toSet() }.getOrDefault(emptySet())
        // Sets following on each channel in place and returns the same list, matched by code. A
        // channel with a null code is never flagged, because mapNotNull dropped nulls from the
        // set.
        api.channels().onEach { it.following = it.code in followed }
    }

    /** Shows the channel selected last time, else the hub's own feed. */
    fun loadSelection() {
        val code = preferences.selectedChannelCode()
        // The saved code fills both code fields of Detail; with no saved code the state goes back
        // to Empty.
        state.value = if (code == null) FeedState.Empty() else FeedState.Detail(code, code, preferences.selectedChannelName())
        // Only the hub's own feed marks the feed as refreshed here; a saved channel leaves
        // feedRefreshed unchanged.
        if (code == null) feedRefreshed.value = true
    }

    fun selectChannel(code: String, name: String) {
        // Saved before the state changes, so loadSelection on a later start restores this channel.
        preferences.setSelectedChannel(code, name)
        channelName = name
        state.value = FeedState.Detail(code, code, name)
    }

    fun currentState(): FeedState = state.value
    fun currentChannelId() = channelId
    fun currentChannelName() = channelName
    fun currentFollowing() = following.value == true
    fun searchQuery() = searchQuery

    fun setSearchQuery(query: String?) {
        searchQuery = query
    }

    fun resetFeedQuery(query: String?) = setSearchQuery(query)

    fun setSelectionLoading(loading: Boolean) {
        selectionLoading.value = loading
    }

    fun setFollowing(isFollowing: Boolean) {
        following.value = isFollowing
    }

    fun setChannelId(id: String?) {
        channelId = id
    }

    fun setChannelCode(code: String?) {
        channelCode = code
    }

    fun setFeedActive(active: Boolean) {
        feedActive = active
    }

    fun follow(code: String?) = changeFollow(code, true)

    fun unfollow(code: String?) = changeFollow(code, false)

    private fun changeFollow(code: String?, follow: Boolean) {
        // A null code does nothing and reports no error.
        code ?: return
        viewModelScope.launch {
            try {
                val request = FollowChannelsRequest(listOf(code))
                // following changes only when the backend reports success. A null or false
                // isSucceed leaves it as it was and reports nothing.
                if ((if (follow) api.followChannels(request) else api.unfollowChannels(request)).isSucceed == true) following.value = follow
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }

    // ---- a channel's page ----

    val pagerAdded = MutableLiveData(false)
    val followRecommendations = MutableLiveData<DataHolder<FollowRecommendations>>()
    private var channel: SocialChannel? = null
    private var myFeed: Boolean? = null
    private var widget = false
    private var oneTab = false

    fun setCode(code: String?) {
        channelCode = code
    }

    fun getCode() = channelCode

    fun setMyFeed(isMyFeed: Boolean) {
        myFeed = isMyFeed
    }

    fun isMyFeed() = myFeed

    fun setWidget(isWidget: Boolean) {
        widget = isWidget
    }

    fun isWidget() = widget

    fun setOneTab(isOneTab: Boolean) {
        oneTab = isOneTab
    }

    fun isOneTab() = oneTab

    fun getChannel() = channel

    /** The user's own feed has a tab of its own ("my feed"); a channel has none. */
    fun getMyFeedTitle(): String? = if (myFeed == true) channelName else null

    fun initialize() {
        pagerAdded.value = false
    }

    /** The channel by its code, whether the user follows it; then its pages can be shown. */
    fun loadChannel(code: String?) {
        code ?: return
        viewModelScope.launch {
            try {
                // As in loadChannels, a failed follows call counts as not followed.
                val followed = runCatching { api.followedChannels().any { it.code == code } }.getOrDefault(false)
                // An unknown code leaves channel and channelName null, but pagerAdded is still
                // set.
                channel = api.channels().firstOrNull { it.code == code }
                channelName = channel?.name
                following.value = followed
                pagerAdded.value = true
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }

    fun loadFeed() {
        // Sets pagerAdded directly, without the lookup that loadChannel does.
        pagerAdded.value = true
    }

    /** Users the signed-in user may follow; a guest gets none. */
    fun loadFollowRecommendations() = load(errorHandler, followRecommendations) {
        // Session is checked on each call, so a user who signs in later gets the backend's list on
        // the next load.
        if (com.ralralor.core.model.Session.isLoggedIn()) api.followRecommendations() else FollowRecommendations(emptyList())
    }
}
