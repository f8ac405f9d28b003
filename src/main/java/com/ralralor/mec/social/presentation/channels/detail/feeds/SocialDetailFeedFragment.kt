/*
 * Shows a paged list of posts through SocialChannelFeedsAdapter and sends each tap either to
 * SocialDetailFeedViewModel or to the navigator. onCreate copies the arguments into the view
 * model, and onBindingReady then wires the list, pull-to-refresh, scroll paging and the observers
 * of the view model's results. The adapter is a field, so its posts outlive a rebuilt view. Post
 * actions leave through UserPostActionBottomSheetDialogFragment and come back to onAction by list
 * position, and reaction changes are relayed as broadcast strings to a collector tied to the
 * view's lifecycle.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import analytics.AnalyticsScreen
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.mec.R
import com.ralralor.mec.social.presentation.channels.detail.UserPostActionBottomSheetDialogFragment
import databinding.FragmentSocialChannelDetailFeedBindingImpl
import fu.SocialDetailFeedViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import social.SocialFeedListener
import socialfeed.TabPage
import tracking.SocialTracker
import tracking.SocialTrackerImpl

/**
 * A paged feed of posts: a channel's (on a tab), or a user's ("user_feed_<id>"). Like, repost, and
 * from a post's action sheet follow the author, block them or report the post.
 */
class SocialDetailFeedFragment :
    DataBindingFragment<FragmentSocialChannelDetailFeedBindingImpl>(R.layout.fragment_social_channel_detail_feed),
    SocialChannelFeedsAdapter.Listener,
    UserPostActionBottomSheetDialogFragment.ActionListener {

    val socialViewModel: SocialDetailFeedViewModel by viewModel()
    val socialAnalytics: SocialTracker = SocialTrackerImpl()
    /**
     * Made once per fragment, not per view, so listed posts survive a rebuilt view and
     * onBindingReady then skips the first reload.
     */
    val socialChannelFeedsAdapter = SocialChannelFeedsAdapter(this)
    /** Recommended tournaments are shown as one more card of the feed. */
    val tournamentAdapter get() = socialChannelFeedsAdapter
    /** Reloads the feed from its first page. */
    val feedPager: SocialDetailFeedFragment? get() = if (isBound()) this else null
    val feedRefresher: SwipeRefreshLayout? get() = if (isBound()) binding.swipeRefreshLayout else null
    var bottomSheet: BottomSheetDialogFragment? = null
    /** The username of a tagged user tapped in a post, looked up to open their profile. */
    var searchUsername: String? = null
    val authActivity get() = navigator
    /** Broadcast actions to send from the host activity (a post liked, a user blocked, ...). */
    private val broadcasts = MutableSharedFlow<String>(extraBufferCapacity = 4)
    private var tabPage: TabPage? = null
    private var socialFeedListener: SocialFeedListener? = null

    fun attachTabPage(page: TabPage) {
        tabPage = page
    }

    fun setSocialFeedListener(listener: SocialFeedListener) {
        socialFeedListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the first reload already knows channel, category, tab
        // and hashtag; a missing key sets its field to null, and no arguments at all leave the
        // fields untouched.
        arguments?.let {
            socialViewModel.channelId = it.getString(CHANNEL_CODE)
            socialViewModel.channelName = it.getString(CHANNEL_NAME)
            socialViewModel.categoryId = it.getString(CHANNEL_TYPE)
            socialViewModel.tab = it.getString(TAB)
            socialViewModel.hashTag = it.getString(HASH_TAG)
        }
    }

    override fun onBindingReady(binding: FragmentSocialChannelDetailFeedBindingImpl, savedInstanceState: Bundle?) {
        binding.recyclerViewFeeds.layoutManager = WrapContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerViewFeeds.adapter = socialChannelFeedsAdapter
        binding.recyclerViewFeeds.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Asks for the next page whenever the last visible row is within the final two, on
                // every scroll callback while that holds. With 20 posts, index 18 or 19 triggers
                // it; with none the threshold is -2 and RecyclerView.NO_POSITION (-1) already
                // passes.
                if (manager.findLastVisibleItemPosition() >= socialChannelFeedsAdapter.itemCount - 2) socialViewModel.loadNextPage()
            }
        })
        binding.swipeRefreshLayout.setOnRefreshListener { reload() }
        // The feed is observed twice: FeedsObserver handles the data, and the next observer only
        // drives the spinner and the empty view.
        socialViewModel.feeds.observe(viewLifecycleOwner, FeedsObserver(null, false, this, false, true, this))
        socialViewModel.feeds.observe(viewLifecycleOwner) {
            // Any state but Loading ends the spinner, so both Success and Fail stop a
            // pull-to-refresh.
            if (it !is DataHolder.Loading) binding.swipeRefreshLayout.isRefreshing = false
            if (it is DataHolder.Success) {
                // Emptiness is taken from the adapter's count at the moment this Success arrives,
                // not from the delivered data, and only the empty case is reported to the
                // listener.
                val empty = socialChannelFeedsAdapter.itemCount == 0
                binding.textViewEmpty.visibility = if (empty) android.view.View.VISIBLE else android.view.View.GONE
                if (empty) socialFeedListener?.onEmptyFeed(true)
            }
        }
        socialViewModel.repostResult.observe(viewLifecycleOwner, RepostResultObserver(null, true, this, false, true, this))
        socialViewModel.reportResult.observe(viewLifecycleOwner, ReportResultObserver(null, true, this, false, true, this))
        socialViewModel.blockResult.observe(viewLifecycleOwner, BlockUserObserver(null, true, this, false, true, this))
        socialViewModel.searchUsersResult.observe(viewLifecycleOwner, SearchUsersObserver(null, false, this, false, true, this))
        socialViewModel.followResult.observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Success -> {
                    bottomSheet?.dismiss()
                    requireContext().showToast(getString(R.string.social_followed_user, socialViewModel.username))
                }
                is DataHolder.Fail -> showError(it.e)
                else -> Unit
            }
        }
        socialViewModel.feedEvents.observe(viewLifecycleOwner, FeedEventObserver(null, false, this, false, true, this))
        socialViewModel.feedEvents.observe(viewLifecycleOwner) {
            // Only a Success whose pair starts with "feed-reaction-changed" becomes a
            // reaction-change broadcast; other events and states are ignored here.
            if ((it as? DataHolder.Success)?.data?.first == "feed-reaction-changed") broadcasts.tryEmit(BROADCAST_REACTION_CHANGE)
        }
        // The flow has no replay and a buffer of four, so tryEmit never suspends: up to four
        // strings wait for a slow collector, a fifth fails and is dropped, and strings sent while
        // nothing collects are not kept. Collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { broadcasts.collect(BroadcastCollector(this@SocialDetailFeedFragment)) }
        // Fetches only when nothing is listed yet; a rebuilt view with posts still in the adapter
        // shows them as they are.
        if (socialChannelFeedsAdapter.itemCount == 0) socialViewModel.reload()
    }

    fun reload() {
        // Clearing first means the next Success is counted from zero, so an empty reply shows the
        // empty view rather than leftover posts.
        socialChannelFeedsAdapter.setFeeds(null)
        socialViewModel.reload()
    }

    override fun onResume() {
        super.onResume()
        // The feed stands in for the hub's own pager while it is shown.
        tabPage?.onVisibilityChanged(false)
    }

    override fun onLike(feed: SocialFeed, position: Int) {
        // Signed-out users are sent to login and nothing else happens; repost and the action sheet
        // use the same gate.
        if (!Session.isLoggedIn()) return navigator.openLogin()
        socialViewModel.toggleLike(feed, position)
    }

    override fun onRepost(feed: SocialFeed, position: Int) {
        if (!Session.isLoggedIn()) return navigator.openLogin()
        socialViewModel.repost(feed, position)
    }

    override fun onMore(feed: SocialFeed, position: Int) {
        if (!Session.isLoggedIn()) return navigator.openLogin()
        // The sheet carries the post's position so onAction can find the post again, and is kept
        // in bottomSheet for the follow observer to close.
        UserPostActionBottomSheetDialogFragment.newInstance(
            userId = feed.actor?.actorData?.id,
            feedId = feed.id,
            refId = feed.getRepostFeedId(),
            showReport = true,
            feedPosition = position,
            targetUserName = feed.getActorUsername()
        ).also { bottomSheet = it }.show(childFragmentManager, "post_actions")
    }

    /** Looks the named user up; an exact match opens their profile. */
    override fun onMention(username: String) {
        searchUsername = username
        // The reply is handled by SearchUsersObserver; searchUsername keeps the tapped name for
        // that lookup.
        socialViewModel.searchUsers(username)
    }

    override fun onImages(feed: SocialFeed) {
        feed.feedData?.media?.mapNotNull { it.url }?.takeIf { it.isNotEmpty() }?.let { navigator.openImagePreview(it.toTypedArray()) }
    }

    override fun onLikers(feed: SocialFeed, position: Int) {
        navigator.openPostLikes(feed.id, socialViewModel.categoryId, socialViewModel.channelId, position)
    }

    override fun onPost(feed: SocialFeed, position: Int) {
        // A post without an id opens nothing; the post's own channel code wins over this page's
        // channel.
        feed.id?.let { navigator.showPostDetail(it, feed.getChannelCode() ?: socialViewModel.channelId, AnalyticsScreen.latest.name) }
    }

    override fun onHashTag(hashTag: String) {
        navigator.openHashtag(hashTag, socialViewModel.channelName, socialViewModel.channelId)
    }

    override fun onAction(
        action: Int,
        userId: String?,
        feedId: String?,
        refId: String?,
        sheetDialogFragment: BottomSheetDialogFragment,
        feedPosition: Int?,
        targetUserName: String?
    ) {
        // The post is found again by position in a copy of the adapter's list; a null position or
        // one past the end, e.g. 5 with 5 posts, ends the call.
        val position = feedPosition ?: return
        val feed = socialChannelFeedsAdapter.feeds().getOrNull(position) ?: return
        when (action) {
            ACTION_FOLLOW -> socialViewModel.followUser(feed, position)
            ACTION_BLOCK -> socialViewModel.blockUser(feed, position)
            // Report closes the sheet at once; follow and block leave it open here, and a
            // successful follow closes it through bottomSheet.
            ACTION_REPORT -> {
                socialViewModel.report(feed, position, null)
                sheetDialogFragment.dismiss()
            }
        }
    }

    companion object {
        const val CHANNEL_CODE = "CHANNEL_CODE"
        const val CHANNEL_NAME = "CHANNEL_NAME"
        const val CHANNEL_TYPE = "CHANNEL_TYPE"
        const val TAB = "TAB"
        const val HASH_TAG = "HASH_TAG"
        /**
         * Codes compared in onAction with the action the post sheet reports: 1 follow, 0 block, 2
         * report.
         */
        const val ACTION_FOLLOW = 1
        const val ACTION_BLOCK = 0
        const val ACTION_REPORT = 2
        const val BROADCAST_REACTION_CHANGE = "com.ralralor.core.presentation.BROADCAST_REACTION_CHANGE"
    }
}
