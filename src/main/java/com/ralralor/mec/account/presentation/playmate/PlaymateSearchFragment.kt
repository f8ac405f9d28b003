/*
 * Runs the swipe-card screen that finds playmates for one selected game. Arguments set the game,
 * tab and badge count. A search animation plays while connected games and players load, and its
 * end decides between building the card stack and showing the no-results view. onCardSwiped
 * handles every swipe: left declines, right sends a request, and limits, rewinds, paging near the
 * end of the deck and boost display hang on the card index. playmatesList, currentCardIndex,
 * isLoadingMore and isSearchAnimationDone are shared by the observers, the swipe handler and the
 * animation listener.
 */
package com.ralralor.mec.account.presentation.playmate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import billing.PurchaseFlow

import cards.PlayTimeSlot
import cards.PlaymateMatchProfile

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.ixvora.ixvora.IxvoRaApi
import com.ralralor.core.domain.model.account.GameStatsNavRoute
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.playmate.PlaymatesResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.model.UserType
import com.ralralor.core.presentation.analytics.AppAnalytics
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glide as glideRequests
import com.ralralor.core.presentation.extensions.gone
import com.ralralor.core.presentation.extensions.invisible
import com.ralralor.core.presentation.extensions.isConnected
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.normalized
import com.ralralor.core.presentation.extensions.visible
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod

import databinding.FragmentPlaymateSearchBinding

import dates.millisUntil

import helpers.ServerFlags
import helpers.TimeConverter

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import badges.setBadgeCount
import badges.setOnItemClickListener
import toolbar.findBadgeItem

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import viewmodel.ConnectGameModesViewModel

import playmates.PlaymateCardsAdapter
import playmates.PlaymateRequestsViewModel
import playmates.PlaymateViewModel

import prefs.PreferencesStore

import push.ProfileTracker

import com.ralralor.mec.R.drawable as Drawables
import com.ralralor.mec.R.id as Ids
import com.ralralor.mec.R.layout as Layouts
import com.ralralor.mec.R.menu as Menus
import com.ralralor.mec.R.raw as RawFiles
import com.ralralor.mec.R.string as Strings

import viewmodel.SubscriptionViewModel
import com.ralralor.mec.subscription.presentation.PackageAdSheet

import timeutils.toHourMinute

import analytics.AnalyticsScreen
import tracking.AnalyticsSource
import analytics.GamePlatform

import widgets.AppDialog
import widgets.CountDownListener
import widgets.RemainingTime
import widgets.SimpleCountDownTimer

class PlaymateSearchFragment : DataBindingFragment<FragmentPlaymateSearchBinding>(Layouts.fragment_playmate_search),
    CardStackListener, PlaymateSendRequestTutorialBottomSheetFragment.Listener, PackageAdSheet.AcceptListener {

    /**
     * These keys are written by newInstance and read back in onCreate, so each key must match on
     * both sides.
     */
    companion object {
        private const val BUNDLE_IS_GAME_HAVE_API = "BUNDLE_IS_GAME_HAVE_API"
        private const val BUNDLE_GAME_NAME = "BUNDLE_GAME_NAME"
        private const val BUNDLE_SELECTED_TAB = "BUNDLE_SELECTED_TAB"
        private const val BUNDLE_INCOMING_REQUEST_COUNT = "BUNDLE_INCOMING_REQUEST_COUNT"

        /**
         * The values go into the arguments Bundle, which Android keeps when it recreates the
         * fragment. onCreate copies them into fields and playmateViewModel each time it runs.
         */
        fun newInstance(
            isGameHaveApi: Boolean,
            game: PlatformResult.PlatformResultItem?,
            selectedTab: String?,
            incomingRequestCount: Int
        ): PlaymateSearchFragment = PlaymateSearchFragment().apply {
            arguments = Bundle().apply {
                putBoolean(BUNDLE_IS_GAME_HAVE_API, isGameHaveApi)
                putParcelable(BUNDLE_GAME_NAME, game)
                putString(BUNDLE_SELECTED_TAB, selectedTab)
                putInt(BUNDLE_INCOMING_REQUEST_COUNT, incomingRequestCount)
            }
        }
    }

    private val preferencesStore: PreferencesStore by inject()

    /**
     * viewModel() ties these three to this fragment; only filterViewModel below is shared with the
     * activity.
     */
    val playmateViewModel: PlaymateViewModel by viewModel()
    val requestsViewModel: PlaymateRequestsViewModel by viewModel()
    val billingViewModel: SubscriptionViewModel by viewModel()
    /** The filter, opened over this screen, shares it through the activity: it reads the game and hands back the filter applied. */
    private val filterViewModel: ConnectGameModesViewModel by activityViewModel()

    private val ixvoRaApi: IxvoRaApi by inject()

    override val menuRes = Menus.menu_playmate_search
    private val toolbarId = Ids.playmate_search_toolbar

    /**
     * Stored in onCreateOptionsMenu; until then it is null and badge updates are skipped.
     */
    private var menu: Menu? = null
    private var isGameHaveApi = false
    /**
     * The data behind the deck: a fresh search result replaces it, and a load-more result is
     * appended. Swipe analytics read it by currentCardIndex.
     */
    private var playmatesList: List<PlaymatesResponse>? = null
    /**
     * Index of the card on top of the stack. It rises by one after each swipe, steps back on
     * rewinds and rollbacks, and goes back to 0 when the deck runs out or the filter is opened.
     */
    private var currentCardIndex = 0
    /**
     * While set, the next playmates result is appended instead of replacing the list, and no
     * further page is requested.
     */
    private var isLoadingMore = false
    private var incomingRequestCount = 0
    /**
     * Set when the deck is exhausted; while it is set, showSearchResultState shows no results even
     * if playmatesList has players.
     */
    private var noMoreResults = false
    /**
     * Decremented on every end of the search animation; the end is handled as the end of the
     * search once it reaches 0 or below.
     */
    private var animationLoopsLeft = 1
    /**
     * Assigned only when a request result arrives, so onCardSwiped checks isInitialized before
     * cancelling it.
     */
    private lateinit var toastToShowRequestStatus: Toast

    /**
     * Set by updateLevelRange for three games only; for any other game they keep their last
     * values, null at first, and are passed to the search as they are.
     */
    private var minLevel: Double? = null
    private var maxLevel: Double? = null

    /**
     * True once the search animation has finished or no results were shown; onResume,
     * showSearchResultState and the animation listener branch on it.
     */
    private var isSearchAnimationDone = false
    private var isEmptyAnimationPlayed = false

    /**
     * Counts requests sent since the last review flow; only the completion of that flow resets it.
     */
    private var swipesSinceReviewPrompt = 0

    private var cardAdapter: PlaymateCardsAdapter? = null

    private var reviewManager: ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null

    /**
     * Set by a subscriber's left swipe and cleared by the one rewind it allows, so two rewinds in
     * a row need a left swipe in between.
     */
    private var canRewind = false

    /**
     * The boost countdown. showBoostActive starts it; onPause, a restart and its own finish clear
     * it. isBoostTimerRunning mirrors whether it exists.
     */
    private var boostCountDownTimer: SimpleCountDownTimer? = null
    private var isBoostTimerRunning = false
    private var boostExpiresAtMillis = -1L

    /**
     * Set from a request result of 0 or less. While set, right swipes send nothing and return the
     * card. onResume, the rewind button and the boost button clear it.
     */
    private var isDailyLimitReached = false
    /**
     * True between startPassPurchase and the end of the purchase flow. A right swipe at the free
     * limit in that time rewinds the card instead of starting another purchase.
     */
    private var isPurchaseFlowActive = false

    /**
     * Maps a game id to its small background image URL. It is filled from the platforms result and
     * read when card profiles list a player's connected games.
     */
    private var miniBgUrlsById = HashMap<String, String>()

    override val toolbarRes: Int get() = toolbarId

    /**
     * onCreate runs before setupViews, so selectedGame is in place for the logo and the platform
     * lookups. A missing tab argument gives an empty string, not null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            isGameHaveApi = args.getBoolean(BUNDLE_IS_GAME_HAVE_API)
            incomingRequestCount = args.getInt(BUNDLE_INCOMING_REQUEST_COUNT)
            playmateViewModel.selectedGame = args.getParcelable<PlatformResult.PlatformResultItem>(BUNDLE_GAME_NAME)
            playmateViewModel.selectedTab = args.getString(BUNDLE_SELECTED_TAB, "")
        }
    }

    /**
     * Platforms are fetched only when nothing is cached; boost info is refreshed on every load.
     */
    override fun loadData() {
        super.loadData()
        if (playmateViewModel.cachedPlatforms.isNullOrEmpty()) {
            playmateViewModel.loadPlatforms()
        }
        requestsViewModel.refreshBoostInfo()
    }

    override fun setupViews() {
        super.setupViews()
        setToolbarTitle("")

        val gameLogo = binding.gameLogo
        gameLogo.context.glideRequests()
            .loadUrl(playmateViewModel.selectedGame?.imageLogoUrl)
            .into(gameLogo)

        val userPhoto = binding.imageViewUserPhoto
        userPhoto.context.glideRequests()
            .loadUrl(Session.provideUserData()?.profilePicture)
            .circleCrop()
            .placeholder(Drawables.ic_order_empty_view)
            .into(userPhoto)

        // The subscribe analytics event is sent only when a user id is known, but the plans screen
        // opens in either case.
        binding.upgradeButton.setOnClickListener {
            Session.provideUserId()?.let { userId ->
                AppAnalytics.Events.SubscribeClicked()
                    .withData(userId, AnalyticsScreen.playmate_request.name)
                    .send()
            }
            navigator.openSubscriptionPlans()
        }

        binding.rewindImageView.setOnClickListener {
            // Clearing the limit flag lets the next right swipe try a real request again.
            isDailyLimitReached = false
            when (Session.getUserType()) {
                is UserType.NotSubscribed -> {
                    navigator.showRewindUpsell()
                    cardAdapter?.stopVoicePlayback()
                }
                is UserType.Subscribed -> {
                    // Only subscribers rewind here, and only once after a left swipe, because
                    // canRewind is cleared right after.
                    if (canRewind) {
                        val setting = SwipeAnimationSetting.Builder().setDirection(Direction.Top).setDuration(Duration.Normal.duration).build()
                        (binding.recyclerViewPlaymateMatches.layoutManager as CardStackLayoutManager).setSwipeAnimationSetting(setting)
                        // topPosition - 1 is the card swiped last; it is redrawn before it comes
                        // back. With topPosition 4 that is item 3.
                        cardAdapter?.notifyItemChanged((binding.recyclerViewPlaymateMatches.layoutManager as CardStackLayoutManager).topPosition - 1)
                        binding.recyclerViewPlaymateMatches.rewind()
                        currentCardIndex--
                        canRewind = false
                        cardAdapter?.stopVoicePlayback()
                    }
                }
                is UserType.Offered -> navigator.showRewindOffer()
            }
            // The id is read after any rewind. With no adapter the null id is sent as the text
            // "null".
            val topUserId = cardAdapter?.getUserIdAt(
                (binding.recyclerViewPlaymateMatches.layoutManager as CardStackLayoutManager).topPosition
            )
            // The selected game id is cut at the first "-" and normalized; with no game no
            // platform is sent. The first matching GamePlatform wins, and null is sent when none
            // matches.
            val platform = GamePlatform.values().firstOrNull {
                it.value.normalized().contains(playmateViewModel.selectedGame?.id?.split("-")?.get(0)?.normalized()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
            }
            AppAnalytics.Events.RewindClicked()
                .withData(
                    AnalyticsScreen.playmate_request.name,
                    topUserId.toString(),
                    playmateViewModel.selectedGame?.name ?: "",
                    platform?.value
                )
                .send()
        }

        binding.boostIcon.setOnClickListener {
            isDailyLimitReached = false
            cardAdapter?.stopVoicePlayback()
            val platform = GamePlatform.values().firstOrNull {
                it.value.normalized().contains(playmateViewModel.selectedGame?.id?.split("-")?.get(0)?.normalized()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
            }
            AppAnalytics.Events.BoostClicked()
                .withData(
                    AnalyticsScreen.playmate_request.name,
                    platform?.value,
                    playmateViewModel.selectedGame?.name
                )
                .send()
            when (Session.getUserType()) {
                is UserType.Subscribed -> {
                    // With boosts left the boost sheet opens. With none, the time left on the
                    // active boost is shown. A missing boost info or expiry makes the !! throw,
                    // and the catch turns that into an error toast.
                    if ((Session.userBoostInfo()?.boostsLeft ?: 0) > 0) {
                        navigator.showBoostSheet(childFragmentManager)
                    } else {
                        try {
                            navigator.showActiveBoost(millisUntil(Session.userBoostInfo()?.activeBoostExpiresAt!!))
                        } catch (e: NullPointerException) {
                            Toast.makeText(requireContext(), Strings.boost_error_message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                is UserType.NotSubscribed -> navigator.showBoostUpsell()
                is UserType.Offered -> navigator.showBoostOffer()
            }
        }

        // When the session language equals SupportedLanguage.AR's locale, the card list is laid
        // out right to left, so the stack follows that direction.
        if (Session.lang == SupportedLanguage.AR.locale) {
            binding.recyclerViewPlaymateMatches.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
    }

    override fun setupObservers() {
        super.setupObservers()
        // The filter view model is seeded with this screen's game and tab before its result is
        // observed, so the filter opens for the same game.
        filterViewModel.setSelectedGame(playmateViewModel.selectedGame)
        filterViewModel.searchTab = playmateViewModel.selectedTab
        filterViewModel.appliedFilter().observe(viewLifecycleOwner) { filter ->
            // A new filter restarts the search from the first card with it.
            if (filter !== playmateViewModel.searchFilter) {
                // The check uses identity (!==), so even an equal filter delivered as a new object
                // clears the deck and searches again.
                playmateViewModel.searchFilter = filter
                playmateViewModel.clearPlaymates()
                startLottie()
                searchPlaymates()
            }
        }
        playmateViewModel.platforms.observe(viewLifecycleOwner) { holder ->
            if (holder is DataHolder.Success) {
                // The whole map is replaced on each success; cards built earlier keep the
                // backgrounds they were given.
                miniBgUrlsById = mapMiniBgUrls(holder.data.orEmpty())
            }
        }
        playmateViewModel.playmates.observe(viewLifecycleOwner) { holder ->
            if (holder is DataHolder.Success) {
                val newPlaymates = holder.data.orEmpty()
                // Results are merged only when cards already exist. Otherwise the result replaces
                // the list, and setupCards builds the deck from it when the animation ends.
                if (isLoadingMore && cardAdapter != null) {
                    // A player already in the deck is not added again.
                    val unseen = newPlaymates.filter { new -> playmatesList.orEmpty().none { it.userId.equals(new.userId, true) } }
                    // Cards for the new players are appended to the adapter in the order the
                    // server sent them, after the list is updated.
                    playmatesList = playmatesList.orEmpty() + unseen
                    unseen.forEach { addPlaymateCard(it) }
                } else {
                    playmatesList = newPlaymates
                }
                isLoadingMore = false
            }
        }
        requestsViewModel.incomingRequests.observe(viewLifecycleOwner) { holder ->
            if (holder is DataHolder.Success) {
                // The badge shows the raw list size; null data counts as 0.
                incomingRequestCount = holder.data.orEmpty().size
                menu?.findBadgeItem()?.setBadgeCount(incomingRequestCount, false)
            }
        }
        playmateViewModel.connectedGamesData.observe(viewLifecycleOwner) { holder ->
            if (holder is DataHolder.Success) {
                // Every successful connected-games load starts a new search with the current
                // filter.
                searchPlaymates()
            }
        }
        playmateViewModel.requestResult.observe(viewLifecycleOwner) { holder ->
            if (holder is DataHolder.Success) {
                // A null or non-positive value marks the daily limit: 0 gives the limit message,
                // while 3 counts as a sent request.
                isDailyLimitReached = (holder.data ?: 0) <= 0
                if (isDailyLimitReached) {
                    toastToShowRequestStatus = Toast.makeText(
                        requireContext(),
                        Strings.playmate_request_limit_message,
                        Toast.LENGTH_SHORT
                    )
                    toastToShowRequestStatus.show()
                } else {
                    // The first request sent shows how requests work; each one says it was sent.
                    if (preferencesStore.isFirstCancelledRequest()) {
                        // Calling setCancelledRequest right away keeps isFirstCancelledRequest
                        // from showing the tutorial a second time.
                        preferencesStore.setCancelledRequest()
                        PlaymateSendRequestTutorialBottomSheetFragment.create()
                            .show(childFragmentManager, "PlaymateSendRequestTutorialBottomSheetFragment")
                    }
                    toastToShowRequestStatus = Toast.makeText(requireContext(), Strings.request_sent_label, Toast.LENGTH_SHORT)
                    toastToShowRequestStatus.show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        playmateViewModel.isScreenVisible = true
        // Connected games are reloaded when none are cached or the animation has not finished, and
        // the animation listener is attached again at the same time.
        if (playmateViewModel.connectedGames.isNullOrEmpty() || !isSearchAnimationDone) {
            playmateViewModel.loadConnectedGames(Session.provideIamAccountId())
            addSearchAnimationListener()
        }
        // The requests may have been answered meanwhile: the badge counts them again.
        requestsViewModel.loadIncomingRequests(Session.provideIamAccountId())
        // Coming back with the same filter after the animation ended restores the cards or the
        // no-results view. A changed filter, or an unfinished animation, clears the deck and
        // replays the search animation.
        if (!playmateViewModel.isFilterChanged && isSearchAnimationDone) {
            showSearchResultState()
        } else {
            playmateViewModel.isFilterChanged = false
            playmateViewModel.clearPlaymates()
            startLottie()
        }
        showNotificationPromptIfNeeded()
        // Resuming clears the limit flag, so the next right swipe sends a request and gets a fresh
        // answer.
        isDailyLimitReached = false
    }

    override fun onPause() {
        // The countdown is only cancelled here. Only showBoostActive starts it again, through the
        // next swipe, showResults or card setup.
        if (isBoostTimerRunning) {
            boostCountDownTimer?.cancel()
            isBoostTimerRunning = false
            boostCountDownTimer = null
        }
        playmateViewModel.isScreenVisible = false
        cardAdapter?.stopVoicePlayback()
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Kept so the incoming-requests observer can update the badge later; the badge starts from
        // the count passed in the arguments or loaded since.
        this.menu = menu
        menu.findBadgeItem()?.let { item ->
            item.setOnItemClickListener { openIncomingRequests() }
            item.setBadgeCount(incomingRequestCount, false)
        }
        menu.findItem(Ids.action_filter).actionView?.setOnClickListener {
            // The filter opens by class name (its modes picker is the game linking's); applying filters
            // restarts the search (isFilterChanged) from the first card.
            currentCardIndex = 0
            navigator.openPlaymateFilter()
            val platform = GamePlatform.values().firstOrNull {
                it.value.normalized().contains(playmateViewModel.selectedGame?.id?.split("-")?.get(0)?.normalized()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
            }
            AppAnalytics.Events.PlaymateFilterClicked()
                .withData(
                    playmateViewModel.selectedTab,
                    platform?.value,
                    AnalyticsScreen.playmate_request.name,
                    playmateViewModel.selectedGame?.name
                )
                .send()
        }
    }

    /**
     * Accepting the package sheet switches the buttons to the boosted look and starts the
     * countdown if none is running.
     */
    override fun onAccepted() {
        showBoostActive()
    }

    override fun onDismissed() {}

    /**
     * These CardStackListener callbacks do nothing here; all swipe logic is in onCardSwiped.
     */
    override fun onCardAppeared(view: View?, position: Int) {}

    override fun onCardDisappeared(view: View?, position: Int) {}

    override fun onCardRewound() {}

    override fun onCardCanceled() {}

    override fun onCardDragging(direction: Direction?, ratio: Float) {}

    /**
     * The library calls this after a card has already left the stack, so currentCardIndex still
     * points at the swiped card. The method decides what the swipe means, then advances the index,
     * updates the buttons, checks for the end of the deck, and may load the next page or ask for a
     * review.
     */
    override fun onCardSwiped(direction: Direction?) {
        // The previous status toast is cancelled so toasts from quick swipes do not queue up.
        if (::toastToShowRequestStatus.isInitialized) {
            toastToShowRequestStatus.cancel()
        }
        val index = currentCardIndex
        // Traced: index 0 gives true; index 5 gives false; any other index from 1 up to
        // Int.MAX_VALUE - 1 gives true.
        val canSendRequest = if (index > 0) {
            index % Int.MAX_VALUE != 0 && index != 5
        } else {
            index % Int.MAX_VALUE == 0 && index % 5 == 0
        }
        // True only at index Int.MAX_VALUE or at index -1.
        val isAtRequestCap = if (index > 0) index % Int.MAX_VALUE == 0 else index % Int.MAX_VALUE == -1
        // Non-subscribers are stopped after five cards
        val isAtFreeLimit = if (index > 0 && Session.getUserType() == UserType.NotSubscribed) {
            currentCardIndex == 5
        } else {
            currentCardIndex % 5 == -1
        }

        // A left swipe declines the player only when the adapter has a card at the current index.
        if (direction == Direction.Left && canSendRequest) {
            if ((cardAdapter?.itemCount ?: 0) > currentCardIndex) {
                trackPlaymateDeclined()
                // The position is capped at topPosition - 1, the last swiped card. With index 5
                // and topPosition 3, card 2 is used.
                val userId = cardAdapter?.getUserIdAt(
                    currentCardIndex.coerceAtMost((binding.recyclerViewPlaymateMatches.layoutManager as CardStackLayoutManager).topPosition - 1)
                )
                val gameId = cardAdapter?.getGameIdAt(
                    currentCardIndex.coerceAtMost((binding.recyclerViewPlaymateMatches.layoutManager as CardStackLayoutManager).topPosition - 1)
                )
                playmateViewModel.declinePlaymate(Session.provideIamAccountId(), gameId, userId)
                // Only a subscriber's decline can be rewound.
                if (Session.getUserType() == UserType.Subscribed) {
                    canRewind = true
                }
            }
        } else if (direction == Direction.Right && canSendRequest) {
            if ((cardAdapter?.itemCount ?: 0) > currentCardIndex) {
                // With the limit flag set no request is sent: the limit timer opens and the card
                // comes back after 2000 ms.
                if (!isDailyLimitReached) {
                    trackReferralRequest()
                    val userId = cardAdapter?.getUserIdAt(
                        currentCardIndex.coerceAtMost((binding.recyclerViewPlaymateMatches.layoutManager as CardStackLayoutManager).topPosition - 1)
                    )
                    val gameId = cardAdapter?.getGameIdAt(
                        currentCardIndex.coerceAtMost((binding.recyclerViewPlaymateMatches.layoutManager as CardStackLayoutManager).topPosition - 1)
                    )
                    playmateViewModel.sendPlaymateRequest(Session.provideIamAccountId(), gameId, userId)
                    swipesSinceReviewPrompt++
                }
                if (isDailyLimitReached) {
                    navigator.showDailyLimitTimer(millisUntilMidnight())
                    // Bring the swiped card back once the limit dialog is shown
                    if (binding.recyclerViewPlaymateMatches.visibility != View.VISIBLE) {
                        if (isAdded) {
                            showResults()
                            // isAdded is checked again inside the delayed block, since its result can
                            // change during the 2000 ms wait.
                            Handler().postDelayed({
                                if (isAdded) {
                                    binding.recyclerViewPlaymateMatches.rewind()
                                }
                            }, 2000L)
                        }
                    } else if (isAdded) {
                        Handler().postDelayed({
                            if (isAdded) {
                                binding.recyclerViewPlaymateMatches.rewind()
                            }
                        }, 2000L)
                    }
                    // This cancels the unconditional += 1 at the end, so the index stays on the
                    // returned card.
                    currentCardIndex -= 1
                }
            }
        } else if (direction == Direction.Right && isAtRequestCap) {
            // The subscription plans open here; the analytics event needs a known user id.
            Session.provideUserId()?.let { userId ->
                AppAnalytics.Events.SubscribeClicked()
                    .withData(userId, AnalyticsScreen.playmate_request.name)
                    .send()
            }
            navigator.openSubscriptionPlans()
        } else if (direction == Direction.Right && isAtFreeLimit && !isPurchaseFlowActive) {
            // Example: a non-subscriber swipes right at index 5. canSendRequest is false and
            // isAtFreeLimit is true, so the pass purchase starts and card 5 is locked in the
            // adapter.
            startPassPurchase(false)
            cardAdapter?.lockCardAt(currentCardIndex)
        } else if (direction == Direction.Right && isAtFreeLimit && isPurchaseFlowActive) {
            // A second right swipe during the purchase brings the card back. This decrement and
            // the += 1 below cancel out, so the index stays on that card.
            binding.recyclerViewPlaymateMatches.rewind()
            currentCardIndex--
            Toast.makeText(requireActivity(), getString(Strings.playmate_request_limit_message), Toast.LENGTH_SHORT).show()
        }

        // The index moves past the swiped card after every branch above; branches that returned
        // the card have already taken one off.
        currentCardIndex += 1
        val nextIndex = currentCardIndex
        val reachedRequestCap = if (nextIndex > 0) nextIndex % Int.MAX_VALUE == 0 else nextIndex % Int.MAX_VALUE == -1
        // Recomputed for the new index: a non-subscriber who lands on index 5 gets the limit event
        // sent once for that arrival.
        val reachedFreeLimit = if (nextIndex > 0 && Session.getUserType() == UserType.NotSubscribed) {
            currentCardIndex == 5
        } else {
            currentCardIndex % 5 == -1
        }
        if (reachedFreeLimit) {
            AppAnalytics.Events.PlaymateLimitReached()
                .withData(AnalyticsScreen.playmate_request.name, AnalyticsSource.filter_in_matching.name)
                .send()
        }
        // The normal layout shows decline, rewind and the accept or boost button. At a limit
        // everything is hidden, and then only decline and accept are shown again.
        if (!reachedRequestCap && !reachedFreeLimit) {
            binding.imageViewPlaymateDecline.visibility = View.VISIBLE
            if (Session.userBoostInfo()?.isThereBoostActive == true) {
                showBoostActive()
            } else {
                showBoostInactive()
            }
            binding.rewindImageView.visibility = View.VISIBLE
        } else {
            binding.imageViewPlaymateDecline.visibility = View.INVISIBLE
            binding.imageViewPlaymateAccept.visibility = View.INVISIBLE
            binding.boostIcon.visibility = View.INVISIBLE
            binding.largeBoostIcon.visibility = View.INVISIBLE
            binding.largeBoostTimeCounter.visibility = View.INVISIBLE
            binding.rewindImageView.visibility = View.INVISIBLE
            binding.imageViewPlaymateDecline.visibility = View.VISIBLE
            binding.imageViewPlaymateAccept.visibility = View.VISIBLE
        }

        val adapter = cardAdapter
        // The deck is spent when the index reaches the card count. With 10 cards, swiping card 9
        // makes it 10, which shows no results and resets the index to 0.
        if ((adapter != null && currentCardIndex == adapter.itemCount) || currentCardIndex > (cardAdapter?.itemCount ?: 0)) {
            binding.searchAnimationGif.visible()
            noMoreResults = true
            showNoResults()
            currentCardIndex = 0
        }

        // Load the next page when only two cards are left
        val loadMoreThreshold = (cardAdapter?.itemCount ?: 0) - 2
        // With 10 cards the next page is asked for at index 8. isLoadingMore blocks repeats until
        // the result arrives, and while offline nothing is asked until a later swipe.
        if (currentCardIndex >= loadMoreThreshold && !isLoadingMore && isConnected()) {
            isLoadingMore = true
            searchPlaymates()
        }
        // Any swipe while the count is exactly 7 asks for a review; a right swipe that sends a
        // request moves it past 7.
        if (swipesSinceReviewPrompt == 7) {
            requestReview()
        }
        // Voice playback from the card that just left is stopped.
        cardAdapter?.stopVoicePlayback()
    }

    private fun getLastNotificationPromptTime(): Long = preferencesStore.lastNotificationPromptTime

    private fun saveNotificationPromptTime() {
        preferencesStore.lastNotificationPromptTime = Calendar.getInstance().timeInMillis
    }

    /**
     * With no stored time (0) it saves now and returns true. Otherwise it returns true only after
     * five whole days, saving the time again. For example, 4.9 days gives 4 from toDays and
     * returns false.
     */
    private fun shouldShowNotificationPrompt(): Boolean {
        val lastShownAt = getLastNotificationPromptTime()
        var due = true
        if (lastShownAt == 0L) {
            saveNotificationPromptTime()
            return true
        }
        val elapsed = Calendar.getInstance().timeInMillis - getLastNotificationPromptTime()
        val days = TimeUnit.MILLISECONDS.toDays(elapsed)
        Log.d("left days is -- > ", days.toString())
        if (days >= 5L) {
            saveNotificationPromptTime()
        } else {
            due = false
        }
        return due
    }

    /**
     * Anything but a Boolean stored under the profile property, including no profile, counts as
     * push disabled.
     */
    private fun isPushEnabled(): Boolean {
        val property = ProfileTracker.getProfile()?.getProperty("MSG-push")
        return (property as? Boolean) ?: false
    }

    /**
     * updateLevelRange runs first so minLevel and maxLevel match the current filter and game.
     * Empty mode ids are dropped before the search.
     */
    private fun searchPlaymates() {
        updateLevelRange()
        playmateViewModel.searchPlaymates(
            Session.provideIamAccountId(),
            playmateViewModel.selectedGame?.id,
            playmateViewModel.searchFilter.listOfCheckedServers,
            playmateViewModel.searchFilter.isMatchBasedOn,
            playmateViewModel.searchFilter.selectedLanguage.id,
            playmateViewModel.searchFilter.isCurrentlyOnline,
            playmateViewModel.searchFilter.listOfCheckedModes.filter { it.isNotEmpty() },
            playmateViewModel.searchFilter.gamerAgeStartLevel,
            playmateViewModel.searchFilter.gamerAgeEndLevel,
            minLevel,
            maxLevel
        )
    }

    private fun openIncomingRequests() {
        navigator.openIncomingRequests()
    }

    private fun trackPlaymateDeclined() {
        val platform = GamePlatform.values().firstOrNull {
            it.value.normalized().contains(playmateViewModel.selectedGame?.id?.split("-")?.get(0)?.normalized()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
        }
        // Runs before the index is advanced, so it names the swiped player; an index past the list
        // sends null.
        val targetUserId = if ((playmatesList?.size ?: 0) > currentCardIndex) {
            playmatesList?.get(currentCardIndex)?.userId
        } else {
            null
        }
        AppAnalytics.Events.PlaymateDeclined()
            .withData(
                playmateViewModel.selectedTab,
                platform?.value,
                AnalyticsScreen.playmate_request.name,
                playmateViewModel.selectedGame?.name,
                Session.provideIamAccountId(),
                targetUserId
            )
            .send()
    }

    /**
     * Any running countdown is cancelled first, so only one timer ever updates the counter. The !!
     * requires an active boost expiry in the session.
     */
    private fun startBoostTimer() {
        if (isBoostTimerRunning) {
            boostCountDownTimer?.let {
                it.cancel()
                isBoostTimerRunning = false
                boostCountDownTimer = null
            }
        }
        boostExpiresAtMillis = millisUntil(Session.userBoostInfo()?.activeBoostExpiresAt!!)
        // The countdown runs 5000 ms longer than the boost and ticks each second: 60000 ms left
        // gives a 65-second count. Ticks write to the view only while the fragment is added.
        boostCountDownTimer = SimpleCountDownTimer(5000L + boostExpiresAtMillis, 1000L, object : CountDownListener {
            override fun onTick(remainingTime: RemainingTime) {
                if (isAdded) {
                    binding.largeBoostTimerText.text =
                        "${remainingTime.hours}h : ${remainingTime.minutes}m : ${remainingTime.seconds}s"
                }
            }

            override fun onFinish() {
                isBoostTimerRunning = false
                boostCountDownTimer = null
                // At the end the boost state is cleared and fetched again, and the accept and
                // boost buttons come back.
                requestsViewModel.clearBoostState()
                requestsViewModel.refreshBoostInfo()
                showBoostInactive()
            }
        }).also { it.start() }
        isBoostTimerRunning = true
    }

    private fun showSearchingState() {
        // Only the photo, status text and animation stay visible while searching; the card stack
        // and all action buttons are removed from the layout.
        with(binding) {
            recyclerViewPlaymateMatches.gone()
            imageViewUserPhoto.visible()
            imageViewPlaymateAccept.gone()
            imageViewPlaymateDecline.gone()
            rewindImageView.gone()
            boostIcon.gone()
            largeBoostIcon.gone()
            largeBoostTimeCounter.gone()
            textViewSearchStatus2.visible()
            textViewSearchStatus2.text = getString(Strings.playmate_searching_message)
            searchAnimationGif.visible()
            noResultView.gone()
            searchBackground.setBackgroundResource(Drawables.bg_playmate_searching)
        }
    }

    /**
     * A button swipe goes through onCardSwiped exactly like a drag, so the same limits apply.
     */
    private fun swipeRight(manager: CardStackLayoutManager) {
        manager.setSwipeAnimationSetting(SwipeAnimationSetting.Builder().setDirection(Direction.Right).setDuration(Duration.Normal.duration).build())
        binding.recyclerViewPlaymateMatches.swipe()
    }

    private fun trackReferralRequest() {
        ixvoRaApi.tracking("playmate_send_reques", Session.provideUserData()?.email, 0, null, null)
    }

    /**
     * While a boost is active, the large boost icon and counter replace the accept button and
     * swipe right the same way.
     */
    private fun setupCardButtons(manager: CardStackLayoutManager) {
        binding.imageViewPlaymateDecline.setOnClickListener {
            manager.setSwipeAnimationSetting(SwipeAnimationSetting.Builder().setDirection(Direction.Left).setDuration(Duration.Normal.duration).build())
            binding.recyclerViewPlaymateMatches.swipe()
        }
        binding.imageViewPlaymateAccept.setOnClickListener { swipeRight(manager) }
        binding.largeBoostIcon.setOnClickListener { swipeRight(manager) }
        binding.largeBoostTimeCounter.setOnClickListener { swipeRight(manager) }
        binding.imageViewPlaymateDecline.visible()
        if (Session.userBoostInfo()?.isThereBoostActive == true) {
            showBoostActive()
        } else {
            showBoostInactive()
        }
    }

    /**
     * The flag is raised before the flow starts and lowered by the cancel, failure and success
     * callbacks. On success the purchase details go to billingViewModel with loading on, and
     * fromCard also stops voice playback.
     */
    private fun startPassPurchase(fromCard: Boolean) {
        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
        AppAnalytics.Events.PassPurchaseStarted()
            .withData(AnalyticsScreen.playmate_request.name, AnalyticsSource.filter_in_matching.name)
            .send()
        isPurchaseFlowActive = true
        PurchaseFlow(
            requireActivity(),
            lifecycleScope,
            "la3eb_pass",
            "la3eb-pass-base-plan",
            false,
            { messageGotAfterUserCancelFlow: String ->
                Log.d("la3eb_pass", messageGotAfterUserCancelFlow)
                isPurchaseFlowActive = false
            },
            { messageGotAfterFlowFailedToProceed: String ->
                Log.d("la3eb_pass", messageGotAfterFlowFailedToProceed)
                isPurchaseFlowActive = false
            },
            { isAcknowledged: Boolean, isAutoRenewing: Boolean, obfuscatedAccountId: String?, orderId: String?,
              packageName: String?, productId: String?, purchaseState: Int, purchaseTime: Long,
              purchaseToken: String, quantity: Int ->
                lifecycleScope.launch {
                    // The flag is cleared in a coroutine on lifecycleScope, while the purchase
                    // call below runs at once.
                    isPurchaseFlowActive = false
                    if (fromCard) {
                        cardAdapter?.stopVoicePlayback()
                    }
                }
                billingViewModel.setLoading(true)
                billingViewModel.purchase(
                    isAcknowledged, isAutoRenewing, obfuscatedAccountId, orderId, packageName,
                    productId, purchaseState, purchaseTime, purchaseToken, quantity
                )
            }
        ).start()
    }

    private fun showNotificationPromptIfNeeded() {
        // The time check runs only when push is off, so the prompt time is saved only then. The
        // dialog cannot be dismissed without a button, and its positive button only sends an
        // analytics event.
        if (!isPushEnabled() && shouldShowNotificationPrompt()) {
            AppDialog.create(
                requireContext(),
                icon = Drawables.ic_enable_notifications,
                message = getString(Strings.playmate_enable_notifications_message),
                isCancelable = false,
                positiveText = getString(Strings.playmate_enable_notifications_positive),
                negativeText = getString(Strings.playmate_enable_notifications_negative),
                onPositive = { trackNotificationsEnabled() }
            ).show()
        }
    }

    /**
     * Called after every swipe while a boost is active; the timer is started and BoostActivated
     * is sent only when no timer is already running.
     */
    private fun showBoostActive() {
        val isTimerAlreadyRunning = isBoostTimerRunning
        if (!isTimerAlreadyRunning) {
            startBoostTimer()
        }
        binding.imageViewPlaymateAccept.invisible()
        binding.boostIcon.invisible()
        binding.largeBoostIcon.visible()
        binding.largeBoostTimeCounter.visible()
        // The timer start and analytics are skipped on repeat calls, but the buttons are set again
        // each time.
        if (isTimerAlreadyRunning) {
            return
        }
        val platform = GamePlatform.values().firstOrNull {
            it.value.normalized().contains(playmateViewModel.selectedGame?.id?.split("-")?.get(0)?.normalized()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
        }
        AppAnalytics.Events.BoostActivated()
            .withData(
                AnalyticsScreen.playmate_request.name,
                playmateViewModel.selectedGame?.name,
                platform?.value
            )
            .send()
    }

    /**
     * Brings back the normal accept and boost buttons and hides the large boost icon and its
     * counter.
     */
    private fun showBoostInactive() {
        binding.imageViewPlaymateAccept.visible()
        binding.boostIcon.visible()
        binding.largeBoostIcon.invisible()
        binding.largeBoostTimeCounter.invisible()
    }

    /**
     * repeatCount 1 plays the start animation twice in all, one repeat after the first run. Its
     * end is then handled by a freshly attached listener.
     */
    private fun startLottie() {
        showSearchingState()
        binding.searchAnimationGif.apply {
            setAnimation(RawFiles.playmate_search_start)
            visible()
            repeatCount = 1
            playAnimation()
        }
        addSearchAnimationListener()
    }

    private fun launchReviewFlow() {
        // The review flow needs both a fetched ReviewInfo and an added fragment. The counter
        // resets when the flow completes, whether or not a review was shown.
        if (isAdded && reviewInfo != null) {
            val task = reviewManager!!.launchReviewFlow(requireActivity(), reviewInfo!!)
            task.addOnCompleteListener { swipesSinceReviewPrompt = 0 }
        }
    }

    private fun addSearchAnimationListener() {
        val animationView = binding.searchAnimationGif
        // One listener: two would restart each other's animation when it ends with no players.
        animationView.removeAllAnimatorListeners()
        // The end branch reads playmatesList at the moment the animation ends; players that arrive
        // later are not turned into cards by this listener until another end.
        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // animationLoopsLeft starts at 1 and is never reset, so this branch runs from the
                // first end on.
                animationLoopsLeft -= 1
                if (animationLoopsLeft <= 0) {
                    isSearchAnimationDone = true
                    if (playmatesList.isNullOrEmpty()) {
                        // Set up once: with the system's animations off, a played animation ends,
                        // and comes back here, at once.
                        if (binding.noResultView.visibility != View.VISIBLE) {
                            showNoResults()
                            animationView.setAnimation(RawFiles.playmate_search_empty)
                            if (!isEmptyAnimationPlayed) {
                                animationView.playAnimation()
                                isEmptyAnimationPlayed = true
                            }
                        }
                    } else {
                        noMoreResults = false
                        setupCards()
                        showResults()
                        animationView.setAnimation(RawFiles.playmate_search_empty)
                        animationView.gone()
                    }
                }
            }

            // Until the empty animation has played, every start marks the search unfinished, so
            // onResume reloads and showSearchResultState keeps the searching view.
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (!isEmptyAnimationPlayed) {
                    isSearchAnimationDone = false
                }
            }
        })
    }

    /**
     * Builds the same profile as setupCards for one load-more player and appends it to the
     * adapter. Mode names follow the game's mode order: game modes [A, B, C] and player ids [C, A]
     * give "A, C".
     */
    private fun addPlaymateCard(response: PlaymatesResponse) {
        val gameModeNames = ArrayList<String?>()
        playmateViewModel.selectedGame?.gameMode?.let { gameModes ->
            for (mode in gameModes) {
                for (modeId in response.gameModes) {
                    if (mode.id == modeId) {
                        gameModeNames.add(mode.name)
                    }
                }
            }
        }
        val playTime = getPlayTimeSlot(response.playTime)
        val gameImageUrl = playmateViewModel.selectedGame?.imageLargeUrl
        val rankName = playmateViewModel.selectedGame?.gameRanks?.firstOrNull { it.id == response.rank }?.name
        val connectedGames = getConnectedGameBackgrounds(response.connectedGames)
        val serverName = playmateViewModel.selectedGame?.servers?.firstOrNull { it.id == response.server }?.name
        // The server flag comes from the player's server id, and the server name from the selected
        // game's list; an unknown id gives a null name.
        val serverFlag = ServerFlags.iconFor(response.server)
        val platform = GamePlatform.values().firstOrNull {
            it.value.normalized().contains(playmateViewModel.selectedGame?.id?.split("-")?.get(0)?.normalized()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
        }
        val profile = PlaymateMatchProfile(
            response.userId,
            gameMode = response.gameMode,
            userName = response.userName,
            inGameUserName = response.inGameUserName,
            isOnline = response.isOnline,
            playTime = playTime,
            connectedGames = connectedGames,
            age = response.age.toString(),
            language = response.language,
            gameImageUrl = gameImageUrl,
            profileImageUrl = response.profileImageUrl,
            serverFlag = serverFlag,
            gameId = response.gameId,
            gameModes = gameModeNames.joinToString(),
            rank = rankName,
            server = serverName,
            statistics = response.statistics,
            subscriptionType = response.subscriptionType,
            soundRecord = response.soundRecord,
            platform = platform?.value
        )
        cardAdapter?.addItem(profile)
    }

    private fun showSearchResultState() {
        // Once the animation is done, cards are rebuilt only if players exist and the deck was not
        // used up; otherwise the no-results view is shown.
        if (isSearchAnimationDone) {
            if (!playmatesList.isNullOrEmpty() && !noMoreResults) {
                setupCards()
                showResults()
            } else {
                showNoResults()
            }
        } else {
            showSearchingState()
        }
    }

    private fun trackNotificationsEnabled() {
        AppAnalytics.Events.NotificationsEnabled().withData(true, true, true).send()
    }

    /**
     * The empty animation loops without end here (repeatCount -1). Every call marks the search
     * done and logs a no-results event.
     */
    private fun showNoResults() {
        with(binding) {
            recyclerViewPlaymateMatches.gone()
            imageViewUserPhoto.gone()
            imageViewPlaymateDecline.gone()
            imageViewPlaymateAccept.gone()
            rewindImageView.gone()
            boostIcon.gone()
            largeBoostIcon.gone()
            largeBoostTimeCounter.gone()
            textViewSearchStatus.visible()
            textViewSearchStatus.text = getString(Strings.playmate_no_results_message)
            noResultView.visible()
            searchBackground.setBackgroundResource(Drawables.bg_playmate_results)
            searchAnimationGif.repeatCount = -1
            searchAnimationGif.playAnimation()
            searchAnimationGif.resumeAnimation()
        }
        isSearchAnimationDone = true
        trackNoResults()
    }

    /**
     * The card stack and decline and rewind buttons appear; the boost state decides between the
     * accept button and the large boost icon.
     */
    private fun showResults() {
        with(binding) {
            imageViewUserPhoto.gone()
            recyclerViewPlaymateMatches.visible()
            imageViewPlaymateDecline.visible()
            if (Session.userBoostInfo()?.isThereBoostActive == true) {
                showBoostActive()
            } else {
                showBoostInactive()
            }
            rewindImageView.visible()
            textViewSearchStatus.gone()
            textViewSearchStatus2.gone()
            searchBackground.setBackgroundResource(Drawables.bg_playmate_results)
            noResultView.invisible()
        }
    }

    private fun updateLevelRange() {
        // Only three game names, compared after normalizing, change the range. The first uses
        // win-rate levels, and the other two use rank levels. Any other game leaves minLevel and
        // maxLevel as they were.
        val gameName = playmateViewModel.selectedGame?.name?.normalized()
        if (gameName == "Fortnite".normalized()) {
            minLevel = playmateViewModel.searchFilter.gamerWinRateStartLevel.toDouble()
            maxLevel = playmateViewModel.searchFilter.gamerWinRateEndLevel.toDouble()
        } else if (gameName == "PUBG".normalized()) {
            minLevel = playmateViewModel.searchFilter.gameRankStartLevel.toDouble()
            // An end level of zero means "up to the highest rank"
            maxLevel = if (playmateViewModel.searchFilter.gameRankEndLevel.toDouble() == 0.0) {
                // An end level of 0 becomes the last rank index: a game with 10 ranks gives 9.0. A
                // game with no rank list gives 0.0.
                playmateViewModel.selectedGame?.gameRanks?.let { it.size - 1.0 } ?: 0.0
            } else {
                playmateViewModel.searchFilter.gameRankEndLevel.toDouble()
            }
        } else if (gameName == "League of Legends".normalized()) {
            minLevel = playmateViewModel.searchFilter.gameRankStartLevel.toDouble()
            maxLevel = if (playmateViewModel.searchFilter.gameRankEndLevel.toDouble() == 0.0) {
                playmateViewModel.selectedGame?.gameRanks?.let { it.size - 1.0 } ?: 0.0
            } else {
                playmateViewModel.searchFilter.gameRankEndLevel.toDouble()
            }
        }
    }

    /**
     * Sent on every call to showNoResults, with the same platform lookup as the other events.
     */
    private fun trackNoResults() {
        val platform = GamePlatform.values().firstOrNull {
            it.value.normalized().contains(playmateViewModel.selectedGame?.id?.split("-")?.get(0)?.normalized()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
        }
        AppAnalytics.Events.PlaymateNoResults()
            .withData(
                playmateViewModel.selectedTab,
                AnalyticsScreen.playmate_request.name,
                playmateViewModel.selectedGame?.name,
                platform?.value
            )
            .send()
    }

    /**
     * Items without a small background URL are skipped, and an id seen twice keeps the URL read
     * last.
     */
    private fun mapMiniBgUrls(data: Map<String, PlatformResult>): HashMap<String, String> {
        val map = HashMap<String, String>()
        for (result in data.values) {
            for (item in result.platformResultList) {
                item.imageMiniBgUrl?.let { map[item.id] = it }
            }
        }
        return map
    }

    // Milliseconds left until the next midnight in GMT+3
    private fun millisUntilMidnight(): Long {
        // Setting HOUR_OF_DAY to 24 rolls the lenient Calendar over to 00:00 of the next day. At
        // 22:30 in GMT+3 this returns 5400000 ms.
        val now = Calendar.getInstance(TimeZone.getTimeZone("GMT+3")).time
        val midnight = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"))
        midnight.set(Calendar.HOUR_OF_DAY, 24)
        midnight.set(Calendar.MINUTE, 0)
        midnight.set(Calendar.SECOND, 0)
        midnight.set(Calendar.MILLISECOND, 0)
        return midnight.timeInMillis - now.time
    }

    /**
     * Each id gets a slot, and an id not in miniBgUrlsById yields null, so the list stays as long
     * as gamesIds.
     */
    private fun getConnectedGameBackgrounds(gamesIds: List<String>): List<String?> {
        val list = ArrayList<String?>()
        for (gameId in gamesIds) {
            list.add(miniBgUrlsById[gameId])
        }
        return list
    }

    /**
     * Times are converted to local hour and minute and then classified. 01:00–04:00 is Night,
     * 09:00–17:00 is Day, 20:00–00:30 is Evening, and 00:00–00:00 is Unspecified. A range that
     * crosses a boundary, such as 17:00–21:00, falls through to Unspecified.
     */
    private fun getPlayTimeSlot(playTime: PlaymatesResponse.PlayTime?): PlayTimeSlot {
        val start = TimeConverter.toLocalTime(playTime?.startTime.toString()).toHourMinute()
        val end = TimeConverter.toLocalTime(playTime?.endTime.toString()).toHourMinute()
        val startHour = start.first.toInt()
        val startMinute = start.second.toInt()
        val endHour = end.first.toInt()
        val endMinute = end.second.toInt()
        if (startHour == 0 && endHour == 0 && startMinute == 0 && endMinute == 0) {
            return PlayTimeSlot.Unspecified
        }
        if (startHour in 0..5 && endHour in 0..6 && startHour <= endHour) {
            return PlayTimeSlot.Night
        }
        if (startHour in 6..18 && endHour in 6..19 && startHour <= endHour) {
            return PlayTimeSlot.Day
        }
        if (startHour in 19..23 && listOf(19, 20, 21, 22, 23, 0).contains(endHour)) {
            return PlayTimeSlot.Evening
        }
        return PlayTimeSlot.Unspecified
    }

    private fun requestReview() {
        // A new manager is made on each call, and reviewInfo is set only when the request
        // succeeds, which then launches the flow; a failed request leaves the counter as it was.
        val manager = ReviewManagerFactory.create(requireContext())
        reviewManager = manager
        val request = manager?.requestReviewFlow()
        request?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewInfo = task.result as ReviewInfo
                launchReviewFlow()
            }
        }
    }

    private fun setupCards() {
        // A new layout manager and adapter are built on every call, replacing the old ones. The
        // stack shows three cards, swipes only horizontally, and accepts both drags and button
        // swipes.
        val manager = CardStackLayoutManager(requireContext(), this)
        manager.setStackFrom(StackFrom.Top)
        manager.setVisibleCount(3)
        manager.setTranslationInterval(12.0f)
        manager.setScaleInterval(0.95f)
        manager.setMaxDegree(20.0f)
        manager.setDirections(Direction.HORIZONTAL)
        manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        manager.setCanScrollHorizontal(true)
        manager.setCanScrollVertical(false)

        // Each player in playmatesList becomes a profile in list order, built the same way as in
        // addPlaymateCard.
        val profiles = playmatesList?.map { response ->
            val gameModeNames = ArrayList<String?>()
            playmateViewModel.selectedGame?.gameMode?.let { gameModes ->
                for (mode in gameModes) {
                    for (modeId in response.gameModes) {
                        if (mode.id == modeId) {
                            gameModeNames.add(mode.name)
                        }
                    }
                }
            }
            val playTime = getPlayTimeSlot(response.playTime)
            val gameImageUrl = playmateViewModel.selectedGame?.imageLargeUrl
            val rankName = playmateViewModel.selectedGame?.gameRanks?.firstOrNull { it.id == response.rank }?.name
            val connectedGames = getConnectedGameBackgrounds(response.connectedGames)
            val serverName = playmateViewModel.selectedGame?.servers?.firstOrNull { it.id == response.server }?.name
            val serverFlag = ServerFlags.iconFor(response.server)
            val platform = GamePlatform.values().firstOrNull {
                it.value.normalized().contains(playmateViewModel.selectedGame?.id?.split("-")?.get(0)?.normalized()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
            }
            PlaymateMatchProfile(
                response.userId,
                gameMode = response.gameMode,
                userName = response.userName,
                inGameUserName = response.inGameUserName,
                isOnline = response.isOnline,
                playTime = playTime,
                connectedGames = connectedGames,
                age = response.age.toString(),
                language = response.language,
                gameImageUrl = gameImageUrl,
                profileImageUrl = response.profileImageUrl,
                serverFlag = serverFlag,
                gameId = response.gameId,
                gameModes = gameModeNames.joinToString(),
                rank = rankName,
                server = serverName,
                statistics = response.statistics,
                subscriptionType = response.subscriptionType,
                soundRecord = response.soundRecord,
                platform = platform?.value
            )
        }

        val recyclerView = binding.recyclerViewPlaymateMatches
        recyclerView.layoutManager = manager
        cardAdapter = PlaymateCardsAdapter(isGameHaveApi)
        cardAdapter?.setHasStableIds(true)
        recyclerView.adapter = cardAdapter
        // The adapter gets all profiles at once; tapping a profile opens that player's game stats,
        // and upgrade and pass taps go to subscriptions or the pass purchase.
        cardAdapter?.let { adapter ->
            adapter.submitItems(profiles)
            adapter.setOnProfileClick { playmateMatchProfile ->
                navigator.openGameStats(
                    tab = playmateViewModel.selectedTab,
                    isOwnProfile = false,
                    userId = playmateMatchProfile.userId,
                    gameId = playmateMatchProfile.gameId,
                    navRoute = GameStatsNavRoute.PLAYMATE.route
                )
            }
            adapter.setOnUpgradeClick {
                Session.provideUserId()?.let { userId ->
                    AppAnalytics.Events.SubscribeClicked()
                        .withData(userId, AnalyticsScreen.playmate_request.name)
                        .send()
                }
                navigator.openSubscriptionPlans()
            }
            adapter.setOnGetPassClick {
                startPassPurchase(true)
            }
        }
        setupCardButtons(manager)
        // Scrolling to currentCardIndex puts a rebuilt deck back on the card the user had reached,
        // not the first one.
        binding.recyclerViewPlaymateMatches.scrollToPosition(currentCardIndex)
    }
}
