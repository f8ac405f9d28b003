/*
 * Shows one social channel: its header with a follow button, a tabbed feed pager, an empty state,
 * a post button and a call-to-action banner. Arguments from newInstance are copied into
 * ChannelViewModel in onCreate before initialize runs, and then onViewInitialized starts the
 * channel, feed and recommendation loads. In widget mode the pager is built at once, and the loads
 * are not started. Otherwise LiveData observers react to the loads by building the pager,
 * switching the follow state and showing the banner. The isFollowing field is written by those
 * observers and read by the follow click and the pager adapter. An options menu wires sharing and
 * a live notification counter, and most user actions send analytics events.
 */
package com.ralralor.mec.social.presentation.channels.detail

import android.os.Bundle
import android.text.SpannedString
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import androidx.viewpager2.widget.ViewPager2
import analytics.AnalyticsElement
import analytics.AnalyticsScreen
import inbox.NotificationStatus
import channel.ChannelViewModel
import channeldetail.FeedStateListener
import socialfeed.SocialHashTagPagerAdapter
import channeldetail.TabReselectListener
import com.google.android.material.tabs.TabLayoutMediator
import com.ralralor.core.domain.model.social.SearchChannelType as FeedChannelType
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents.Event
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.findBadgeMenuItem as findBadge
import com.ralralor.core.presentation.extensions.counterBadgeItem as findCounterBadge
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.loadImage
import com.ralralor.core.presentation.extensions.localized
import com.ralralor.core.presentation.extensions.overrideSize
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showToast as toast
import com.ralralor.core.presentation.extensions.withPlaceholder
import com.ralralor.core.presentation.navigation.feature.SocialChannels
import com.ralralor.mec.social.R
import databinding.FragmentSocialChannelDetailBindingImpl as SocialChannelDetailBinding
import databinding.ViewCtaBannerBinding
import login.LoginParams
import notifications.NotificationCounter
import notifications.NotificationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import share.showShare
import spans.highlight

/**
 * Acts as the FeedStateListener and TabReselectListener for its feed pages, which are created by
 * the pager adapter that receives this fragment.
 */
class SocialChannelDetailFragment : DataBindingFragment<SocialChannelDetailBinding>(R.layout.fragment_social_channel_detail),
  FeedStateListener,
  TabReselectListener {

  private var optionsMenu: Menu? = null
  private var badgeJob: Job? = null
  private var pagerAdapter: SocialHashTagPagerAdapter? = null
  private var channelName: String? = null
  /**
   * Mirrors the last following value applied by showFollowButton or hideFollowButton, and changes
   * only when the channel allows following. The pager adapter receives a copy taken when
   * setupViewPager runs.
   */
  private var isFollowing : Boolean = false
  /**
   * Kept so that the same callback can be unregistered before a rebuild and in onDestroyView.
   */
  private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
  private var ctaBinding: ViewCtaBannerBinding? = null

  companion object {
    /**
     * The bundle keys must match the ones read in onCreate; note that isOneTab is stored under
     * "is_one_page".
     */
    fun newInstance(
      code: String,
      socialChannelName: String,
      isMyFeed: Boolean,
      isWidget: Boolean,
      isOneTab: Boolean
    ): SocialChannelDetailFragment {
      val fragment = SocialChannelDetailFragment()
      fragment.arguments = Bundle().also {
        it.putString("channel_code", code)
        it.putString("channel_name", socialChannelName)
        it.putBoolean("is_my_feed", isMyFeed)
        it.putBoolean("is_widget", isWidget)
        it.putBoolean("is_one_page", isOneTab)
      }
      return fragment
    }
  }

  private val viewModel: ChannelViewModel by viewModel()
  private val config: NotificationViewModel by inject()

  override val menuRes: Int = R.menu.menu_social_channel_detail

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With no arguments nothing is copied, but initialize and the toolbar theming still run.
    arguments?.let { args ->
      viewModel.setCode(args.getString("channel_code"))
      channelName = args.getString("channel_name")
      viewModel.setMyFeed(args.getBoolean("is_my_feed"))
      viewModel.setWidget(args.getBoolean("is_widget"))
      viewModel.setOneTab(args.getBoolean("is_one_page"))
      // If the bundle carries a post-detail list, this can open the post detail straight away.
      trackPostDetailOpened(args)
    }
    viewModel.initialize()
    // In widget mode the host's up indicator is left untouched.
    if (!viewModel.isWidget()) {
      applyToolbarTheme()
    }
  }

  override fun onViewInitialized() {
    super.onViewInitialized()
    if (!viewModel.isWidget()) {
      // Only an explicit false loads the channel. Any other value falls through to the feed load,
      // which also needs a non-null code.
      if (viewModel.isMyFeed() == false) {
        viewModel.loadChannel(viewModel.getCode())
      } else if (viewModel.getCode() != null) {
        viewModel.loadFeed()
      }
      viewModel.loadFollowRecommendations()
    } else {
      // Widget mode builds the pager directly instead of waiting for pagerAdded to emit true.
      setupViewPager()
    }
  }

  override fun onNotificationStatusChanged(notificationStatus: NotificationStatus) {
    super.onNotificationStatusChanged(notificationStatus)
    trackNotificationShown()
  }

  override fun onPageAdded(show: Boolean) {
    // A true value means the feed has nothing to show, so the tabs and pager make way for the
    // empty layout.
    if (show) showEmptyState()
    else hideEmptyState()
  }

  override fun onPostViewCreated() {
    super.onPostViewCreated()
    binding.viewModel = viewModel
    requireActivity().title = channelName
    loadUserProfileImage()
    setupFollowButton()

    // The header is hidden only when isMyFeed() is true; null still shows it.
    binding
      .socialChannelHeaderView
      .show(viewModel.isMyFeed() != true)

    binding
      .layoutEmptyState
      .tvFeed
      .setOnClickListener {
        // The empty-state prompt opens the post dialog with the tab of the page currently shown,
        // mapped through SocialFeedTab.fromPosition.
        getRouter().showPostDialog(
          viewModel.getCode(),
          channelName,
          FeedChannelType.Social.name,
          SocialFeedTab.fromPosition(binding.viewPagerSocialFeed.currentItem).name
        )
      }
  }

  override fun onPreViewCreated() {
    super.onPreViewCreated()
    // Each true emission rebuilds the pager; setupViewPager drops the old page callback, so
    // tab-change events are not doubled.
    viewModel.pagerAdded.observe(viewLifecycleOwner) {
      if (it) {
        setupViewPager()
      }
    }

    viewModel.following.observe(viewLifecycleOwner) {
      if (it) showFollowButton() else hideFollowButton()
    }

    viewModel.followRecommendations.observe(viewLifecycleOwner) {
      // The progress bar is visible only while the recommendations are loading.
      binding.progressBar.show(it is DataHolder.Loading)
      when (it) {
        is DataHolder.Loading -> Unit
        is DataHolder.Success -> {
          // A null data value or an empty list counts as no recommendations, and then no banner is
          // set up.
          if (!it.data?.recommendations.isNullOrEmpty())
            setupCtaBanner()
        }
        is DataHolder.Fail -> {
          showError(it.e)
        }
      }
    }
  }

  override fun onTabReselected() {
    // Reselecting the tab smooth-scrolls the pager to index 1.
    binding.viewPagerSocialFeed.setCurrentItem(1, true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    optionsMenu = menu
    menu.findBadge()?.onItemClickListener = {
      showShare(
        this,
        getRouter(),
        AnalyticsScreen.channel_detail,
        viewModel.getCode(),
        FeedChannelType.Social,
        requireContext()
      )
    }
    // The menu can be created again, so the earlier collector is cancelled first; otherwise
    // several collectors would update the same badge. Collection is suspended whenever the
    // fragment is below RESUMED.
    badgeJob?.cancel()
    badgeJob = lifecycleScope.launchWhenResumed {
      NotificationCounter.count.collect {
        optionsMenu?.findCounterBadge()?.setBadgeCount(it)
      }
    }
    // Called here and in onResume because on resume the menu may not exist yet, and optionsMenu is
    // then null.
    updateBadge()
  }

  override fun onDestroyView() {
    // Removes the callback that setupViewPager registered before the base class handles the view
    // teardown.
    pageChangeCallback?.let {
      binding.viewPagerSocialFeed.unregisterOnPageChangeCallback(it)
    }
    super.onDestroyView()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        trackBackTapped()
        // The channel list takes this page's place in its container; the item is still passed to super.
        SocialChannels.instantiateFragment()?.let { fragment ->
          getRouter().navigateTo(fragment, id, null)
        }
      }
    }
    // The base class result is returned whether or not home was handled above.
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    updateBadge()
  }

  private fun loadUserProfileImage() {
    // Without user data no avatar is loaded, but the post button is still wired.
    Session.provideUserData()?.let { userData ->
      val imageView = binding.imageViewUserProfile
      imageView.context
        .glide()
        .loadImage(userData.customAttributes?.profilePicture)
        .overrideSize()
        .withPlaceholder(6)
        .into(imageView)
    }
    setupPostButton()
  }

  private fun setupPostButton() {
    with(binding) {
      postButton.setOnClickListener {
        // A non-empty localized social status blocks posting: it is shown as a long toast instead
        // of opening the dialog. A null or empty status lets the user post.
        val socialStatus = Session.getUserSocialStatus()?.localized(requireContext())
        if (!socialStatus.isNullOrEmpty()) {
          trackPostStarted()
          requireContext().toast(socialStatus, Toast.LENGTH_LONG)
        } else {
          // If the channel name is null, a tap does nothing.
          channelName?.let { channelName ->
            getRouter().showPostDialog(
              channelCode = viewModel.getCode(),
              channelName = channelName,
              channelType = FeedChannelType.Social.name,
            )
            trackTextboxOpened()
          }
        }
      }
    }
  }

  private fun setupFollowButton() {
    with(binding.socialChannelHeaderView) {
      // Logged-out users are sent to login. Logged-in users toggle following according to
      // isFollowing, which the following observer keeps in step.
      onFollowClickListener = {
        with(viewModel) {
          val router = getRouter()
          val loginParams = LoginParams()
          if (Session.isLoggedIn()) {
            if (isFollowing) {
              unfollow(getCode())
              trackFeedOpened()
            } else {
              follow(getCode())
              trackFollowTapped()
              // Sent right after follow is requested, without waiting for its outcome.
              trackFollowSuccess()
            }
          } else {
            router.showLogin(loginParams)
          }
        }
      }
    }
  }

  private fun setupCtaBanner() {
    // Logged-out users never get the banner, whatever the recommendations hold.
    if (!Session.isLoggedIn()) {
      return
    }

    ctaBinding = binding.ctaBanner
    // The banner root is shown only in my-feed mode; the text and click handler are set either
    // way.
    ctaBinding?.root?.show(viewModel.isMyFeed())
    val ctaString = SpannedString(getString(R.string.strPostLoginCtaEnd)).highlight(
      "field",
      "cta_emphasis",
      ContextCompat.getColor(requireContext(), R.color.secondaryColor)
    )

    ctaBinding?.cta?.text = ctaString

    ctaBinding?.root?.setOnClickListener {
      trackProfileTapped()
      getRouter().showPostLogin()
    }
  }

  /**
   * Hides the badge menu item when the user is logged in and notifications are enabled. Otherwise
   * it is left as it is.
   */
  private fun updateBadge() {
    with(config) {
      if (Session.isLoggedIn() && isNotificationEnabled()) {
        optionsMenu?.findBadge()?.hide()
      }
    }
  }

  /**
   * Widget plus one-tab mode uses a single untitled tab and hides the tab strip. Otherwise the
   * titles come from the string array, and the last title is dropped when the my-feed title is
   * blank. For example, an array of three titles with a blank title gives two tabs.
   */
  private fun setupViewPager() {
    val tabs: List<String> =
      if (viewModel.isWidget() && viewModel.isOneTab()) {
        binding.tabsSocialFeed.hide()
        mutableListOf("") /* Will Not be rendered in the one tab view */
      } else {
        resources.getStringArray(R.array.social_detail_tab_items).toMutableList().also {
          if (viewModel.getMyFeedTitle().isNullOrBlank()) {
            it.removeLast()
          }
        }
      }
    pagerAdapter = SocialHashTagPagerAdapter(
      this@SocialChannelDetailFragment,
      tabs,
      childFragmentManager,
      viewModel.getCode(),
      channelName,
      following = isFollowing,
      searchQuery = viewModel.getMyFeedTitle(),
    )
    binding.viewPagerSocialFeed.adapter = pagerAdapter
    // The pager starts on the NEW tab's position rather than on index 0.
    binding.viewPagerSocialFeed.currentItem = SocialFeedTab.NEW.position
    pageChangeCallback?.let { binding.viewPagerSocialFeed.unregisterOnPageChangeCallback(it) }
    pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        // Only the NEW, POPULAR and OFFICIAL positions send a tab-change event; any other position
        // is ignored.
        when (position) {
          SocialFeedTab.NEW.position ->
            trackTabChanged(AnalyticsScreen.latest.name)
          SocialFeedTab.POPULAR.position ->
            trackTabChanged(AnalyticsScreen.popular.name)
          SocialFeedTab.OFFICIAL.position ->
            trackTabChanged(AnalyticsScreen.official.name)
        }
      }
    }
    pageChangeCallback?.let { viewPager2PageChangeCallback ->
      binding.viewPagerSocialFeed.registerOnPageChangeCallback(viewPager2PageChangeCallback)
    }
    // Tab titles come from the same list that was given to the adapter, so the tab count and the
    // page count agree.
    TabLayoutMediator(binding.tabsSocialFeed, binding.viewPagerSocialFeed) { tab, position ->
      tab.text = tabs[position]
    }.attach()
  }

  private fun trackPostDetailOpened(bundle: Bundle) {
    // Only acts when the bundle carries this list and it has an element at index 1. Index 1 is the
    // post code and index 2, when present, the channel code.
    bundle.getStringArrayList("post-detail-content")?.let { postDetail ->
      postDetail.getOrNull(1)?.let { postCode ->
        getRouter().showPostDetail(postCode, postDetail.getOrNull(2), screen = AnalyticsScreen.latest.name)
      }
    }
  }

  private fun showFollowButton() {
    // When the channel does not allow following, the button is hidden and isFollowing keeps its
    // old value.
    if (viewModel.getChannel()?.allowFollow == true) {
      isFollowing = true
      binding.socialChannelHeaderView.setFollowedState()
      binding.socialChannelHeaderView.showButton()
    } else {
      binding.socialChannelHeaderView.hideButton()
    }
  }

  private fun hideFollowButton() {
    if (viewModel.getChannel()?.allowFollow == true) {
      isFollowing = false
      binding.socialChannelHeaderView.setUnfollowedState()
      binding.socialChannelHeaderView.showButton()
    } else {
      binding.socialChannelHeaderView.hideButton()
    }
  }

  private fun hideEmptyState() {
    // These calls can arrive from feed pages when no view is bound, so they do nothing then.
    if (isBound()) {
      with(binding) {
        layoutEmptyState.root.hide()
        viewPagerSocialFeed.show()
        tabsSocialFeed.show()
      }
    }
  }

  private fun showEmptyState() {
    if (isBound()) {
      with(binding) {
        layoutEmptyState.root.show()
        viewPagerSocialFeed.hide()
        tabsSocialFeed.hide()
      }
    }
  }

  private fun trackTextboxOpened() =
    Event.Textbox()
      .track(
        viewModel.getCode(),
        AnalyticsScreen.channel_detail.name,
        AnalyticsElement.textbox.name
      ).send()

  private fun trackPostStarted() =
    Event.PostStart()
      .screen(AnalyticsScreen.channel_detail.name)
      .send()

  private fun trackFollowTapped() =
    Event.FollowTap()
      .track(
        viewModel.getCode(),
        AnalyticsScreen.channel_detail.name
      ).send()

  private fun trackFollowSuccess() =
    Event.FollowSuccess()
      .screen(viewModel.getCode())
      .send()

  private fun trackNotificationShown() =
    Event.NotificationShown()
      .screen(AnalyticsScreen.channel_detail.name)
      .send()

  private fun trackProfileTapped() =
    Event.ProfileTap()
      .screen(Session.provideUserId())
      .send()

  /**
   * The back tap is reported with the channel code and the social screen name, not the
   * channel-detail screen name.
   */
  private fun trackBackTapped() =
    Event.BackTap()
      .screen(
        viewModel.getCode(),
        AnalyticsScreen.social.name
      ).send()

  private fun trackTabChanged(tab: String) =
    Event.TabChange()
      .track(tab = tab, screen = AnalyticsScreen.channel_detail.name, code = viewModel.getCode())
      .send()

  private fun trackFeedOpened() =
    Event.FeedOpen()
      .track(viewModel.getCode(), AnalyticsScreen.channel_detail.name)
      .send()

  private fun applyToolbarTheme() {
    (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.setHomeAsUpIndicator(
      if (viewModel.isMyFeed() != true && viewModel.getCode() != "timeline_la3eb")
        R.drawable.ic_navigation_back
      else
        R.drawable.ic_navigation_close
    )
  }
}
