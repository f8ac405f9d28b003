/*
 * Shows a paged list of the users who liked a feed post, and lets the viewer toggle likes or sign
 * in from a row. newInstance packs the feed id, channel type, channel code and order into
 * arguments, and onCreate copies them into LikesViewModel before any view work. initViews attaches
 * the adapter and the scroll listener, and loadData asks for the first page. Each successful page
 * has blocked users removed, is appended to viewModel.likesList, and the whole list is handed to
 * the adapter. Analytics events use the channel variant when channelType equals the Social name,
 * and the tournament variant otherwise.
 */
package com.ralralor.mec.social.presentation.post.likers

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.SearchChannelType as FeedChannelType
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.domain.model.social.SocialLike
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.setupLinearLayout
import databinding.FragmentSocialPostLikeListBindingImpl
import filters.excludeBlockedUsers
import likes.LikesAdapter
import likes.LikesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics.AnalyticsScreen
import com.ralralor.mec.R

class SocialPostLikeListFragment : DataBindingFragment<FragmentSocialPostLikeListBindingImpl>(R.layout.fragment_social_post_like_list) {

    /**
     * Koin supplies this view model; it holds the feed fields, the paging state and the
     * accumulated likers list that the observers and the scroll listener share.
     */
    private val viewModel: LikesViewModel by viewModel()

    private val likesAdapter by lazy {
        // Lazy, so the adapter is built on first use in initViews, with the two row callbacks
        // defined below.
        LikesAdapter(::toggleLike, ::showAuthDialog)
    }

    /**
     * Assigned only in initViews; the scroll listener dereferences it, so it must not run before
     * views are set up.
     */
    private lateinit var recyclerViewLikes: RecyclerView

    companion object {

        /**
         * Null strings are stored as null and come back as null in onCreate.
         */
        fun newInstance(
            feedId: String?,
            channelType: String?,
            channelCode: String?,
            feedOrder: Int?
        ) = SocialPostLikeListFragment().apply {
            val bundle = Bundle()
            bundle.putString("feed_id", feedId)
            bundle.putString("channel_type", channelType)
            bundle.putString("channel_code", channelCode)
            // The key is written only for a non-null order; the reader in onCreate then falls back to 0.
            feedOrder?.let {
                bundle.putInt("feed_order", it)
            }
            arguments = bundle
        }
    }

    /**
     * The target id is set before toggleLike is called; a null authorInfo becomes the string
     * "null" through toString.
     */
    private fun toggleLike(isLike: Boolean, authorInfo: Int?) {
        viewModel.targetId = authorInfo.toString()
        viewModel.toggleLike(isLike)
    }

    /**
     * Opens the sign-in dialog first and then records the click; a null authorId reaches both as
     * the string "null".
     */
    private fun showAuthDialog(authorId: Int?) {
        fragmentNavController.showAuthDialog(
            authorId.toString()
        )

        trackLikeClick(authorId.toString())
    }

    private fun trackLikeClick(authorId: String?) {
        // A null or any non-Social channelType falls into the tournament branch.
        if (viewModel.channelType == FeedChannelType.Social.name) {
            AnalyticsEvents.Event.FeedSearchEventBuilder()
                .forChannel(
                    authorId,
                    AnalyticsScreen.channel_like_list.name,
                    viewModel.feedId,
                    viewModel.channelCode,
                    viewModel.feedOrder
                )
                .track()
        } else {
            AnalyticsEvents.Event.FeedSearchEventBuilder()
                .forTournament(
                    authorId,
                    AnalyticsScreen.tournament_like_list.name,
                    viewModel.feedId,
                    viewModel.channelCode,
                    viewModel.feedOrder
                )
                .track()
        }
    }

    /**
     * Called only when listViewedData reports Success, with the same Social or tournament split as
     * trackLikeClick.
     */
    private fun trackListViewed() {
        if (viewModel.channelType == FeedChannelType.Social.name)
            AnalyticsEvents.Event.LikeListViewedEventBuilder()
                .forChannel(
                    AnalyticsScreen.channel_like_list.name,
                    viewModel.feedId,
                    viewModel.channelCode,
                    viewModel.feedOrder,
                    viewModel.feedTitle
                )
                .track()
        else
            AnalyticsEvents.Event.LikeListViewedEventBuilder()
                .forTournament(
                    AnalyticsScreen.tournament_like_list.name,
                    viewModel.feedId,
                    viewModel.channelCode,
                    viewModel.feedOrder,
                    viewModel.feedTitle
                )
                .track()
    }

    /**
     * Called only when listLoadedData reports Success; the event carries the feed title as well as
     * the feed fields.
     */
    private fun trackListLoaded() {
        if (viewModel.channelType == FeedChannelType.Social.name)
            AnalyticsEvents.Event.LikeListLoadedEventBuilder()
                .forChannel(
                    AnalyticsScreen.channel_like_list.name,
                    viewModel.feedId,
                    viewModel.channelCode,
                    viewModel.feedOrder,
                    viewModel.feedTitle
                )
                .track()
        else
            AnalyticsEvents.Event.LikeListLoadedEventBuilder()
                .forTournament(
                    AnalyticsScreen.tournament_like_list.name,
                    viewModel.feedId,
                    viewModel.channelCode,
                    viewModel.feedOrder,
                    viewModel.feedTitle
                )
                .track()
    }

    /**
     * Only the first page is requested here; later pages come from the scroll listener.
     */
    override fun loadData() {
        super.loadData()
        viewModel.loadNextPage()
    }

    fun getTitleRes(): Int {
        return R.string.social_likes_title
    }

    /**
     * The screen title comes from getTitleRes, so changing that method changes the title.
     */
    override val contentTitleRes get() = getTitleRes()

    override fun initViews() {
        super.initViews()
        recyclerViewLikes = binding.recyclerViewLikes
        binding.adapter = likesAdapter
        recyclerViewLikes.setupLinearLayout(this.requireContext())
        // Paging depends on this listener; without it only the first page is ever loaded.
        recyclerViewLikes.addOnScrollListener(scrollListener)
    }

    override fun observeData() {
        super.observeData()

        viewModel.likesData.observe(
            viewLifecycleOwner,
            Observer {
                it.let {
                    // The spinner shows only while a page is loading and hides on both Fail and
                    // Success.
                    binding.progressBar.setVisible(it is DataHolder.Loading)
                    when (it) {
                        is DataHolder.Loading -> {
                        }
                        is DataHolder.Fail -> {
                            showError(it.e)
                        }
                        is DataHolder.Success -> {
                            // A Success with null data leaves both the list and the adapter
                            // unchanged.
                            val data: List<SocialLike>? = it.data

                            if (data != null) {
                                val filteredData =
                                    data.excludeBlockedUsers(SocialCache.getBlockedUsers())
                                // Blocked likers are left out, even when the page holds no one else.
                                viewModel.likesList.addAll(filteredData)
                                // The whole accumulated list is resubmitted, not just the new
                                // page, so rows from earlier pages stay on screen.
                                likesAdapter.submitList(viewModel.likesList)
                            }
                        }
                    }
                }
            }
        )

        // A failure here is shown to the user like a list-load failure, even though this stream
        // only drives analytics.
        viewModel.listViewedData.observe(viewLifecycleOwner, {
            when (it) {
                is DataHolder.Loading -> {
                }
                is DataHolder.Fail -> {
                    showError(it.e)
                }
                is DataHolder.Success -> {
                    trackListViewed()
                }
            }
        })

        // Success here only fires the loaded analytics event; no list data is read.
        viewModel.listLoadedData.observe(viewLifecycleOwner, {
            when (it) {
                is DataHolder.Loading -> {
                }
                is DataHolder.Fail -> {
                    showError(it.e)
                }
                is DataHolder.Success -> {
                    trackListLoaded()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initViews and loadData, so the first page request and every tracker see
        // these fields.
        arguments?.let { bundle ->
            viewModel.feedId = bundle.getString("feed_id")
            viewModel.channelType = bundle.getString("channel_type")
            viewModel.channelCode = bundle.getString("channel_code")
            viewModel.feedOrder = bundle.getInt("feed_order")
        }
    }

    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    // Falls back to 0 items when no layout manager is attached.
                    val totalItemCount = recyclerViewLikes.layoutManager?.itemCount ?: 0
                    val pastVisibleItems =
                        (recyclerViewLikes.layoutManager as LinearLayoutManager)
                            .findLastVisibleItemPosition()
                    // While viewModel.currentLikes is null or empty, no further page is requested.
                    if (viewModel.currentLikes.isNullOrEmpty().not()) {
                        // Skips the request while a page is already loading, so the same page is
                        // not fetched twice.
                        if (viewModel.likesData.value !is DataHolder.Loading) {
                            // request the next page a few items before the end of the list
                            val offsetCount = totalItemCount - 3
                            // Pages when the last visible row is three from the end. Example:
                            // 20 items give offsetCount 17; the last visible at 17 triggers
                            // loadNextPage. The second check skips the -1 returned when no row is
                            // laid out.
                            if (pastVisibleItems >= offsetCount && pastVisibleItems >= 0) {
                                // The result arrives through the likesData observer above, which
                                // appends it to the list.
                                viewModel.loadNextPage()
                            }
                        }
                    }
                }
            }
        }
}
