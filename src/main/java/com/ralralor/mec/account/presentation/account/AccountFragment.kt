/*
 * Shows a user's profile screen: header and bio, follow and message actions, a voice clip player,
 * badges, platforms, connected games with ranks, a play-time window and a tab pager. onCreate
 * writes the arguments into the activity-scoped AccountViewModel and decides whether the profile
 * is the viewer's own, loadData asks for the data, and the observers registered in observeData
 * bind each LiveData answer into the included layouts. Platforms and connected games can arrive in
 * either order, so both paths rebuild the games section from shared fields. Flags on the view
 * model are set before navigating away, and onResume reloads from them on return.
 */
package com.ralralor.mec.account.presentation.account

import adapter.BadgeAdapter
import adapter.ConnectedGamesAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import chat.ChannelHelper
import chat.openChannel
import chatutils.ChatUtils.connectUser as connectChatUser
import com.google.android.material.tabs.TabLayout
import com.ralralor.core.domain.model.account.AccountConnectedGame
import com.ralralor.core.domain.model.account.GameStatsNavRoute
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.aup.AdvancedUserProfileResponse
import com.ralralor.core.domain.model.aup.UploadFileResponse
import com.ralralor.core.domain.model.leaderboard.GamificationBadgesResponse
import com.ralralor.core.domain.model.leaderboard.GamificationUserRankResponse
import com.ralralor.core.domain.model.leaderboard.LeaderBoardUserRankResponse
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.domain.model.playmate.GetPlayTimeResponse
import com.ralralor.core.domain.model.social.FollowStatus
import com.ralralor.core.domain.model.social.SocialPostReport
import com.ralralor.core.domain.model.social.UserBlockCheckResponse
import com.ralralor.core.domain.model.social.UserBlockResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.model.UserData
import com.ralralor.core.model.UserType
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.dataObserver
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.enable
import com.ralralor.core.presentation.extensions.loadUrl as getImage
import com.ralralor.core.presentation.extensions.glideWith
import com.ralralor.core.presentation.extensions.gone
import com.ralralor.core.presentation.extensions.invisible
import com.ralralor.core.presentation.extensions.resources
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.toHtml
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.core.presentation.view.bottomsheet.PhotoBottomSheetDialogFragment
import com.ralralor.mec.account.presentation.account.accountpager.AccountPagerAdapter
import com.ralralor.mec.account.presentation.account.detail.ConnectedGamesFragment
import com.ralralor.mec.account.presentation.account.detail.EarnedBadgesFragment
import com.ralralor.mec.subscription.presentation.OfferBottomSheet
import com.ralralor.mec.subscription.presentation.PackageAdSheet
import countdown.TimerCountdown
import profile.BlockedListNavigator
import io.AccountBadgesBinding
import io.AccountFriendsBinding
import io.AccountGamesBinding
import io.AccountPagerTabsBinding
import io.FragmentAccountBinding
import io.FragmentAccountMainBinding
import livedata.observeNonNull
import model.ConnectedGameRanking
import model.PlayTimeState
import notifications.NotificationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import playtime.PlayTimeViewModel
import com.ralralor.mec.R
import time.TimeParser
import toolbar.findBadgeItem
import analytics.AnalyticsScreen
import tracking.GamePlatform
import inbox.NotificationStatus
import tracking.ScreenSource
import utils.splitTime
import viewmodel.AccountViewModel

/**
 * The listener interfaces let the photo, options, block, games-options and subscription sheets
 * call back into this fragment through the callbacks near the end. The base class supplies
 * binding, navigator and the initViews, observeData and loadData hooks that are overridden here.
 */
class AccountFragment :
    DataBindingFragment<FragmentAccountMainBinding>(R.layout.fragment_account),
    PhotoBottomSheetDialogFragment.Listener, PhotoBottomSheetDialogFragment.DismissListener,
    PhotoUploadOptionsBottomSheetDialogFragment.PhotoOptionListener, AccountAlertDialog.OnConfirmListener,
    BlockMemberBottomSheetFragment.Listener,
    ApiGamesOptionsBottomSheetDialogFragment.Listener,
    PackageAdSheet.SubscriptionListener,
    OfferBottomSheet.SubscriptionListener {

    // --- Binding shortcuts ---
    private var contentBinding: FragmentAccountBinding? = null
    /**
     * The shortcuts to the included layouts stay null until bindViews runs in initViews, so most
     * reads go through safe calls. The sound clip code uses !! and assumes the view exists.
     */
    private var tabsBinding: AccountPagerTabsBinding? = null
    private var gamesBinding: AccountGamesBinding? = null
    private var badgesBinding: AccountBadgesBinding? = null
    private var friendsBinding: AccountFriendsBinding? = null

    // --- Audio ---
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * A new countdown is made on each playback start, so cancel is always guarded by an
     * isInitialized check.
     */
    lateinit var timer: TimerCountdown

    // --- State ---
    private var userProfile: AdvancedUserProfileResponse? = null
    private var followersCount: Int = 0
    private var followingCount: Int = 0
    /**
     * Maps a game id to its image url. It is rebuilt on each platforms answer and stays null until
     * the first one arrives.
     */
    private var gameImageUrls: HashMap<String, String>? = null
    /**
     * Maps a game id to its connected-game entry, for filterConnectedGames. While it is null,
     * filtering returns an empty list.
     */
    private var connectedGamesMap: HashMap<String, AccountConnectedGame>? = null

    // --- Adapters and ViewModels ---
    private val viewModel: AccountViewModel by activityViewModel()
    private val playTimeViewModel: PlayTimeViewModel by inject()
    private val leaderboardNavigator: NotificationViewModel by inject()
    /**
     * The lazy adapters are created once per fragment instance and are reattached to the recycler
     * views each time a section is bound.
     */
    private val friendsAdapter: PlatformsAdapter by lazy { PlatformsAdapter() }
    private val connectedGamesAdapter: ConnectedGamesAdapter by lazy { ConnectedGamesAdapter() }
    private val badgesAdapter: BadgeAdapter by lazy { BadgeAdapter() }
    private lateinit var tabLayout: TabLayout
    /**
     * setupTabs replaces this adapter on each call, in initViews and after a refresh in onResume.
     */
    private var pagerAdapter: AccountPagerAdapter? = null
    /**
     * This is set from outside, by the posts tab. bindFeed does nothing while it is null.
     */
    var feedPresenter: BlockedListNavigator? = null
        set(value) {
            // The backing field is stored first, so the bindFeed call below already reaches the
            // new presenter.
            field = value
            // The counts can come before the posts tab is made: the tab gets them when it registers.
            (viewModel.userData.value as? DataHolder.Success)?.data?.social?.let { bindFeed(it.feedCount) }
        }

    // --- Data lists ---
    private var connectGames: List<ConnectGame>? = emptyList()
    /**
     * Game info answers are only appended here. updateConnectedGamesUi picks the last entry per
     * game, so newer answers win.
     */
    private val gameInfoList: MutableList<GetGameInfoResponse> = mutableListOf()
    private val rankList: MutableList<LeaderBoardUserRankResponse> = mutableListOf()

    /**
     * Kept from onCreateOptionsMenu so the blocked-state methods can toggle menu items. Calls made
     * before the menu exists do nothing.
     */
    private var menu: Menu? = null

    override val menuRes: Int = R.menu.menu_account
    override val actionBarTitleRes: Int = R.string.profile_title

    companion object {
        private const val ARG_USER_ID_LOCAL = "user_id"
        private const val ARG_TAB = "BUNDLE_TAB"
        private const val ARG_GAME = "BUNDLE_GAME"
        private const val ARG_USER_BLOCKED = "user_blocked"

        /**
         * Any of the strings may be null. onCreate falls back to the session user when the id is
         * missing, which turns the screen into the viewer's own profile.
         */
        fun newInstance(userId: String?, tab: String?, game: String?, userBlocked: Boolean): AccountFragment {
            return AccountFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_USER_ID_LOCAL, userId)
                    putString(ARG_TAB, tab)
                    putString(ARG_GAME, game)
                    putBoolean(ARG_USER_BLOCKED, userBlocked)
                }
            }
        }
    }

    // --- Lifecycle ---

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without arguments or without an id, the session user's id is used.
        val userId = arguments?.getString(ARG_USER_ID_LOCAL) ?: Session.provideUserId()
        arguments?.let { b ->
            viewModel.selectedTab = b.getString(ARG_TAB)
            viewModel.selectedGame = b.getString(ARG_GAME)
        }
        viewModel.userId = userId
        // Everything below depends on this flag: which loads run, which actions show and how the
        // tabs are built.
        viewModel.isOwnProfile = viewModel.userId == Session.provideUserId()
        // Guests never request a follow status, so the follow button keeps whatever status the
        // view model already holds.
        if (Session.isLoggedIn()) viewModel.userId?.let { viewModel.loadFollowStatus(it) }
    }

    /**
     * bindViews must run first, because every later step reads the binding shortcuts it fills.
     */
    override fun initViews() {
        super.initViews()
        bindViews()
        setupTabs()
        applyProfileActionVisibility()
        bindClickListeners()
        if (viewModel.selectedTab == "badges") {
            navigator.addFragment(EarnedBadgesFragment.newInstance(), null)
        }
        // The check uses the viewer's session subscriptions. For another user's profile,
        // bindProfileResponse later sets the badge from that user's own subscriptions.
        contentBinding?.premiumBadgeImageView?.visibility =
            if (!Session.provideSubscriptionsData().isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private fun bindViews() {
        contentBinding = binding.includeAccountProfile
        tabsBinding = binding.includeAccountPager
        gamesBinding = binding.includeConnectedGames
        badgesBinding = binding.includeEarnedBadges
        friendsBinding = binding.includePlatforms
    }

    /**
     * The own profile shows the edit buttons and an active play-time row. Visitors get message and
     * follow actions instead, and the add-photo icon is hidden.
     */
    private fun applyProfileActionVisibility() {
        if (viewModel.isOwnProfile) {
            contentBinding?.messageAction?.gone()
            contentBinding?.followUserAction?.gone()
            contentBinding?.layoutActionEditProfileButtons?.visible()
            binding.playTimeHolder.enable()
            binding.playTimeArrow.visible()
        } else {
            contentBinding?.let { c ->
                c.layoutActionEditProfileButtons.invisible()
                c.messageAction.visible()
                c.followUserAction.visible()
                c.imageViewAddPhoto.gone()
            }
            binding.playTimeHolder.disable()
            binding.playTimeArrow.gone()
        }
    }

    /**
     * The followers count and label both open the followers list, and the following count and
     * label both open the following list. For visitors, bindProfileResponse may later replace the
     * record image click with playback.
     */
    private fun bindClickListeners() {
        contentBinding?.recordImageView?.setOnClickListener { onSubscriptionClick() }
        contentBinding?.textViewFollowersCount?.setOnClickListener { onFollowersClick() }
        contentBinding?.textViewFollowersLabel?.setOnClickListener { onFollowersCountClick() }
        contentBinding?.textViewFollowingCount?.setOnClickListener { onFollowingCountClick() }
        contentBinding?.textViewFollowingLabel?.setOnClickListener { onFollowingLabelClick() }
        contentBinding?.followUserAction?.setOnClickListener { onFollowButtonClick() }
        contentBinding?.imageViewUserPhoto?.setOnClickListener { onEditPhotoClick() }
        binding.swipeRefreshLayout.setOnRefreshListener { onSwipeRefresh() }
        contentBinding?.layoutActionUnblockUser?.setOnClickListener { onShareProfileClick() }
        contentBinding?.layoutActionEditProfileButtons?.setOnClickListener { onCreatePostClick() }
        contentBinding?.messageAction?.setOnClickListener { onMessageClick() }
        binding.playTimeHolder.setOnClickListener { onAnalyticsClick() }
    }

    /**
     * Each call builds a new AccountPagerAdapter on childFragmentManager with the own-profile flag
     * and the viewed user id, falling back to the session id.
     */
    private fun setupTabs() {
        // tabLayout is assigned only when the tabs layout exists. When it does not, pager is null
        // and the apply block below is skipped, so the lateinit field is never read.
        tabsBinding?.tabLayoutAccount?.let { tabLayout = it }
        val pager = tabsBinding?.viewPagerAccount
        val pagerTitles = resources.getStringArray(R.array.account_profile_pager).toList()
        pagerAdapter = AccountPagerAdapter(
            pagerTitles, childFragmentManager,
            viewModel.isOwnProfile, viewModel.userId ?: Session.provideUserId().toString()
        )
        pager?.apply {
            adapter = pagerAdapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    trackTabSelection(position)
                }
            })
            // A limit equal to the page count keeps every tab page alive when another page is
            // selected.
            offscreenPageLimit = pagerTitles.size
            // The tab titles come from the pager adapter, so they follow the order of the string
            // array.
            tabLayout.setupWithViewPager(this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun observeData() {
        super.observeData()
        observeProfileData()
        observeFollowStatus()
        observeUploadState()
        observeBlockAndGames()
        observeSocialReport()
        observePlayTime()
        observeSoundRecordUpload()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player exists only if a clip was ever played on this screen.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        arguments?.putString(ARG_USER_BLOCKED, null)
    }

    /**
     * The stored blocked flag is applied at once, and for a logged-in visitor the block status is
     * checked again on every start. The !! relies on the id set in onCreate.
     */
    override fun onStart() {
        super.onStart()
        if (viewModel.isUserBlocked) showBlockedState()
        if (Session.isLoggedIn() && !viewModel.isOwnProfile) {
            viewModel.checkBlockStatus(viewModel.userId!!)
        }
    }

    /**
     * refreshOnResume is set before opening follow lists, badges, connected games, edit profile or
     * the sound recorder. On return, only the own profile reloads its account info and advanced
     * profile, but the tabs are rebuilt in both cases.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.refreshOnResume.value == true) {
            if (viewModel.isOwnProfile) {
                viewModel.loadIamAccountInfo()
                viewModel.loadAdvancedProfile()
            }
            // The flag is cleared before the tabs are rebuilt, so one navigation triggers one
            // refresh.
            viewModel.setRefreshOnResume(false)
            setupTabs()
        }
        if (viewModel.reloadConnectedGames) {
            // The flag is cleared before loading, so each set of the flag gives exactly one
            // reload, by accountId.
            viewModel.reloadConnectedGames = false
            viewModel.loadGames(viewModel.accountId)
        }
    }

    /**
     * Leaving the screen cancels the countdown and stops any playing clip, so no audio continues
     * in the background.
     */
    override fun onPause() {
        super.onPause()
        if (::timer.isInitialized) timer.cancel()
        if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) stopSoundRecord()
    }

    /** The pass bought from the profile's upsell: the profile is read again. */
    override fun onSubscribed() = loadData()

    /**
     * The own profile loads by the IAM account id and asks for play time at once. A visitor loads
     * by userId, and play time waits for the profileIamAccountId observer. A blocked visitor loads
     * nothing here.
     */
    override fun loadData() {
        super.loadData()
        if (viewModel.isOwnProfile) {
            viewModel.loadOwnUserData(); viewModel.loadIamAccountInfo(); viewModel.loadAdvancedProfile()
            viewModel.loadPlatforms(Session.provideIamAccountId())
            viewModel.loadConnectedGames(Session.provideIamAccountId())
            playTimeViewModel.loadPlayTime(Session.provideIamAccountId())
        } else if (!viewModel.isUserBlocked) {
            viewModel.loadUserData(viewModel.userId!!)
            viewModel.loadUserProfile(viewModel.userId)
            viewModel.checkBlockStatus(viewModel.userId!!)
            viewModel.loadPlatforms(viewModel.userId)
            viewModel.loadConnectedGames(viewModel.userId)
        }
    }

    // --- Observers ---

    private fun observeProfileData() {
        // The user data carries the social counts and feed count that bindUserData applies.
        viewModel.userData.observe(viewLifecycleOwner, dataObserver<UserData>(binding.progressBarContent) { data ->
            bindUserData(data)
        })
        // Both profile observers store their answer in userProfile, so later reads see whichever
        // answer came last.
        viewModel.iamAccountInfo.observe(
            viewLifecycleOwner,
            dataObserver<AdvancedUserProfileResponse>(binding.progressBarContent) { profile ->
                userProfile = profile
                bindProfileHeader(profile)
            })
        // For the own profile, bindProfileResponse only refreshes the badges section. The visitor
        // header is drawn from this answer.
        viewModel.advancedUserProfile.observe(
            viewLifecycleOwner,
            dataObserver<AdvancedUserProfileResponse>(binding.progressBarContent) { profile ->
                userProfile = profile
                bindProfileResponse(profile)
            })
        // The gamification badges and the user badges both fill the same adapter, so the later
        // answer replaces the earlier one.
        viewModel.gamificationBadges.observe(
            viewLifecycleOwner,
            dataObserver<List<GamificationBadgesResponse>> { badges -> badgesAdapter.setItems(badges) })
        viewModel.userBadges.observe(
            viewLifecycleOwner,
            dataObserver<List<GamificationBadgesResponse>> { badges -> badgesAdapter.setItems(badges) })
        // All three maps are built from the same flattened list of platform items, keyed by item
        // id.
        viewModel.platforms.observe(viewLifecycleOwner, dataObserver<Map<String, PlatformResult>> { platforms ->
            connectedGamesMap = buildConnectedGamesMap(platforms)
            gameImageUrls = buildImageUrlMap(platforms)
            viewModel.platformItems = buildPlatformItemsMap(platforms)
            // The games may have come first: they are filtered again by this list.
            connectGames?.takeIf { it.isNotEmpty() }?.let { games -> bindSocialLists(filterConnectedGames(games.map { it.gameId }), games) }
            // This runs even when the games are still empty, so the games section hides until they
            // arrive.
            updateConnectedGamesUi()
        })
    }

    /**
     * UNKNOWN hides and disables the button, and UPDATING disables it while a request runs. The
     * two settled states restyle the icon and text, then broadcast the change.
     */
    private fun observeFollowStatus() {
        viewModel.followStatus.observeNonNull(viewLifecycleOwner) { followStatus ->
            when (followStatus) {
                FollowStatus.UNKNOWN -> contentBinding?.followUserAction?.apply {
                    gone(); disable()
                }
                FollowStatus.UPDATING -> contentBinding?.followUserAction?.apply {
                    // While updating, the button stays visible unless the user is blocked or the
                    // profile is the viewer's own.
                    setVisible(!(viewModel.isUserBlocked || viewModel.isOwnProfile))
                    disable()
                }
                FollowStatus.FOLLOWING -> {
                    // In the following state, only the blocked flag hides the button.
                    contentBinding?.followUserAction?.apply { setVisible(!viewModel.isUserBlocked); enable() }
                    contentBinding?.followUserIcon?.apply {
                        setBackgroundResource(R.drawable.bg_button_following)
                        setImageResource(R.drawable.ic_following)
                    }
                    contentBinding?.followUserText?.apply {
                        text = this@AccountFragment.getString(R.string.button_following)
                        setTextColor(ContextCompat.getColor(this.context, R.color.following_text))
                    }
                    // Notify listeners of the follow state change
                    activity?.sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_FOLLOW_STATE_CHANGE"))
                }
                FollowStatus.NOT_FOLLOWING -> {
                    contentBinding?.followUserAction?.apply {
                        setVisible(!(viewModel.isUserBlocked || viewModel.isOwnProfile)); enable()
                    }
                    contentBinding?.followUserIcon?.apply {
                        setBackgroundResource(R.drawable.bg_button_follow)
                        setImageResource(R.drawable.ic_follow)
                    }
                    contentBinding?.followUserText?.apply {
                        text = this@AccountFragment.getString(R.string.button_follow)
                        setTextColor(ContextCompat.getColor(this.context, R.color.follow_text))
                    }
                    // Notify listeners of the follow state change
                    activity?.sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_FOLLOW_STATE_CHANGE"))
                }
                else -> {}
            }
        }
    }

    private fun observeUploadState() {
        // Only the upload progress is shown here. The success body is ignored.
        viewModel.profilePhotoUpload.observe(
            viewLifecycleOwner,
            dataObserver<UploadFileResponse>(contentBinding?.progressBarUpload) { _ -> })
    }

    private fun observeSoundRecordUpload() {
        // On success the clip UI is reset and the first uploaded file's url becomes the profile's
        // clip, so later clicks play the new recording.
        viewModel.soundRecordUpload.observe(viewLifecycleOwner) { state ->
            if (state is DataHolder.Success) {
                resetSoundRecordUi()
                userProfile?.soundRecord = state.data?.get(0)?.url
            }
        }
    }

    private fun observeBlockAndGames() {
        // A block or unblock result switches the screen between the blocked and normal layouts.
        viewModel.blockUserResult.observe(
            viewLifecycleOwner,
            dataObserver<UserBlockResponse>(binding.progressBarContent) { _ -> showBlockedState() })
        viewModel.unblockUserResult.observe(
            viewLifecycleOwner,
            dataObserver<UserBlockResponse>(binding.progressBarContent) { _ -> hideBlockedState() })
        // A null flag counts as not blocked and shows the normal layout.
        viewModel.blockCheckResult.observe(
            viewLifecycleOwner,
            dataObserver<UserBlockCheckResponse>(binding.progressBarContent) { blockCheck ->
                if (blockCheck.isUserBlocked == true) showBlockedState() else hideBlockedState()
            })
        // The games are stored before filtering, so the platforms observer can rebind them later.
        // Until platforms arrive, filtering yields an empty list and the platforms section shows
        // its empty state.
        viewModel.connectedGames.observe(viewLifecycleOwner, dataObserver<List<ConnectGame>> { games ->
            connectGames = games
            bindSocialLists(filterConnectedGames(games.map { it.gameId }), games)
            updateConnectedGamesUi()
        })
        // Info answers come one per game request. The appended entry becomes the latest for that
        // game.
        viewModel.gameInfo.observe(viewLifecycleOwner, dataObserver<GetGameInfoResponse> { info ->
            gameInfoList.add(info)
            updateConnectedGamesUi()
        })
        viewModel.userRank.observe(viewLifecycleOwner, dataObserver<LeaderBoardUserRankResponse> { rank ->
            rankList.add(rank)
            updateConnectedGamesUi()
        })
        viewModel.gamificationRank.observe(
            viewLifecycleOwner,
            dataObserver<GamificationUserRankResponse> { _ -> })
        // Only a visitor's play time waits for this id. The own profile loads it in loadData and
        // on iamAccountReady.
        viewModel.profileIamAccountId.observe(viewLifecycleOwner) {
            if (!viewModel.isOwnProfile) playTimeViewModel.loadPlayTime(it)
        }
        // Only a true answer connects the chat user. The isAdded check stops the message flow if
        // the fragment left before the connect callback ran.
        viewModel.chatAllowed.observe(viewLifecycleOwner, dataObserver<Boolean> { allowed ->
            if (allowed) connectChatUser(Session.provideUser(), requireContext()) { if (isAdded) startDirectMessage() }
        })
    }

    private fun observeSocialReport() {
        viewModel.reportResult.observe(
            viewLifecycleOwner,
            dataObserver<SocialPostReport>(binding.progressBarContent) { _ -> })
    }

    private fun observePlayTime() {
        // A false value is ignored. Each true value asks for the own play time again.
        viewModel.iamAccountReady.observe(viewLifecycleOwner) {
            if (it) playTimeViewModel.loadPlayTime(Session.provideIamAccountId())
        }
        // The state is mapped from the window's start and end hours by getPlayTimeState and handed
        // to the layout binding.
        playTimeViewModel.playTime.observe(viewLifecycleOwner, dataObserver<GetPlayTimeResponse> { playTime ->
            binding.playTimeState = getPlayTimeState(playTime)
        })
    }

    // --- Helpers ---

    private fun bindProfileHeader(profile: AdvancedUserProfileResponse?) {
        profile?.let {
            contentBinding?.apply {
                glideWith(imageViewUserPhoto.context).getImage(it.profilePicture)
                    .placeholder(R.drawable.ic_profile_placeholder).circleCrop().into(imageViewUserPhoto)
                recordTextView.visible(); recordImageView.visible()
                // The username is shown with a leading @. The name row hides only when both first
                // and last names are empty.
                textViewUsername.text = "@${it.username}"
                firstAndLastNames.text = "${it.firstName} ${it.lastName}"
                firstAndLastNames.setVisible(!it.firstName.isNullOrEmpty() || !it.lastName.isNullOrEmpty())
                textViewUserBio.apply {
                    it.aboutMe?.let { about -> text = about.toHtml() }
                    setVisible(!it.aboutMe.isNullOrEmpty())
                }
            }
            // The picture and username are copied to the view model, to be read by the image
            // viewer, the follow list title and the empty feed text.
            viewModel.profilePicture = it.profilePicture
            viewModel.username = it.username
            // userProfile was set to this same profile just before the call, so this reads the
            // clip of the answer being bound.
            if (!userProfile?.soundRecord.isNullOrEmpty()) {
                contentBinding!!.recordImageView.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_sound_record_play)
                )
                contentBinding!!.recordTextView.text = getString(R.string.play_sound_record)
            } else {
                contentBinding!!.recordTextView.text = getString(R.string.record_sound)
                contentBinding!!.recordImageView.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_sound_record)
                )
            }
        }
    }

    /**
     * For the own profile this only refreshes the badges section. For a visitor it draws the whole
     * header, including the premium badge from that user's subscriptions.
     */
    private fun bindProfileResponse(profile: AdvancedUserProfileResponse?) {
        profile?.let { p ->
            gameAndBadgesUi()
            contentBinding?.let { b ->
                if (!viewModel.isOwnProfile) {
                    glideWith(b.imageViewUserPhoto.context).getImage(p.profilePicture)
                        .placeholder(R.drawable.ic_profile_placeholder).circleCrop().into(b.imageViewUserPhoto)
                    if (p.subscriptions.isNotEmpty()) b.premiumBadgeImageView.visible() else b.premiumBadgeImageView.gone()
                    b.textViewUsername.text = "@${p.username}"
                    b.firstAndLastNames.text = "${p.firstName} ${p.lastName}"
                    b.firstAndLastNames.setVisible(!p.firstName.isNullOrEmpty() || !p.lastName.isNullOrEmpty())
                    b.textViewUserBio.apply {
                        p.aboutMe?.let {
                            // Web addresses in the converted bio become link spans.
                            // LinkMovementMethod is needed for taps on those spans to open them.
                            val spanned = SpannableString(it.toHtml())
                            Linkify.addLinks(spanned, Linkify.WEB_URLS)
                            text = spanned
                            movementMethod = LinkMovementMethod.getInstance()
                        }
                        setVisible(!p.aboutMe.isNullOrEmpty())
                    }
                    viewModel.profilePicture = p.profilePicture
                    viewModel.username = p.username
                    // A visitor sees the clip only when the profile has a clip and at least one
                    // subscription. Otherwise both clip views are removed.
                    if (!p.soundRecord.isNullOrEmpty() && p.subscriptions.isNotEmpty()) {
                        b.recordImageView.visible()
                        b.recordTextView.text = getString(R.string.play_sound_record); b.recordTextView.visible()
                        contentBinding!!.recordImageView.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_sound_record_play)
                        )
                        // This replaces the subscription click set in bindClickListeners, so for
                        // visitors the record image plays or stops the clip.
                        contentBinding!!.recordImageView.setOnClickListener { onSoundRecordClick(p) }
                    } else { b.recordImageView.gone(); b.recordTextView.gone() }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserData(user: UserData?) {
        user?.apply {
            gameAndBadgesUi()
            social?.let {
                setFollowersCountUi(it.followersCount)
                updateFollowingCount(it.followingCount)
                bindFeed(it.feedCount)
            }
        }
    }

    /**
     * A null or zero feed count shows the empty feed with the username, or an empty string if it
     * is not known yet. A positive count loads the feed. Both calls do nothing while no presenter
     * is registered.
     */
    private fun bindFeed(feedCount: Int?) {
        if (feedCount == null || feedCount == 0) {
            feedPresenter?.showEmptyFeed(viewModel.username ?: "")
        } else feedPresenter?.loadFeed()
    }

    /**
     * The detail text always uses the own-profile string. Only the title differs between owner and
     * visitor.
     */
    private fun gameAndBadgesUi() {
        badgesBinding?.apply {
            textViewEarnedBadgesDetail.text = resources().getString(R.string.earned_badges_detail_own)
            textViewEarnedBadgesDetail.setOnClickListener { openEarnedBadges() }
            textViewEarnedBadgesTitle.text = if (viewModel.isOwnProfile) {
                resources().getString(R.string.earned_badges_title_own)
            } else {
                resources().getString(R.string.earned_badges_title_visitor)
            }
            recyclerViewEarnedBadges.apply { setVisible(true); adapter = badgesAdapter }
        }
    }

    /**
     * The section hides when there are no games or the user is blocked. One item is built per
     * connected game and shown in the adapter.
     */
    private fun updateConnectedGamesUi() {
        if (connectGames.isNullOrEmpty() || viewModel.isUserBlocked) {
            gamesBinding?.root?.gone()
        } else {
            gamesBinding?.root?.visible()
        }
        gamesBinding?.apply {
            // The empty text differs for owner and visitor, and its card shows only when there are
            // no games.
            val strId = if (viewModel.isOwnProfile) {
                resources().getString(R.string.connected_games_empty_own)
            } else {
                resources().getString(R.string.connected_games_empty_visitor)
            }
            textViewNoGames.text = strId
            cardViewEmptyView.setVisible(connectGames.isNullOrEmpty())
            // Items are built one per connected game, each with the latest account info loaded for
            // its game (the info answers come in any order); the rank is named from the game's rank list.
            val connectedGameList = connectGames?.map { game ->
                val info = gameInfoList.lastOrNull { it.gameId == game.gameId }
                val gameId = game.gameId
                val playtime = viewModel.getGameStatistic(gameId, info?.statistics)
                val ingameName = info?.ingameUsername ?: game.inGameUsername
                // For example, if the info's rankId is "r2" and the game's ranks hold an entry
                // with id "r2" named "Gold", the item shows "Gold". With no such entry it shows
                // "r2", and with no info it shows null.
                val rank = viewModel.platformItems?.get(gameId)?.gameRanks?.find { it.id == info?.rankId }?.name ?: info?.rankId
                val playedMenu = viewModel.getGameName(gameId)
                val imageUrl = gameImageUrls?.get(gameId)
                ConnectedGameRanking(
                    gameId = gameId, ingameUsername = ingameName, statistic = playtime,
                    gameName = playedMenu, rank = rank, imageUrl = imageUrl
                )
            } ?: emptyList()
            textViewGamesViewAll.setVisible(!connectGames.isNullOrEmpty())
            // The list captured here goes to the full list screen. Each rebuild replaces the
            // listener with the newest list.
            textViewGamesViewAll.setOnClickListener { view -> openConnectedGames(connectedGameList, view) }
            recyclerViewConnectedGames.setVisible(!connectGames.isNullOrEmpty())
            recyclerViewConnectedGames.adapter = connectedGamesAdapter
            connectedGamesAdapter.setItems(connectedGameList)
            // The options sheet reports back through onRemoveGame and onHideGame, and both open
            // game stats.
            connectedGamesAdapter.setOnItemClickListener(object : ConnectedGamesAdapter.ItemClickListener {
                override fun onItemClick(view: View?, position: Int, item: ConnectedGameRanking?) {
                    ApiGamesOptionsBottomSheetDialogFragment.newInstance(item?.gameId)
                        .show(childFragmentManager, "AccountBottomSheetDialogFragment")
                }
            })
        }
    }

    /**
     * The flag makes onResume rebuild the tabs, and for the own profile reload its data, on
     * return.
     */
    private fun openConnectedGames(
        connectedGameRankingList: List<ConnectedGameRanking>, view: View
    ) {
        viewModel.setRefreshOnResume(true)
        navigator.addFragment(ConnectedGamesFragment.newInstance(connectedGameRankingList), null)
    }

    private fun openEarnedBadges() {
        viewModel.setRefreshOnResume(true)
        navigator.addFragment(EarnedBadgesFragment.newInstance(), null)
    }

    /**
     * Binds the platforms section from the connected games that have a matching platform item,
     * given in the order of the games list.
     */
    private fun bindSocialLists(
        data: List<AccountConnectedGame>?, list: List<ConnectGame>
    ) {
        // Both buttons open the connect-games screen and mark the games for reload on return.
        friendsBinding?.buttonAddGames?.setOnClickListener { onUnblockClick() }
        friendsBinding?.buttonConnectGames?.setOnClickListener { onBlockUserClick() }
        // For visitors, the connect button and its hint are always hidden.
        if (!viewModel.isOwnProfile) {
            friendsBinding?.buttonConnectGames?.gone()
            friendsBinding?.textViewConnectGamesHint?.gone()
        }
        friendsBinding?.recyclerViewPlatforms?.adapter = friendsAdapter
        // The adapter gets a mutable copy. A null list becomes an empty one.
        friendsAdapter.setItems(data?.toMutableList() ?: ArrayList())
        friendsAdapter.setOnItemClickListener { gameId -> onGameStatsClick(gameId) }
        // The list layout is shown by default, then swapped for the empty layout below when there
        // is nothing to list.
        friendsBinding?.layoutPlatforms?.visibility = View.VISIBLE
        friendsBinding?.layoutEmpty?.visibility = View.GONE
        // Empty data swaps in the empty layout. For visitors, the whole platforms section is
        // hidden, and shown again once games are bound, unless the user is blocked.
        if (data.isNullOrEmpty()) {
            friendsBinding?.layoutPlatforms?.visibility = View.GONE
            friendsBinding?.layoutEmpty?.visibility = View.VISIBLE
        }
        if (data.isNullOrEmpty() && !viewModel.isOwnProfile) {
            binding.includePlatforms.root.visibility = View.GONE
        } else if (!viewModel.isUserBlocked) {
            binding.includePlatforms.root.visibility = View.VISIBLE
        }
    }

    private fun onUnblockClick() { navigator.openConnectGames(); viewModel.reloadConnectedGames = true }
    private fun onBlockUserClick() { navigator.openConnectGames(); viewModel.reloadConnectedGames = true }

    /**
     * The first click creates the player and plays, a click during playback stops it, and any
     * other click plays again. The !! is safe on this path because the click is wired only when
     * the clip url is not empty.
     */
    private fun onSoundRecordClick(profile: AdvancedUserProfileResponse?) {
        if (!::mediaPlayer.isInitialized) {
            initMediaPlayer()
            playSoundRecord(profile?.soundRecord!!)
        } else if (mediaPlayer.isPlaying) {
            stopSoundRecord()
        } else {
            playSoundRecord(profile?.soundRecord!!)
        }
    }

    /**
     * stop then reset returns the player to its idle state, which playSoundRecord needs before it
     * can set a new data source.
     */
    fun stopSoundRecord() {
        mediaPlayer.stop(); mediaPlayer.reset()
        AnalyticsEvents.Event.SoundRecordStop().params(AnalyticsScreen.account_screen.name)
        resetSoundRecordUi()
    }

    /**
     * MediaPlayer accepts setDataSource only in the idle state, hence the reset first.
     * prepareAsync does not block, and playback begins in the prepared listener.
     */
    private fun playSoundRecord(url: String) {
        mediaPlayer.reset(); mediaPlayer.setDataSource(url); mediaPlayer.prepareAsync()
        AnalyticsEvents.Event.SoundRecordPlay().params(AnalyticsScreen.account_screen.name)
        mediaPlayer.setOnPreparedListener { onPlaybackPrepared(it) }
        mediaPlayer.setOnCompletionListener { onPlaybackCompleted(it) }
    }

    /**
     * Media usage and music content type route the clip through the media volume stream.
     */
    private fun initMediaPlayer() {
        mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA).build()
        )
    }

    private fun onPlaybackPrepared(player: MediaPlayer) {
        // duration is in milliseconds and drives the countdown label.
        player.start(); startSoundTimer(player.duration)
    }

    private fun onPlaybackCompleted(player: MediaPlayer) { resetSoundRecordUi() }

    /**
     * Puts back the play label and icon and stops the countdown. It runs after a stop, on
     * completion and after a clip upload.
     */
    fun resetSoundRecordUi() {
        contentBinding!!.recordTextView.text = getString(R.string.play_sound_record)
        contentBinding!!.recordImageView.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_sound_record_play)
        )
        if (::timer.isInitialized) timer.cancel()
    }

    // --- Follow ---
    private fun onFollowButtonClick() { toggleFollow() }
    /**
     * Guests are sent to login. UNKNOWN and UPDATING are ignored, so a second tap during a request
     * sends nothing.
     */
    private fun toggleFollow() {
        if (Session.isLoggedIn()) {
            when (viewModel.followStatus.value) {
                FollowStatus.FOLLOWING -> viewModel.unfollow(viewModel.userId)
                FollowStatus.NOT_FOLLOWING -> viewModel.follow(viewModel.userId)
                else -> {}
            }
        } else navigator.openLogin()
    }

    /**
     * Each of the four handlers sets the refresh flag, so onResume rebuilds the tabs on return
     * from the list.
     */
    private fun onFollowersClick() { viewModel.setRefreshOnResume(true); openFollowList(true) }
    private fun onFollowersCountClick() { viewModel.setRefreshOnResume(true); openFollowList(true) }
    private fun onFollowingCountClick() { viewModel.setRefreshOnResume(true); openFollowList(false) }
    private fun onFollowingLabelClick() { viewModel.setRefreshOnResume(true); openFollowList(false) }

    /**
     * The third argument chooses the followers list (true) or the following list (false). An
     * unknown username is passed as an empty string.
     */
    private fun openFollowList(isFollowers: Boolean) {
        if (isFollowers) {
            navigator.openFollowList(viewModel.username ?: "", viewModel.userId!!, true, viewModel.isOwnProfile)
        } else {
            navigator.openFollowList(viewModel.username ?: "", viewModel.userId!!, false, viewModel.isOwnProfile)
        }
    }

    private fun onEditPhotoClick() { showPhotoOptions() }

    private fun onSwipeRefresh() { loadData() }

    /**
     * Wired to the unblock layout, this asks the view model to unblock the viewed user. The
     * unblock result observer then restores the normal layout.
     */
    private fun onShareProfileClick() {
        viewModel.unblockUser(viewModel.userId!!)
    }

    private fun onCreatePostClick() { openCreatePost() }
    /**
     * The chat membership check covers the viewed user and the viewer's IAM account. Its answer
     * comes back through the chatAllowed observer, which may start the direct message.
     */
    private fun onMessageClick() {
        if (Session.isLoggedIn()) {
            viewModel.checkChatMembers(listOf(viewModel.userId!!, Session.provideIamAccountId()!!))
        } else { navigator.openLogin() }
    }

    /**
     * Creates a one-to-one channel with the viewed user. The success callback opens it and logs
     * analytics, and the failure callback hides the progress and shows a toast.
     */
    private fun startDirectMessage() {
        if (Session.isLoggedIn()) {
            binding.progressBarContent.visible()
            viewModel.userId?.let { userId ->
                val memberOption: MutableMap<String, Any> = mutableMapOf("isGroupChat" to false)
                ChannelHelper.createChannelDialog(
                    arrayListOf(userId),
                    requireContext(),
                    { createdChannel ->
                        activity?.runOnUiThread { binding.progressBarContent.gone() }
                        // Both callbacks check isAdded, because the answer can arrive after the
                        // fragment has left.
                        if (isAdded) {
                            requireActivity().openChannel(createdChannel)
                            AnalyticsEvents.Event.ChatChannelCreated()
                                .params(
                                    Session.provideUserId(), AnalyticsScreen.profile.name,
                                    createdChannel.cid, GamePlatform.dm.name
                                ).send()
                        }
                    },
                    {
                        if (isAdded) {
                            binding.progressBarContent.gone()
                            Toast.makeText(
                                requireContext(), getString(R.string.create_channel_error), Toast.LENGTH_LONG
                            ).show()
                        }
                    },
                    memberOption
                )
            }
            // This event is sent right after the request starts, before either callback runs.
            AnalyticsEvents.Event.MessageClick().params(AnalyticsScreen.profile.name).send()
        } else { navigator.openLogin() }
    }

    /**
     * The owner gets the photo sheet, told whether a picture exists. A visitor opens the image
     * viewer only when a picture url is known.
     */
    private fun showPhotoOptions() {
        if (viewModel.isOwnProfile) {
            val hasPicture = !userProfile?.profilePicture.isNullOrEmpty()
            PhotoBottomSheetDialogFragment.newInstance(true, hasPicture)
                .show(childFragmentManager, "PhotoBottomSheetDialog")
        } else {
            viewModel.profilePicture?.let { picture -> navigator.openImageViewer(picture) }
        }
    }

    private fun onAnalyticsClick() {
        navigator.openPlayTime()
        AnalyticsEvents.Event.PlayTimeClick().params().send()
    }

    /**
     * A subscribed owner opens the clip player if a clip exists, or the recorder if not.
     * Non-subscribed users see the package ad, and users with an offer see the offer sheet.
     */
    private fun onSubscriptionClick() {
        when (Session.getUserType()) {
            is UserType.Subscribed -> {
                // This is set for any subscribed user, also a visitor who opens nothing.
                viewModel.setRefreshOnResume(true)
                if (viewModel.isOwnProfile) {
                    AnalyticsEvents.Event.SoundRecordClick().params(AnalyticsScreen.account_screen.name).send()
                    if (!userProfile?.soundRecord.isNullOrEmpty()) {
                        navigator.openSoundRecord(userProfile!!.soundRecord!!)
                    } else {
                        navigator.openSoundRecorder()
                    }
                }
            }
            is UserType.NotSubscribed -> navigator.showPackageAd(childFragmentManager)
            is UserType.Offered -> navigator.showOffer(childFragmentManager)
            else -> {}
        }
    }

    /**
     * Despite the name, this opens the edit profile screen and marks the screen for refresh on
     * return.
     */
    private fun openCreatePost() {
        viewModel.setRefreshOnResume(true); navigator.openEditProfile()
        AnalyticsEvents.Event.EditProfileClick().send()
    }

    /**
     * Counts of 0 and 1 use the singular label. For example, 1 gives "1 follower" and 2 gives "2
     * followers". A null count gives null text and the plural label.
     */
    private fun setFollowersCountUi(followersCount: Int?) {
        contentBinding?.textViewFollowersCount?.text = followersCount?.toString()
        if (followersCount == 0 || followersCount == 1)
            contentBinding?.textViewFollowersLabel?.text = getString(R.string.follower)
        else
            contentBinding?.textViewFollowersLabel?.text = getString(R.string.followers)
    }

    private fun updateFollowingCount(followingCount: Int?) {
        contentBinding?.textViewFollowingCount?.text = followingCount?.toString()
        contentBinding?.textViewFollowingLabel?.text = getString(R.string.following)
    }

    /**
     * Keeps the order of the given ids and drops any id with no platform item. A null map yields
     * an empty list.
     */
    private fun filterConnectedGames(gamesIds: List<String>): List<AccountConnectedGame> {
        return gamesIds.mapNotNull { connectedGamesMap?.get(it) }
    }

    /**
     * Flattens the items of every platform. With duplicate ids, associate keeps the last one. A
     * missing mini background url becomes an empty string.
     */
    private fun buildConnectedGamesMap(data: Map<String, PlatformResult>): HashMap<String, AccountConnectedGame> {
        return data.values.flatMap { it.platformResultList }
            .associate { r -> r.id to AccountConnectedGame(r.imageMiniBgUrl ?: "", r) }
            .let { m -> HashMap<String, AccountConnectedGame>().apply { putAll(m) } }
    }

    private fun buildPlatformItemsMap(data: Map<String, PlatformResult>): HashMap<String, PlatformResult.PlatformResultItem> {
        return data.values.flatMap { it.platformResultList }
            .associate { it.id to it }.let { m ->
                HashMap<String, PlatformResult.PlatformResultItem>().apply { putAll(m) }
            }
    }

    private fun buildImageUrlMap(data: Map<String, PlatformResult>): HashMap<String, String> {
        return data.values.flatMap { it.platformResultList }
            .associate { it.id to it.imageUrl.orEmpty() }.let {
                HashMap<String, String>().apply { putAll(it) }
            }
    }

    /**
     * Both ends are converted to local time and split into hour and minute. An all-zero window
     * counts as none. The start and end hours pick morning, day or night.
     */
    private fun getPlayTimeState(playTime: GetPlayTimeResponse?): PlayTimeState {
        if (playTime == null) {
            return PlayTimeState.None
        }
        val from = TimeParser.toLocalTime(playTime.fromPlayTime).splitTime()
        val to = TimeParser.toLocalTime(playTime.toPlayTime).splitTime()
        val fromHour = from.first.toInt()
        val fromMinute = from.second.toInt()
        val toHour = to.first.toInt()
        val toMinute = to.second.toInt()
        if (fromHour == 0 && toHour == 0 && fromMinute == 0 && toMinute == 0) {
            return PlayTimeState.None
        }
        // The hours of the play window decide the time of day
        if (fromHour in 0..5 && toHour in 0..6 && fromHour <= toHour) {
            return PlayTimeState.Morning
        }
        if (fromHour in 6..18 && toHour in 6..19 && fromHour <= toHour) {
            return PlayTimeState.Day
        }
        if (fromHour in 19..23 && listOf(19, 20, 21, 22, 23, 0).contains(toHour)) {
            return PlayTimeState.Night
        }
        return PlayTimeState.None
    }

    /**
     * Page 0 is logged as "gallery" and every other page as "social".
     */
    private fun trackTabSelection(i1: Int) {
        val label = if (i1 == 0) "gallery" else "social"
        AnalyticsEvents.Event.ProfileTabSelected().params(label, AnalyticsScreen.profile.name).send()
    }

    /**
     * The label shows whole seconds with a two-digit pad: 7500 ms shows "00:07" and 12000 ms shows
     * "00:12". Each one-second tick rewrites it from the remaining milliseconds.
     */
    private fun startSoundTimer(duration: Int) {
        contentBinding!!.recordTextView.text =
            if (duration / 1000 > 9) "00:${duration / 1000}" else "00:0${duration / 1000}"
        contentBinding!!.recordImageView.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_sound_record_pause)
        )
        timer = TimerCountdown(duration.toLong(), 1000L) { millis ->
            val label = millis / 1000
            contentBinding!!.recordTextView.text = if (label > 9) "00:${label}" else "00:0${label}"
        }
        timer.start()
    }

    // --- Progress ---
    override fun onNotificationStatusChanged(notificationStatus: NotificationStatus) {
        // The base handling runs first, and then the change is logged for the profile screen.
        super.onNotificationStatusChanged(notificationStatus)
        AnalyticsEvents.Event.NotificationStatusChanged().setScreen(AnalyticsScreen.profile.name).send()
    }

    // --- Listener callbacks ---
    override fun onDismiss() {
        // The current profile photo is deleted through the view model.
        viewModel.deleteProfilePhoto()
    }

    override fun onPhotoSelected(photoUri: Uri?) {
        // A null uri sends an empty path.
        viewModel.uploadPhoto(photoUri?.path ?: "", "profile")
    }

    /**
     * The badge is shown at once, without waiting for the profile to reload.
     */
    fun onPackagePurchased() {
        contentBinding?.premiumBadgeImageView?.visible()
    }

    fun onOfferPurchased() {
        contentBinding?.premiumBadgeImageView?.visible()
    }

    override fun onConfirm(action: String?) {
        // Only the "BLOCK" action is handled. Any other action, or null, does nothing.
        if (action == "BLOCK") {
            viewModel.userId?.let { viewModel.blockUser(it) }
        }
    }

    override fun onBlockConfirmed() {
        viewModel.userId?.let { viewModel.blockUser(it) }
    }

    /**
     * Removing or hiding a game from the options sheet both open the game stats screen for that
     * game.
     */
    override fun onRemoveGame(gameId: String?) = onGameStatsClick(gameId)

    override fun onHideGame(gameId: String?) = onGameStatsClick(gameId)

    fun onGameStatsClick(gameId: String?) {
        // The game may be removed there: the games are read again on return.
        viewModel.reloadConnectedGames = true
        // The platform item for the id is null when platforms have not arrived or the id is
        // unknown.
        navigator.openGameStats(
            viewModel.platformItems?.get(gameId), ScreenSource.connected_games.key,
            viewModel.isOwnProfile, true, viewModel.selectedGame, viewModel.accountId, gameId,
            GameStatsNavRoute.PROFILE.route
        )
    }

    fun onOpenLink(url: String?) {
        navigator.openWebPage(url)
    }

    // --- Menu ---
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        if (!viewModel.isOwnProfile) { super.onCreateOptionsMenu(menu, inflater) }
        menu.findItem(R.id.action_profile_options)?.isVisible = !viewModel.isUserBlocked
        menu.findBadgeItem()?.let { badgeItem ->
            badgeItem.onItemClickListener = {
                AccountBottomSheetDialogFragment.newInstance().show(childFragmentManager, "AccountBottomSheetDialogFragment")
            }
        }
    }

    // --- PhotoOption ---
    override fun onOptionSelected(action: Int) {}

    // --- Blocked state ---
    private fun showBlockedState() {
        // The blocked state hides the tabs, the play time and the badges, platforms and games
        // sections. The follow and message actions become invisible and disabled, and the unblock
        // action appears.
        tabsBinding?.let { t ->
            t.viewAccountPagerTabBg.gone(); t.viewPagerAccount.gone(); t.tabLayoutAccount.gone()
        }
        binding.textViewBlockedDesc.visible()
        contentBinding?.let { c ->
            c.followUserAction.invisible(); c.followUserAction.disable()
            c.messageAction.invisible(); c.messageAction.disable()
            c.layoutActionEditProfileButtons.invisible()
            c.layoutActionUnblockUser.visible()
        }
        binding.playTimeHolder.gone()
        badgesBinding?.root?.gone()
        friendsBinding?.root?.gone()
        gamesBinding?.root?.gone()
        menu?.findBadgeItem()?.gone()
    }

    /**
     * This restores the sections hidden by showBlockedState. The message action shows only for
     * visitors, and the options item is made visible again.
     */
    private fun hideBlockedState() {
        tabsBinding?.let { t ->
            t.viewAccountPagerTabBg.visible(); t.viewPagerAccount.visible(); t.tabLayoutAccount.visible()
        }
        binding.textViewBlockedDesc.gone()
        contentBinding?.let { c ->
            c.followUserAction.visible(); c.followUserAction.enable()
            c.messageAction.setVisible(!viewModel.isOwnProfile); c.messageAction.enable()
            c.layoutActionEditProfileButtons.invisible()
            c.layoutActionUnblockUser.gone()
        }
        binding.playTimeHolder.visible()
        badgesBinding?.root?.visible()
        friendsBinding?.root?.visible()
        gamesBinding?.root?.visible()
        menu?.findItem(R.id.action_profile_options)?.isVisible = true
        menu?.findBadgeItem()?.visible()
    }
}
