/*
 * Hosts a screen that combines a horizontal channel picker, a per-channel feed area and a list of
 * home elements, all driven by an activity-shared ChannelViewModel. onBindingReady starts the
 * loads, wires the click handlers and attaches the observers. Each channelState emission then
 * decides whether a detail fragment goes into frameLayoutSocial or the tabbed ViewPager2 is
 * rebuilt, and it sets which views are visible. The selectionLoading flag on the view model gates
 * that rebuild: choosing a channel, opening the social dialog and pausing set it to true, and the
 * Detail, Empty and feedRefreshed branches clear it after one rebuild. CleverTap display units are
 * turned into elements for notificationViewModel, whose homePage result is drawn into
 * homeElements, while the options menu carries badges whose count comes from a coroutine started
 * in onCreateOptionsMenu.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.gameHub

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import badge.CleverTapStore
import banner.BannerView
import base.ScreenLifecycle
import base.SingleFragmentActivity
import channel.ChannelViewModel
import clevertap.CleverTapState
import com.airbnb.lottie.LottieAnimationView
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.tabs.TabLayoutMediator
import com.ralralor.core.domain.model.account.CleverTapCarouselType
import com.ralralor.core.domain.model.cms.HomePageContent
import com.ralralor.core.domain.model.cms.HomePageElement
import com.ralralor.core.domain.model.social.SearchChannelType as FeedChannelType
import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents as Analytics
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.accountBadgeItem
import com.ralralor.core.presentation.extensions.counterBadgeItem
import com.ralralor.core.presentation.extensions.hide as gone
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.ralralor.core.presentation.extensions.hide as hideProgress
import com.ralralor.core.presentation.extensions.inboxBadgeItem
import com.ralralor.core.presentation.extensions.localize
import com.ralralor.core.presentation.extensions.lottieActionView
import com.ralralor.core.presentation.extensions.observeIn
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.show as visible
import com.ralralor.core.presentation.navigation.feature.SocialChannels
import com.ralralor.core.presentation.navigation.feature.SocialDetailFeed
import com.ralralor.core.presentation.view.page.FeaturedView
import com.ralralor.mec.R
import com.ralralor.mec.social.presentation.channels.detail.SocialTab
import com.ralralor.mec.social.presentation.channels.detail.feeds.SocialDetailFeedFragment
import analytics.AnalyticsScreen
import inbox.NotificationStatus
import databinding.GameHubBinding
import destination.BottomSheetFactory
import feed.FeedState
import flags.NotificationViewModel
import home.DataPassListener
import home.NotificationsViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import numbers.toCount
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.ProfileViewModel
import screen.ScreenType
import selection.ChannelSelector
import selection.SelectionMode
import socialfeed.SocialChannelAdapter
import socialfeed.SocialHashTagPagerAdapter
import socialfeed.TabPage
import tracking.SocialTracker
import tracking.SocialTrackerImpl

class GameHubFragment :
    DataBindingFragment<GameHubBinding>(R.layout.fragment_game_hub),
    TabPage,
    ScreenLifecycle {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the selection and feed state are
     * shared with other fragments of the same activity.
     */
    private val channelViewModel: ChannelViewModel by sharedViewModel()

    private val notificationViewModel: NotificationsViewModel by viewModel()

    private val profileViewModel: ProfileViewModel by viewModel()

    /**
     * Despite its type name, this is used here as the feature-flag source: flag checks, tap-target
     * bookkeeping and refreshFlags.
     */
    private val featureFlags: NotificationViewModel by inject()

    /**
     * A local mirror of channelViewModel.following, written only by observeFollowing; the follow
     * button reads it to choose between follow and unfollow.
     */
    private var isFollowing = false

    private var socialTracker: SocialTracker = SocialTrackerImpl()

    private fun updateBadge() {
        // gameHubMenu is assigned only in onCreateOptionsMenu and onResume can run before that, so
        // the isInitialized check avoids an UninitializedPropertyAccessException.
        if (Session.isLoggedIn() && featureFlags.isFeatureEnabled() && ::gameHubMenu.isInitialized) {
            gameHubMenu.accountBadgeItem()?.showBadge()
        }
    }

    private fun setupFollowButton() {
        binding.socialChannelHeaderView.onFollowClickListener = {
            val loginDestination = BottomSheetFactory()
            if (Session.isLoggedIn()) {
                // The choice comes from the last observed value. A tap before the first emission
                // therefore treats the channel as not followed.
                if (isFollowing) {
                    channelViewModel.unfollow(channelViewModel.currentChannelId())
                    socialTracker.trackUnfollow(channelViewModel.currentChannelId())
                } else {
                    channelViewModel.follow(channelViewModel.currentChannelId())
                    socialTracker.trackFollow(channelViewModel.currentChannelId())
                    socialTracker.trackFollowSource(channelViewModel.currentChannelId())
                }
            } else {
                // Guests are sent to a login gate and the follow state is left unchanged.
                navigator.showLoginGate(loginDestination)
            }
        }
    }

    private fun handleLoginGate() {
        val isFlagLoginState = featureFlags.isLoginRequired()
        val isFlagFollowState =
            featureFlags.isFollowRequired() && !Session.isLoggedIn()

        // Branch order matters. A guest with the follow flag on gets the tap target first, and a
        // logged-in user gets it only when the login flag is on. Other guests get the login dialog
        // and the remaining logged-in users get the account dialog. For example, a guest with only
        // the login flag on falls through to the third branch.
        when {
            isFlagFollowState -> {
                showTapTarget()
            }

            isFlagLoginState && Session.isLoggedIn() -> {
                showTapTarget()
            }

            !Session.isLoggedIn() -> {
                navigator.showLoginDialog()
            }

            else -> {
                navigator.showAccountDialog()
            }
        }
    }


    private fun onBadgeClick(view: View) {
        // localize runs only when the session has a social status; a null or empty result means
        // there is no status message.
        val string = Session.getUserSocialStatus()?.let { localize(it, requireContext()) }
        // When a status message exists, it is shown as a long toast in place of opening the social
        // dialog.
        if (!string.isNullOrEmpty()) {
            socialTracker.trackSocialStatus()
            requireContext().showToast(string, Toast.LENGTH_LONG)
        } else {
            navigator.showSocialDialog(
                channelViewModel.currentState().channelCode,
                channelViewModel.currentState().channelName(resources),
                FeedChannelType.Social.name
            )
            socialTracker.trackOpen(channelViewModel.currentState().channelCode)
            // Marks a selection as pending so that the next qualifying channelState or
            // feedRefreshed emission rebuilds the feed.
            channelViewModel.setSelectionLoading(true)
        }
    }

    private fun setupViewPager() {
        // The adapter is rebuilt on every call so it picks up the current channel id, name,
        // following flag and search query.
        createFeedAdapter()
        binding.viewPagerSocialFeed.adapter = feedAdapter
        binding.viewPagerSocialFeed.setCurrentItem(SocialTab.NEW.value())

        // Removes the callback left by an earlier call so that page changes are not tracked twice
        // after repeated rebuilds.
        if (::viewPager2PageChangeCallback.isInitialized) {
            binding.viewPagerSocialFeed.unregisterOnPageChangeCallback(viewPager2PageChangeCallback)
        }
        viewPager2PageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions that match none of the three SocialTab values are not tracked.
                when (position) {
                    SocialTab.NEW.value() -> {
                        socialTracker.trackTab(
                            channelViewModel.currentChannelId(),
                            AnalyticsScreen.latest.name
                        )
                    }

                    SocialTab.POPULAR.value() -> {
                        socialTracker.trackTab(
                            channelViewModel.currentChannelId(),
                            AnalyticsScreen.popular.name
                        )
                    }

                    SocialTab.OFFICIAL.value() -> {
                        socialTracker.trackTab(
                            channelViewModel.currentChannelId(),
                            AnalyticsScreen.official.name
                        )
                    }
                }
            }
        }

        binding.viewPagerSocialFeed.registerOnPageChangeCallback(viewPager2PageChangeCallback)

        val titles = resources.getStringArray(R.array.social_detail_tab_items).toMutableList()

        // Detaching the previous mediator first keeps the old one from still driving the tabs
        // after a rebuild; on the first call it is null and this does nothing.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tabsSocialFeed, binding.viewPagerSocialFeed) { tab, position ->
            tab.text = titles[position]
        }
        tabLayoutMediator?.attach()
    }

    private fun createFeedAdapter() {
        val tabs = resources.getStringArray(R.array.social_detail_tab_items).toMutableList()

        // Without a search query the last tab is not shown
        if (channelViewModel.searchQuery().isNullOrBlank()) {
            tabs.removeLastOrNull()
        }

        // This fragment is passed as the TabPage and childFragmentManager is passed as the
        // manager, so the feed pages live as child fragments of this screen.
        feedAdapter = SocialHashTagPagerAdapter(
            this,
            tabs,
            childFragmentManager,
            channelViewModel.currentChannelId(),
            channelViewModel.currentChannelName(),
            following = channelViewModel.currentFollowing(),
            searchQuery = channelViewModel.searchQuery(),
        )
    }

    private fun observeFollowing() {
        // The header button shows Following when the channel is followed and Follow when it is not.
        channelViewModel.following.observe(viewLifecycleOwner) { isChannelFollowed ->
            isFollowing = isChannelFollowed
            toggleFollowLoading(isChannelFollowed)
        }
    }

    private fun observeChannelState() {
        // Each state first writes its ids and search flag back into the view model, then picks a
        // content branch, then updates visibility. The flow is collected through observeIn on the
        // view lifecycle.
        channelViewModel.channelState.onEach { state ->
            updateFeedState(state.channelId, state.channelCode, state.isSearch)
            when (state) {
                is FeedState.Detail -> {
                    // A new detail fragment is swapped in only while a selection is pending;
                    // repeated Detail emissions without a new selection leave the current fragment
                    // in place.
                    if (channelViewModel.selectionLoading.value == true) {
                        // A Detail state must carry a non-null channelCode because of the !! here.
                        // The created fragment is cast to SocialDetailFeedFragment so it can be
                        // attached to this TabPage.
                        SocialDetailFeed.createFragment(
                            channelCode = state.channelCode!!,
                            channelName = state.channelName(resources),
                            isMyFeed = state.isSearch,
                            screenName = AnalyticsScreen.gameHub.name,
                            feedChannelType = FeedChannelType.Social.name
                        )?.let { fragment ->
                            childFragmentManager.beginTransaction()
                                .replace(R.id.frameLayoutSocial, fragment)
                                .commit()
                            (fragment as SocialDetailFeedFragment).attachTabPage(this@GameHubFragment)
                        }
                        channelViewModel.setSelectionLoading(false)
                    }
                }

                is FeedState.Empty -> {
                    if (channelViewModel.selectionLoading.value == true) {
                        setupViewPager()
                        channelViewModel.setSelectionLoading(false)
                    }
                }

                is FeedState.Search -> {
                    // Search and Error both apply the state's channelCode as the query and show
                    // the pager. The flag stays set here, so a later feedRefreshed emission can
                    // still rebuild the pager.
                    if (channelViewModel.selectionLoading.value == true) {
                        applySearch(state.channelCode)
                        channelViewModel.setSelectionLoading(true)
                    }
                }

                is FeedState.Error -> {
                    if (channelViewModel.selectionLoading.value == true) {
                        applySearch(state.channelCode)
                        channelViewModel.setSelectionLoading(true)
                    }
                }

                else -> Unit
            }
            // Runs for every state, whether or not a selection is pending, so visibility always
            // follows the latest state.
            updateContentVisibility(state)
        }.observeIn(viewLifecycleOwner)
    }


    /**
     * Built when the fragment is constructed; its callback uses only the view model and the
     * tracker, not binding.
     */
    private val channelSelector = ChannelSelector<SocialChannel>(SelectionMode.SINGLE_SELECTION).apply {
        setOnSelectionChanged { _, newSelectedChannel ->
            val channelId = newSelectedChannel.code
            val channelName = newSelectedChannel.name
            // The following flag is set before the id check, so a channel with a missing code or
            // name still updates the follow button.
            channelViewModel.setFollowing(newSelectedChannel.following)
            // A channel without both a code and a name does not start loading or a selection.
            if (!channelId.isNullOrEmpty() && !channelName.isNullOrEmpty()) {
                channelViewModel.setSelectionLoading(true)
                selectChannel(channelId, channelName)
            }
        }
    }

    private fun showTapTarget() {
        // With no menu there is no account badge to point at, so nothing is shown.
        if (::gameHubMenu.isInitialized) {
            gameHubMenu.accountBadgeItem()?.let { badge ->
                featureFlags.clearTapTarget()
                featureFlags.markTapTargetShown()
                TapTargetView.showFor(
                    requireActivity(),
                    TapTarget.forView(
                        badge,
                        getString(R.string.tap_title),
                        getString(R.string.tap_description)
                    )
                        .outerCircleColor(R.color.tap_outer)
                        .outerCircleAlpha(0.95f)
                        .targetCircleColor(R.color.tap_target)
                        .titleTextSize(30)
                        .titleTextColor(R.color.tap_target)
                        .descriptionTextSize(18)
                        .descriptionTextColor(R.color.tap_text)
                        .textColor(R.color.tap_text)
                        .textTypeface(Typeface.DEFAULT_BOLD)
                        .dimColor(R.color.tap_text)
                        .drawShadow(true)
                        .cancelable(false)
                        .tintTarget(true)
                        .transparentTarget(false)
                        .icon(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_tap_target))
                        .targetRadius(80)
                        .cancelable(true)
                        .drawShadow(true),
                    object : TapTargetView.Listener() {
                        // Cancel and click lead to the same choice: the login dialog for guests
                        // and the account dialog otherwise.
                        override fun onTargetCancel(view: TapTargetView?) {
                            super.onTargetCancel(view)
                            if (!Session.isLoggedIn()) {
                                navigator.showLoginDialog()
                            } else {
                                navigator.showAccountDialog()
                            }
                        }

                        override fun onTargetClick(view: TapTargetView) {
                            super.onTargetClick(view)
                            // A click also hides the overlay view before navigating.
                            view.gone()
                            if (!Session.isLoggedIn()) {
                                navigator.showLoginDialog()
                            } else {
                                navigator.showAccountDialog()
                            }
                        }
                    }
                )
            }
        }
    }


    private fun renderHomeElements(data: List<HomePageElement>?) {
        // Null or empty data renders nothing. Element types other than Featured and Banner are
        // skipped. Each render replaces the views of the one before.
        binding.homeElements.removeAllViews()
        if (data.isNullOrEmpty()) {
            return
        }
        data.forEach { element ->
            when (element) {
                is HomePageElement.Featured -> {
                    FeaturedView(requireActivity(), null).apply {
                        setFragmentManager(parentFragmentManager)
                        bind(element, AnalyticsScreen.gameHub.name)
                    }.also { binding.homeElements.addView(it) }
                }

                is HomePageElement.Banner -> {
                    // Banner clicks that carry a null item are ignored; all others go to the
                    // navigator.
                    val bannerView = BannerView(requireActivity(), null).also { bannerView ->
                        bannerView.setOnItemClickListener { item ->
                            item?.let {
                                navigator.handleBanner(it)
                            }
                        }
                    }
                    bannerView.setBanner(element)
                    binding.homeElements.addView(bannerView)
                }

                else -> Unit
            }
        }
    }

    private fun toggleFollowLoading(isFollow: Boolean) {
        // The header's follow button shows whether the channel is followed, so a tap can follow or unfollow it.
        if (isFollow) {
            binding.socialChannelHeaderView.setFollowedState()
        } else {
            binding.socialChannelHeaderView.setUnfollowedState()
        }
        binding.socialChannelHeaderView.showButton()
    }

    /**
     * Reselecting this screen's tab does nothing.
     */
    override fun onScreenReselected() {}

    /**
     * The host's visibility signal shows or hides the empty-state layout, pager and tabs together.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            showContent()
        } else {
            hideContent()
        }
    }

    override fun layoutResource(): Int {
        return layoutResId
    }

    override fun titleResource(): Int {
        return titleResId
    }

    override fun screenType(): ScreenType {
        return screenType
    }

    /**
     * Flags are refreshed and channel data is requested before onObserveData attaches the
     * observers, which is the last step here.
     */
    override fun onBindingReady(binding: GameHubBinding, savedInstanceState: Bundle?) {
        super.onBindingReady(binding, savedInstanceState)

        featureFlags.refreshFlags()

        channelViewModel.loadChannels()

        channelViewModel.loadSelection()

        // A touch on the search view opens the channel search screen instead of typing here; a
        // null fragment from createFragment is ignored.
        binding.searchViewHome.onActionDownIntercepted = {
            val fragment = SocialChannels.createFragment(isOpenFromHome = true)
            if (fragment != null) {
                navigator.openFragment(fragment, tag = "GameHub")
            }
        }

        binding.setViewModel(channelViewModel)

        binding.clNewPost.setOnClickListener { view ->
            onBadgeClick(view)
        }

        setupFollowButton()

        // The channel list is bound with the channel code that is current at this point, and it
        // reports changes through channelSelector.
        setupChannelAdapter()
        onObserveData()
    }

    override fun onObserveData() {
        super.onObserveData()
        // Each content list rebuilds the element list from scratch, hands it to
        // notificationViewModel and then refreshes. The progress bar is hidden as soon as any
        // content arrives.
        CleverTapState.content().observe(viewLifecycleOwner, { content ->
            binding.progressBarContent.hideProgress()
            val carousels = mutableListOf<HomePageContent>()
            val elements = mutableListOf<HomePageElement>()

            // Keeps the first unit whose type matches the home carousel type and whose screen
            // extra matches the home carousel screen; if several qualify, only the first is used.
            val carouselContent = content.filter {
                it.type.toString() == CleverTapCarouselType.CAROUSELHOME.type
            }.find { it.customExtras["screen"] == CleverTapCarouselType.CAROUSELHOME.screen }

            if (carouselContent != null) {
                // The viewed event is sent once per emission that has a matching unit, and it is
                // skipped when instance() returns null.
                CleverTapState.instance()?.pushDisplayUnitViewedEventForID(carouselContent.unitID)
                // Each content item becomes one HomePageContent tagged with the unit id. For
                // example, a unit with three items yields one Featured element holding three
                // entries.
                for (item in carouselContent.contents) {
                    carousels.add(
                        HomePageContent(
                            imageUrl = item.media,
                            desc = item.contentType,
                            title = item.title,
                            deepLinkUrl = item.actionUrl,
                            cleverTapUnitId = carouselContent.unitID
                        )
                    )
                }
                elements.add(HomePageElement.Featured(carousels))
            }

            // When no unit matches, an empty list is still passed before refresh.
            notificationViewModel.setElements(elements)

            notificationViewModel.refresh()
        })


        // Elements are drawn by renderHomeElements only on Success. Loading and error handling go
        // to this fragment as the controller, with the progress bar as the state view.
        notificationViewModel.homePage().observe(
            viewLifecycleOwner,
            HomePageObserver(
                binding.progressBarContent,
                controller = this,
                showErrors = true
            ) { renderHomeElements(it) }
        )
        // Rebuilds the pager once per pending selection when the feed reports a refresh, then
        // clears the flag so later refreshes do not rebuild again.
        channelViewModel.feedRefreshed.observe(viewLifecycleOwner) {
            if (it && channelViewModel.selectionLoading.value == true) {
                setupViewPager()
                channelViewModel.setSelectionLoading(false)
            }
        }
        // The request count goes to the host activity through onDataPass; data?.size is null when
        // the list is null and is passed to toCount as is.
        notificationViewModel.incomingRequests()
            .observe(viewLifecycleOwner, IncomingRequestObserver(controller = this) { data ->
                onDataPass.passRequestCount(data?.size.toCount())
            })

        observeChannelState()
        observeFollowing()
    }


    private fun setupChannelAdapter() {
        binding.channelList.adapter =
            SocialChannelAdapter(channelViewModel.currentState().channelCode, channelSelector)
    }


    private val titleResId = R.string.title_game_hub
    private val layoutResId = R.menu.menu_game_hub
    private val screenType = ScreenType.ROOT
    /**
     * Set in onAttach by casting the host context, so a host that is not a DataPassListener throws
     * ClassCastException there.
     */
    private lateinit var onDataPass: DataPassListener
    /**
     * Assigned only by setupViewPager. Both setupViewPager and onPause check isInitialized because
     * no pager may have been built yet.
     */
    private lateinit var viewPager2PageChangeCallback: ViewPager2.OnPageChangeCallback
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onDataPass = context as DataPassListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    /**
     * Each menu creation stores the menu, wires the badge clicks and restarts the badge-count
     * collector.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        gameHubMenu = menu
        if (menu.lottieActionView() != null) {
            val lottie = menu.lottieActionView()?.findViewById<LottieAnimationView>(R.id.lottieSocial)
            lottie?.setOnClickListener { view ->
                onLottieClick(view)
            }
        }

        // The inbox badge opens the home screen and sends a screen event for this screen.
        menu.inboxBadgeItem()?.onItemClickListener = {
            navigator.openHomeScreen()
            Analytics.Events.SocialTrackerEvent().trackScreen(AnalyticsScreen.gameHub.name).send()
        }
        // The account badge runs the login-gate decision in handleLoginGate.
        menu.accountBadgeItem()?.onItemClickListener = {
            handleLoginGate()
        }
        updateBadge()
        // Cancelling the old job first means that recreating the menu leaves only one collector
        // running.
        badgeJob?.cancel()
        // launchWhenResumed suspends the block while the fragment is not resumed, and the job ends
        // with the lifecycle scope.
        badgeJob = lifecycleScope.launchWhenResumed {
            CleverTapStore.instance().collect { count ->
                if (::gameHubMenu.isInitialized) {
                    gameHubMenu.counterBadgeItem()?.setBadgeCount(count)
                }
            }
        }
    }

    lateinit var gameHubMenu: Menu

    private var badgeJob: Job? = null

    /**
     * Each resume refreshes the account badge, the profile (only when a user id exists) and the
     * incoming requests; the results arrive through the observers attached in onObserveData.
     */
    override fun onResume() {
        super.onResume()
        binding.searchViewHome.hideKeyboard()
        binding.searchInput.requestFocus()
        updateBadge()
        val userId = Session.provideUserId()
        if (userId != null) {
            profileViewModel.loadProfile(userId)
        }
        notificationViewModel.loadRequests(Session.provideIamAccountId())
    }

    override fun onPause() {
        // After this, the page callback is registered again only by the next setupViewPager call.
        if (::viewPager2PageChangeCallback.isInitialized) {
            binding.viewPagerSocialFeed.unregisterOnPageChangeCallback(viewPager2PageChangeCallback)
        }
        super.onPause()
        (activity as? SingleFragmentActivity)?.supportActionBar?.setBackgroundDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_toolbar)
        )
        // Marks a selection as pending so that the first qualifying emission after returning
        // rebuilds the content.
        channelViewModel.setSelectionLoading(true)
    }

    /**
     * Replaced by createFeedAdapter on every pager setup and null until the first one.
     */
    private var feedAdapter: SocialHashTagPagerAdapter? = null

    override fun onNotificationStatusChanged(notificationStatus: NotificationStatus) {
        super.onNotificationStatusChanged(notificationStatus)
        socialTracker.trackNotificationStatus()
    }

    private fun onLottieClick(view: View) {
        Analytics.Events.LottieMenuEvent()
            .trackLottieClick(AnalyticsScreen.gameHub.name, !Session.isLoggedIn())
            .send()
        navigator.openLottieShortcut()
    }

    /**
     * The view model is updated first, then the selection is tracked.
     */
    private fun selectChannel(channelId: String, channelName: String) {
        channelViewModel.selectChannel(channelId, channelName)
        socialTracker.trackSelect(channelId)
    }


    /**
     * The pager is shown even when the query is null or empty; only a non-empty query updates the
     * view model and is tracked.
     */
    private fun applySearch(searchQuery: String?) {
        binding.viewPagerSocialFeed.visible()
        if (!searchQuery.isNullOrEmpty()) {
            channelViewModel.setSearchQuery(searchQuery)
            socialTracker.trackSelect(searchQuery)
        }
    }

    /**
     * Copies the state's id and code into the view model on every emission; a search state also
     * resets the feed query to null.
     */
    private fun updateFeedState(channelId: String?, channelCode: String?, isSearch: Boolean) = with(channelViewModel) {
        setChannelId(channelId)
        setChannelCode(channelCode)
        setFeedActive(isSearch)
        if (isSearch) {
            resetFeedQuery(null)
        }
    }


    /**
     * Detail shows the detail frame and search view and hides the pager, tabs and new-post area,
     * while every other state does the reverse. The header appears for Search, and for Error
     * unless that state is also an Empty.
     */
    private fun updateContentVisibility(state: FeedState) {
        binding.apply {
            frameLayoutSocial.setVisible(state is FeedState.Detail)
            searchViewHome.setVisible(state is FeedState.Detail)
            clNewPost.setVisible(state !is FeedState.Detail)
            socialChannelHeaderView.setVisible(
                state is FeedState.Search ||
                        (state is FeedState.Error && state !is FeedState.Empty)
            )
            viewPagerSocialFeed.setVisible(state !is FeedState.Detail)
            tabsSocialFeed.setVisible(state !is FeedState.Detail)

            if (state is FeedState.Error) {
                socialChannelHeaderView.showErrorView()
            } else {
                socialChannelHeaderView.hideErrorView()
            }
        }
    }

    /**
     * Hides the same three views that showContent shows.
     */
    private fun hideContent() {
        binding.layoutEmptyState.root.gone()
        binding.viewPagerSocialFeed.gone()
        binding.tabsSocialFeed.gone()
    }


    private fun showContent() {
        binding.layoutEmptyState.root.visible()
        binding.viewPagerSocialFeed.visible()
        binding.tabsSocialFeed.visible()
    }

    companion object
}
