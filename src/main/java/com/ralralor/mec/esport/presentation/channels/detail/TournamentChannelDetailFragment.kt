/*
 * Shows one tournament channel: the detail header, announcement and discussion tabs, a follow
 * button, an apply or watch button and a horizontal strip of other tournament channels. The flow
 * starts when onCreate passes the channel code from the arguments to
 * TournamentChannelDetailViewModel. Each DataHolder LiveData then drives one part of the screen:
 * detail binding, the follow and unfollow results, the link check that may open the bottom sheet,
 * and the single-sign result that opens the application link. The isFollowing field links the
 * follow and unfollow handling: the channel-list and follow observers set it, and the click and
 * link handlers read it. Logged-in users get the strip from the detail view model, while other
 * users get paged data from FollowingChannelsViewModel.
 */
package com.ralralor.mec.esport.presentation.channels.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ralralor.core.domain.model.esport.TournamentChannelDetail
import com.ralralor.core.domain.model.social.FeedChannelType
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.clearViews
import com.ralralor.core.presentation.extensions.cropImage
import toolbar.findBadgeItem
import com.ralralor.core.presentation.extensions.glideWith
import com.ralralor.core.presentation.extensions.loadImage
import com.ralralor.core.presentation.extensions.onScrolledToEnd
import com.ralralor.core.presentation.extensions.roundedCorners
import com.ralralor.core.presentation.extensions.setUp as setupAdapter
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showErrorDialog
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.localized as toShareText
import com.ralralor.core.presentation.extensions.toHtml as toStyledText
import com.ralralor.core.presentation.extensions.placeholderOf as withPlaceholder
import menubadge.setOnItemClickListener
import com.ralralor.core.presentation.navigation.feature.TournamentChannels
import com.ralralor.mec.esport.R
import navigator.ChannelNavigator
import share.shareChannel
import listener.ChannelDetailListener
import pagination.FollowingChannelsPagination
import auth.FollowLoginAction
import auth.PopupLoginAction
import following.FollowingChannelsViewModel
import notification.NotificationViewModel
import databinding.TournamentChannelDetailBinding
import util.buildSingleSignUrl
import util.findTournamentStatus
import util.formatDate
import util.formatParticipantsCount
import util.participantIcon
import util.participantLabel
import tracking.AnalyticsScreen
import tracking.NotificationStatus
import tracking.ShareSource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.OnPageSelectedListener
import channeldetail.FollowingTournamentsAdapter
import channeldetail.TournamentChannelDetailViewModel
import channeldetail.TournamentPagerAdapter

/**
 * Also acts as the listener for TournamentBottomSheetDialogFragment (onPopupRequested) and for
 * ChannelDetailListener (showDiscussions), so those components can call back into this screen.
 */
class TournamentChannelDetailFragment : DataBindingFragment<TournamentChannelDetailBinding>(R.layout.tournament_channel_detail),
    TournamentBottomSheetDialogFragment.ChannelSheetListener,
    ChannelDetailListener {

    private val viewModel: TournamentChannelDetailViewModel by viewModel()
    private val followingViewModel: FollowingChannelsViewModel by viewModel()
    private val notificationViewModel: NotificationViewModel by inject()
    private val channelNavigator: ChannelNavigator by inject()

    /**
     * Created again on every setupTabs call, which runs each time a successful detail result is
     * bound.
     */
    private lateinit var tournamentChannelDetailPagerAdapter: TournamentPagerAdapter
    /**
     * Readable from outside but assigned only in setupTabs. Reading it before the first successful
     * detail bind throws UninitializedPropertyAccessException.
     */
    lateinit var tabLayoutTournaments: TabLayout
        private set
    private lateinit var followingTournamentsAdapter: FollowingTournamentsAdapter
    /**
     * Stored in onCreateOptionsMenu. It stays null until then, so updateNotificationBadge does
     * nothing while it is null.
     */
    private var menu: Menu? = null
    /**
     * Nullable, but only ever set to true or false here. A null value would make the follow click
     * follow the channel, and it would not open the link sheet.
     */
    private var isFollowing: Boolean? = false
    override val menuRes = R.menu.tournament_channel_detail
    /**
     * Becomes true only in observeFollowingChannels, so pagination and the following-channels
     * observer are attached at most once per fragment instance.
     */
    private var listenersAttached = false
    /**
     * Held only in this field and not in the arguments Bundle. It is filled by newInstance and
     * cleared after it is sent.
     */
    private var pendingPostDetails: List<String>? = null
    /**
     * Makes sure the impression event fires at most once per fragment instance, however many times
     * the strip reaches its end.
     */
    private var impressionSent = false

    override fun setupViews() {
        super.setupViews()
        // Runs before the listeners are attached, so any post details passed to newInstance are
        // forwarded as soon as the views exist.
        sendPendingPostDetails()
        // In the logged-in path, listenersAttached stays false, so each call to setupViews creates
        // a new strip adapter.
        if (!listenersAttached) {
            setupFollowingChannels()
        }
        // buttonApplyNow gets the plain application-link handler here. bindTournamentDetail later
        // replaces it with the apply-now or watch-now handler when the status allows one.
        binding.buttonFollow.setOnClickListener(::onFollowButtonClick)
        binding.buttonApplyNow.setOnClickListener(::onApplicationLinkClick)
        binding.buttonShare.setOnClickListener(::onShareButtonClick)
        // The callback runs on every scroll to the end, but impressionSent limits the analytics
        // event to the first time.
        binding.recyclerViewFollowingChannels.onScrolledToEnd {
            if (!impressionSent) {
                AnalyticsEvents.Event.ImpressionEvent()
                    .withParams(AnalyticsScreen.tournament_channel_detail.name)
                    .track()
                impressionSent = true
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val progressBar = binding.progressBar

        // The progress bar is visible only while the state is Loading. Success or Fail hides it.
        viewModel.tournamentDetailData.observe(viewLifecycleOwner) {
            progressBar.setVisible(it is DataHolder.Loading)
            when (it) {
                is DataHolder.Success -> {
                    // A Success with null data leaves the screen unbound, and it does not load the
                    // strip.
                    it.data?.let { detail ->
                        bindTournamentDetail(detail)
                        // Logged-in users get their list from viewModel.channelsData, which also
                        // decides the follow button state. Other users see the paged following
                        // list without any follow-state check.
                        if (Session.isLoggedIn()) {
                            viewModel.loadFollowingChannels()
                        } else {
                            binding.recyclerViewFollowingChannels.show()
                            observeFollowingChannels()
                        }
                    }
                }
                is DataHolder.Fail -> {
                    // Tapping the dialog's action leaves this screen for the tournament channel
                    // list.
                    requireContext().showErrorDialog(
                        requireContext().getString(R.string.core_label_error),
                        requireContext().getString(R.string.error_tournament_non_exist)
                    ) {
                        router.navigateTo(TournamentChannels.create())
                    }
                }
                else -> Unit
            }
        }
        // The check below needs isFollowing to be exactly false. A null value therefore does not
        // open the sheet, just like true.
        viewModel.linkData.observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Success -> {
                    // Offer the channel sheet when there is no link and the channel is not followed yet
                    if (it.data.isNullOrEmpty() && isFollowing == false) {
                        TournamentBottomSheetDialogFragment.newInstance(viewModel.channelCode)
                            .show(childFragmentManager, TAG_TOURNAMENT_SHEET)
                    }
                }
                is DataHolder.Fail -> showError(it.e)
                else -> Unit
            }
        }
        // In this handler, one list updates both the follow button and the strip adapter.
        viewModel.channelsData.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DataHolder.Success -> {
                    holder.data?.let { channels ->
                        val isCurrentFollowing = channels.any { it.code == viewModel.tournamentCode }
                        if (isCurrentFollowing) {
                            makeFollowingState()
                        } else {
                            makeUnFollowingState()
                        }
                        // The current tournamentCode is passed together with the list, so the
                        // adapter can handle the current channel differently from the others.
                        followingTournamentsAdapter.updateChannels(channels, viewModel.tournamentCode)
                        binding.recyclerViewFollowingChannels.show()
                        // onResume also calls this for users who are not logged in, so the view
                        // model is marked as loaded on both paths.
                        viewModel.markFollowingLoaded()
                    }
                }
                is DataHolder.Fail -> showError(holder.e)
                else -> Unit
            }
        }

        // The follow state changes only after the request succeeds. A Fail leaves the button as it
        // was and shows an error.
        viewModel.followState.observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Success -> {
                    hideLoading()
                    makeFollowingState()
                    // Refreshes the view model state after a successful follow. The unfollow
                    // observer below does the same.
                    viewModel.refreshState()
                }
                is DataHolder.Fail -> {
                    hideLoading()
                    showError(it.e)
                }
                is DataHolder.Loading -> showLoading()
                else -> Unit
            }
        }

        // Mirrors the follow observer, but it moves the button into the Follow state.
        viewModel.unfollowState.observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Success -> {
                    hideLoading()
                    makeUnFollowingState()
                    viewModel.refreshState()
                }
                is DataHolder.Fail -> {
                    hideLoading()
                    showError(it.e)
                }
                is DataHolder.Loading -> showLoading()
                else -> Unit
            }
        }

        // The result of the single-sign request decides whether the application link opens with
        // session tokens added.
        viewModel.singleSignData.observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Success -> {
                    hideLoading()
                    val data = it.data
                    // The stored application link is combined with the tokens and the callback
                    // URL. Any of these may be null when data is null.
                    val url = buildSingleSignUrl(
                        viewModel.applicationLink,
                        data?.accessToken,
                        data?.refreshToken,
                        data?.callbackUrl
                    )
                    openLink(url)
                    AnalyticsEvents.Event.SingleSignSuccessEvent().track()
                }
                is DataHolder.Fail -> {
                    hideLoading()
                    showError(it.e)
                    AnalyticsEvents.Event.LoginFailedEvent().track()
                }
                is DataHolder.Loading -> showLoading()
                else -> Unit
            }
        }
    }

    /**
     * Forwards post details passed to newInstance once the pager exists, tagged with the analytics
     * name of the current tab.
     */
    private fun sendPendingPostDetails() {
        pendingPostDetails?.let { details ->
            details.getOrNull(1)?.let {
                router.sendPostDetails(
                    it, details.getOrNull(2),
                    feedScreen = getTabName(binding.viewPagerTournament.currentItem)
                )
                pendingPostDetails = null
            }
        }
    }

    /**
     * Page 1 is the tab that getTabName labels as discussions.
     */
    override fun showDiscussions() {
        binding.viewPagerTournament.setCurrentItem(1, true)
    }

    override fun onNotificationStatusChanged(notificationStatus: NotificationStatus) {
        super.onNotificationStatusChanged(notificationStatus)
        AnalyticsEvents.Event.NotificationEvent()
            .withParams(AnalyticsScreen.tournament_channel_detail.name)
            .track()
    }

    /**
     * The channel code is read from arguments, so it survives recreation. getString may give null
     * if the key is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            viewModel.setChannelCode(it.getString(KEY_CHANNEL_CODE))
        }
    }

    /**
     * Callback from the bottom sheet. It follows directly when logged in. Otherwise it opens the
     * auth dialog with PopupLoginAction.
     */
    override fun onPopupRequested() {
        if (Session.isLoggedIn()) {
            viewModel.followChannel()
            val params = viewModel.tournamentCode
            AnalyticsEvents.Event.FollowChannelEvent()
                .withParams(params, AnalyticsScreen.tournament_pop_up.name)
                .track()
        } else {
            router.showAuthDialog(PopupLoginAction())
        }
    }

    /**
     * Stores the detail fields in the view model before building the tabs, because setupTabs reads
     * channelCode, announcementsCode and discussionsCode from it.
     */
    private fun bindTournamentDetail(detail: TournamentChannelDetail) {
        viewModel.setTournamentName(detail.name.orEmpty())
        viewModel.setApplicationLink(detail.applicationLink)
        viewModel.setAnnouncementsCode(detail.announcementsCode)
        viewModel.setDiscussionsCode(detail.discussionsCode)
        viewModel.setCoverPhoto(detail.coverPhoto)
        // Uses the code the view model already holds, not detail.code.
        updateChannelCode(viewModel.channelCode)
        requireContext().glideWith()
            .loadImage(detail.coverPhoto)
            .withPlaceholder(R.drawable.placeholder_tournament)
            .into(binding.imageViewTournamentCover)
        binding.textViewTournamentDate.text = formatDate(detail.tournamentDate)
        binding.textViewRegistrationDate.text = formatDate(detail.registrationDate)
        // Stays null when the participant count is missing. That clears the text instead of
        // showing a number.
        binding.textViewParticipantsCount.text = detail.participantsCount?.let {
            formatParticipantsCount(it)
        }
        binding.textViewParticipantType.text = detail.participantType
            ?.let {
                participantLabel(
                    it, requireContext().resources,
                    detail.participantsCount
                )
            }
        // With no participant type, the image is set with resource id 0.
        binding.imageViewParticipantType.setImageResource(
            detail.participantType
                ?.let {
                    participantIcon(it)
                } ?: 0
        )
        // Nothing is styled, and no action button is set up, when status is null or
        // findTournamentStatus returns null.
        detail.status?.let { findTournamentStatus(it) }?.let { status ->
            binding.textViewStatus.run {
                text = resources.getString(status.detailNameRes).toStyledText()
                background = ContextCompat.getDrawable(requireContext(), status.backgroundRes)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color))
                // Watch-now needs both a watchable status and isLive set to true. A null isLive
                // skips it.
                if (status.canWatch && detail.isLive == true) {
                    setWatchNowButton(detail.streamChannelId, detail.chatChannelId, detail.streamSource, detail.code)
                }
            }
            // Both helpers write to buttonApplyNow. If a status can be watched and applied to
            // while live, apply-now runs last, so its label and handler win.
            if (status.canApply) {
                setApplyNowButton()
            }
        }
        // Clearing first means that binding again after another Success does not add duplicate
        // platform icons.
        binding.linearLayoutPlatformsDetail.clearViews()
        detail.platforms?.forEach {
            val platformView =
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_tournament_platform, null, false)

            val platformImage = platformView.findViewById<ImageView>(R.id.image_view_platform)
            requireContext().glideWith()
                .loadImage(it.icon)
                .into(platformImage)
            binding.linearLayoutPlatformsDetail.addView(platformView)
        }
        setupTabs()
    }

    /**
     * Tapping a channel in the strip switches this same fragment to that channel, but only if both
     * its code and name are non-empty.
     */
    private fun setupFollowingChannels() {
        followingTournamentsAdapter = FollowingTournamentsAdapter { channelCode, tournamentName ->
            if (!channelCode.isNullOrEmpty() && !tournamentName.isNullOrEmpty()) {
                viewModel.setChannelCode(channelCode)
                viewModel.setTournamentName(tournamentName)
                // Calls the lifecycle methods directly. onResume triggers viewModel.refreshState
                // for the new code, and setupViews rebinds the click listeners.
                onResume()
                setupViews()
                AnalyticsEvents.Event.ChannelSearchEventBuilder()
                    .withParams(viewModel.channelCode, AnalyticsScreen.tournament_channel_detail.name)
                    .track()
            }
        }
        val recyclerView = binding.recyclerViewFollowingChannels
        recyclerView.setupAdapter(requireContext(), RecyclerView.HORIZONTAL, followingTournamentsAdapter)
    }

    /**
     * Only shows the badge. Nothing here hides it when there are no more unread notifications.
     */
    private fun updateNotificationBadge() {
        if (Session.isLoggedIn() && notificationViewModel.hasUnreadNotifications()) {
            menu?.findBadgeItem()?.showBadge()
        }
    }

    /**
     * Logged-out users get the auth dialog with FollowLoginAction, and no follow request is sent.
     */
    private fun onFollowButtonClick(view: View) {
        if (Session.isLoggedIn()) {
            // Only an exact true unfollows. Both false and null lead to a follow request.
            if (isFollowing == true) {
                viewModel.unfollowChannel()
                AnalyticsEvents.Event.UnfollowChannelEvent()
                    .withParams(viewModel.tournamentCode, AnalyticsScreen.tournament_channel_detail.name)
                    .track()
            } else {
                viewModel.followChannel()
                AnalyticsEvents.Event.FollowChannelEvent()
                    .withParams(viewModel.tournamentCode, AnalyticsScreen.tournament_channel_detail.name)
                    .track()
                // This success event is tracked when the button is clicked, before followState
                // reports the result.
                AnalyticsEvents.Event.FollowChannelSuccessEvent()
                    .withParams(viewModel.tournamentCode)
                    .track()
            }
        } else {
            router.showAuthDialog(FollowLoginAction())
        }
    }


    private fun onApplicationLinkClick(view: View) {
        openLink(viewModel.applicationLink)
    }

    /**
     * When the session reports a social status, the user only sees its localized message as a
     * toast. Nothing is shared and no event is tracked.
     */
    private fun onShareButtonClick(view: View) {
        val userDataMessage = Session.getUserSocialStatus()?.toShareText(requireContext())
        if (userDataMessage != null) {
            requireContext().showToast(userDataMessage, 1)
        } else {
            // Sharing needs a channel code. If it is null, the click does nothing.
            viewModel.channelCode?.let {
                router.shareToFeed(
                    viewModel.discussionsCode,
                    it,
                    FeedChannelType.Tournament.name,
                    feedScreen = getTabName(binding.viewPagerTournament.currentItem)
                )
                AnalyticsEvents.Event.ShareEvent()
                    .withParams(
                        viewModel.discussionsCode,
                        AnalyticsScreen.tournament_channel_detail.name,
                        shareSource = ShareSource.textbox.name
                    )
                    .track()
            }
        }
    }

    /**
     * Builds a new pager adapter from the codes stored in bindTournamentDetail, with tab titles
     * from a string array resource.
     */
    private fun setupTabs() {
        tabLayoutTournaments = binding.tabsTournamentDetail
        tournamentChannelDetailPagerAdapter = TournamentPagerAdapter(
            viewModel.channelCode,
            viewModel.announcementsCode,
            viewModel.discussionsCode,
            resources.getStringArray(R.array.tournaments_detail_items).toList(),
            childFragmentManager
        )
        binding.viewPagerTournament.apply {
            // Keeps up to two pages on each side of the current one alive instead of rebuilding
            // them.
            offscreenPageLimit = 2
            adapter = tournamentChannelDetailPagerAdapter
            addOnPageChangeListener(object : OnPageSelectedListener {
                override fun onPageSelected(position: Int) {
                    trackTabSelected(position)
                }
            })
        }
        // Tab titles come from the pager adapter once the tabs are linked to the ViewPager.
        tabLayoutTournaments.setupWithViewPager(binding.viewPagerTournament)
    }

    /**
     * Refreshes the badge and the avatar each time the fragment becomes visible. The badge call
     * does nothing until the menu has been created.
     */
    override fun onStart() {
        super.onStart()
        updateNotificationBadge()
        bindUserProfileImage()
    }

    /**
     * Nothing is loaded when the session has no user data.
     */
    private fun bindUserProfileImage() {
        Session.provideUserData()?.let {
            binding.imageViewUserProfile.context.glideWith()
                .loadImage(it.profilePicture)
                .cropImage()
                .roundedCorners(radius = 6)
                .into(binding.imageViewUserProfile)
        }
    }

    /**
     * Sets isFollowing and the button label and background together, so the next click unfollows.
     */
    private fun makeFollowingState() {
        isFollowing = true
        binding.buttonFollow.run {
            text = getString(R.string.unfollow)
            setBackgroundResource(R.drawable.button_background_unfollow)
            show()
        }
    }

    /**
     * For users who are not logged in, channelsData is never requested, so the following state is
     * marked as loaded here.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshState()
        if (!Session.isLoggedIn()) {
            viewModel.markFollowingLoaded()
        }
    }

    /**
     * Counterpart of makeFollowingState. The next click sends a follow request.
     */
    private fun makeUnFollowingState() {
        isFollowing = false
        binding.buttonFollow.run {
            text =  getString(R.string.follow)
            setBackgroundResource(R.drawable.button_background_follow)
            show()
        }
    }

    companion object {
        private const val KEY_CHANNEL_CODE = "channel_code"
        private const val TAG_TOURNAMENT_SHEET = "TournamentBottomSheetDialogFragment"

        /**
         * Only the channel code goes into the arguments Bundle. The post detail list is copied
         * into a plain field.
         */
        fun newInstance(
            channelCode: String,
            postDetailContents: List<String>?,
        ): TournamentChannelDetailFragment {
            return TournamentChannelDetailFragment()
                .also { channelDetailFragment ->
                    val bundle = Bundle().apply {
                        putString(KEY_CHANNEL_CODE, channelCode)
                    }
                    // The list is copied into a new MutableList, so later changes to the caller's
                    // list are not seen here.
                    channelDetailFragment.pendingPostDetails =
                        postDetailContents?.toMutableList()
                    channelDetailFragment.arguments = bundle
                }
        }

    }

    /**
     * Tries a deep-link intent first and falls back to a browser intent. A null link, or a link
     * for which neither intent can be built, does nothing.
     */
    private fun openLink(link: String?) {
        val intent = link?.let { channelNavigator.getDeepLinkIntent(it) }
        if (intent != null) {
            startActivity(intent)
        } else {
            link?.let {
                val fallback = channelNavigator.getBrowserIntent(it)
                if (fallback != null) {
                    startActivity(fallback)
                }
            }
        }
    }
    /**
     * Called for each page change from the pager listener set in setupTabs.
     */
    private fun trackTabSelected(position: Int) {
        AnalyticsEvents.Event.TabSelectedEvent()
            .withParams(getTabName(position), AnalyticsScreen.tournament_channel_detail.name, viewModel.tournamentCode)
            .track()
    }

    /**
     * Only position 0 maps to announcements. Every other position, for example 1 or 2, maps to
     * discussions.
     */
    private fun getTabName(position: Int) = if (position == 0) AnalyticsScreen.announcements.name else AnalyticsScreen.discussions.name

    /**
     * Replaces the listener that setupViews attached, so apply-now requires a login.
     */
    private fun setApplyNowButton() = with(binding.buttonApplyNow) {
        show()
        text = requireContext().getString(R.string.apply_now)
        setOnClickListener(::onApplyNowClick)
    }

    /**
     * Logged-in users open the link and the view model records the click. Other users get the auth
     * dialog with no action.
     */
    private fun onApplyNowClick(view: View) {
        if (Session.isLoggedIn()) {
            openLink(viewModel.applicationLink)
            viewModel.markApplyClicked()
            AnalyticsEvents.Event.ApplyNowEvent()
                .withParams(
                    viewModel.tournamentCode,
                    AnalyticsScreen.tournament_channel_detail.name,
                    Session.provideUserId()
                )
                .track()
        } else {
            router.showAuthDialog()
        }
    }

    /**
     * Reuses the apply button. The stream ids are captured in the click lambda when the detail is
     * bound.
     */
    private fun setWatchNowButton(channelId: String?, chatChannelId: String?, streamSource: String?, code: String?) = with(binding.buttonApplyNow) {
        show()
        text = requireContext().getString(R.string.watch_now)
        setOnClickListener { onWatchNowClick(channelId, chatChannelId, streamSource, code, it) }
    }

    /**
     * The view parameter is not read. The button is only a trigger for opening the stream and
     * tracking it.
     */
    private fun onWatchNowClick(channelId: String?, chatChannelId: String?, streamSource: String?, code: String?, view: View) {
        router.openStream(channelId, chatChannelId, streamSource)
        AnalyticsEvents.Event.WatchNowEvent()
            .withParams(code, AnalyticsScreen.tournament_channel_detail.name)
            .track()
    }

    /**
     * Keeps the menu so onStart and later calls can update the badge item. The same item's click
     * shares this channel.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
        menu.findBadgeItem()?.setOnItemClickListener {
            shareChannel(
                router,
                AnalyticsScreen.tournament_channel_detail,
                viewModel.tournamentCode,
                FeedChannelType.Tournament,
                requireContext()
            )
        }
        // Runs again here because a badge update from onStart has no effect while menu is still
        // null.
        updateNotificationBadge()
    }

    /**
     * Used only in the logged-out path. The guard makes sure pagination and the observer are
     * registered once.
     */
    private fun observeFollowingChannels() {
        if (!listenersAttached) {
            listenersAttached = true
            val recyclerView = binding.recyclerViewFollowingChannels
            recyclerView.u()
            // Loads more pages only when the pagination has a next page and nothing is already
            // loading, as the three lambdas report.
            FollowingChannelsPagination(
                recyclerView = recyclerView,
                canLoadMore = { followingViewModel.pagination.hasNext() },
                onLoadMore = { followingViewModel.loadNextPage() },
                isLoading = { followingViewModel.loadingState.isLoading() }
            )
            // Success replaces the strip adapter's channels through setChannels, which is a
            // different method from the updateChannels call used in the logged-in path.
            followingViewModel.followingChannels.observe(viewLifecycleOwner) {
                when (it) {
                    is DataHolder.Success -> it.data?.let { data ->
                        followingTournamentsAdapter.setChannels(data, viewModel.tournamentCode)
                    }
                    is DataHolder.Fail -> showError(it.e)
                    else -> Unit
                }
            }
        }
    }

}
