/*
 * Displays a linked game account's profile card and in-game statistics, and drives the actions
 * around it: playmate requests, a stats refresh limited by a 15-minute countdown, unlinking,
 * reporting, and entry of an account ID. newInstance packs the arguments into a Bundle, onCreate
 * copies them into GameStatsViewModel, and onResume then asks for a refresh. The observers
 * registered in observeViewModels are handed this fragment, and public methods such as
 * showGameInfo, setStats and setConnectGames take the loaded data. bindDataToView fills one shared
 * layout, picking a branch from the platform id and hiding the sections of the other games. The
 * menu and the countdown timer share refreshPending, refreshTimeIndex and countdownTimer.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import adapters.ChampionsAdapter
import adapters.PreferredRolesAdapter
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ralralor.core.domain.model.account.GameStatisticsUserInfo
import com.ralralor.core.domain.model.account.GameStatsNavRoute
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.domain.model.playmate.PlaymatesResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.configureScrolling
import com.ralralor.core.presentation.extensions.context
import com.ralralor.core.presentation.extensions.getImage
import com.ralralor.core.presentation.extensions.glide as requestManager
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.toDisplayName
import com.ralralor.core.presentation.extensions.toKey
import com.ralralor.mec.account.presentation.account.linkgame.GameStatsReportUserDialogFragment
import com.ralralor.mec.account.presentation.account.linkgame.UserReportedAlertDialog
import databinding.FragmentGameStatsBinding
import java.math.BigDecimal
import java.util.HashMap
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import ranks.RankIconMapper
import com.ralralor.mec.R
import com.ralralor.mec.R.id as MenuIds
import viewmodel.GameStatsViewModel
import viewmodels.ConnectionViewModel

/**
 * Shows the linked game account's profile and in-game statistics for the selected platform; on
 * another player's stats it sends them a playmate request, on the own ones it refreshes, changes
 * or unlinks the account. It also handles the callbacks of the unlink, link-account, refresh-time
 * and Epic ID sheets it shows.
 */
class GameStatsFragment : DataBindingFragment<FragmentGameStatsBinding>(R.layout.fragment_game_stats),
    UnlinkAccountBottomSheetFragment.Listener, LinkGameAccountBottomSheetFragment.Listener,
    FortniteEnterEpicIdDialogFragment.Listener {

    /**
     * Supplies the stats, game info and linking streams, and holds the screen's ids: selectedGame,
     * userId, gameId and the other fields that onCreate fills from the arguments.
     */
    private val viewModel: GameStatsViewModel by viewModel()
    /**
     * Handles the request to another player and the report flow. Its connectionState and
     * reportState are observed in observeViewModels.
     */
    private val connectionViewModel: ConnectionViewModel by viewModel()
    /**
     * Created on first use and kept for the fragment's lifetime. Each league bind sets it on the
     * roles list again and replaces its contents through submitList.
     */
    val preferredRolesAdapterFactory by lazy {
        PreferredRolesAdapter()
    }
    /**
     * Same lifetime as the roles adapter: created lazily, then reused on every league bind, with
     * submitList replacing the rows.
     */
    val championsAdapter by lazy {
        ChampionsAdapter()
    }

    /**
     * Title and menu resources handed to the DataBindingFragment base. The menu must contain
     * submitItem, unlinkItem, statsItem and reportItem, because onCreateOptionsMenu looks each one
     * up and sets it directly.
     */
    override val contentTitleRes = R.string.game_stats_title
    override val menuRes = R.menu.game_stats

    /** Whether the first scroll was reported. */
    private var isLinked = false
    /**
     * Set from each game info received in showGameInfo, or through setOnline, and read back
     * through isOnline().
     */
    private var isOnline = false

    /**
     * Registered in onCreate, because the Activity Result API needs registration before the
     * fragment is started. Only onCancel launches it.
     */
    private var linkAccountLauncher: ActivityResultLauncher<Intent>? = null
    /** Seconds left until the stats may be refreshed again. */
    private var refreshTimeIndex = 0
    /**
     * At most one timer runs at a time: startCountdown cancels any earlier one, and onDestroy
     * cancels the last.
     */
    private var countdownTimer: CountDownTimer? = null
    /**
     * True when the screen was opened with the GAME_CONNECTION route. showGameInfo also sets it
     * after opening the ID sheet, so the flag makes that sheet appear at most once per fragment
     * instance.
     */
    private var isGameConnectionRoute: Boolean = false
    /**
     * Chooses how sendPlaymateRequest behaves. A null route, or any route other than PLAYMATE and
     * PROFILE, makes the request button do nothing.
     */
    private var navRoute: String? = null

    /**
     * Starts true, so the first stats tap refreshes at once. The tap clears it, each countdown
     * tick clears it again, and onFinish restores it. None of this is saved, so a recreated
     * fragment starts with true again.
     */
    private var refreshPending: Boolean = true

    /**
     * Another name for binding. It is used only inside the view callbacks, so it must not be read
     * before the view exists or after it is destroyed.
     */
    private val viewBinding get() = binding

    /**
     * Argument keys. newInstance writes under them and onCreate reads them back, so both sides
     * must use the same constants.
     */
    companion object {
        const val BUNDLE_GAME = "BUNDLE_GAME"
        const val SELECTED_TAB = "SELECTED_TAB"
        const val BUNDLE_GAME_NAME = "BUNDLE_GAME_NAME"
        const val BUNDLE_IS_OWN_PROFILE = "BUNDLE_IS_OWN_PROFILE"
        const val BUNDLE_USER_INFO = "BUNDLE_USER_INFO"
        const val BUNDLE_USER_ID = "BUNDLE_USER_ID"
        const val BUNDLE_GAME_ID = "BUNDLE_GAME_ID"
        const val BUNDLE_GAME_STATS_NAV_ROUTE = "BUNDLE_GAME_STATS_NAV_ROUTE"
        /**
         * The countdown ticks once per second, so refreshTimeIndex moves in whole seconds.
         */
        private const val INTERVAL_TICK: Long = 1_000L
        /**
         * 900_000 ms is 15 minutes, which is 900 seconds. That is the first value of
         * refreshTimeIndex at most.
         */
        private const val INTERVAL_TIMER: Long = 900_000L

        /**
         * Every parameter may be null. A null is stored under its key and read back as null in
         * onCreate, except the game id, which falls back to the game's own id there.
         */
        fun newInstance(game: PlatformResult.PlatformResultItem?, selectedTab: String?, isOwnProfile: Boolean, platformName: String?, userInfo: GameStatisticsUserInfo?, userId: String?, gameId: String?, gameStatsRoute: String?): GameStatsFragment {
            val fragment = GameStatsFragment()
            val bundle = Bundle().apply {
                this.putParcelable(BUNDLE_GAME, game)
                this.putString(SELECTED_TAB, selectedTab)
                this.putString(BUNDLE_GAME_NAME, platformName)
                this.putBoolean(BUNDLE_IS_OWN_PROFILE, isOwnProfile)
                this.putParcelable(BUNDLE_USER_INFO, userInfo)
                this.putString(BUNDLE_USER_ID, userId)
                this.putString(BUNDLE_GAME_ID, gameId)
                this.putString(BUNDLE_GAME_STATS_NAV_ROUTE, gameStatsRoute)
            }
            // Setting the arguments here, rather than passing them to a constructor, lets the
            // system restore them when it recreates the fragment.
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Fills the view model from the arguments before any view or observer exists, so the first
     * refresh in onResume already has userId and gameId set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, every view model field keeps its default value and navRoute stays
        // null.
        arguments?.let {
            viewModel.selectedGame = it.getParcelable(BUNDLE_GAME)
            viewModel.isOwnProfile = it.getBoolean(BUNDLE_IS_OWN_PROFILE)
            viewModel.gameName = it.getString(BUNDLE_GAME_NAME)
            viewModel.selectedTab = it.getString(SELECTED_TAB)
            viewModel.userInfo = it.getParcelable(BUNDLE_USER_INFO)
            viewModel.userId = it.getString(BUNDLE_USER_ID)
            // An explicit game id wins. Otherwise the id of the parcelled game is used, and if
            // both are missing the game id stays null.
            viewModel.gameId = it.getString(BUNDLE_GAME_ID) ?: viewModel.selectedGame?.id
            navRoute = it.getString(BUNDLE_GAME_STATS_NAV_ROUTE)
            // The nullable equals is used here, so a null route gives false instead of throwing.
            isGameConnectionRoute = navRoute.equals(GameStatsNavRoute.GAME_CONNECTION.route)
        }
        // Whatever the sign-in page returns, the Epic ID sheet is opened.
        linkAccountLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // This fragment implements the sheet's Listener, so the outcome of the sheet is
            // handled by onEpicIdSubmitted and onCancel below.
            FortniteEnterEpicIdDialogFragment.FACTORY.create()
                .show(childFragmentManager, "FortniteEnterEpicIdDialogFragment")
        }
    }

    /**
     * Wires the request button and the scroll listener. It runs after the base class has set up
     * the view.
     */
    override fun initView() {
        super.initView()
        // A signed-out viewer is sent to the login screen instead of making a request.
        binding.sendRequestButton.setOnClickListener {
            if (Session.isLoggedIn()) {
                sendPlaymateRequest()
            } else {
                navigator.openLogin()
            }
        }
        // Only another player's stats offer a playmate request.
        binding.sendRequestButton.setVisible(!viewModel.isOwnProfile)
        // Any scroll change of the page sets the flag. Nothing here resets it.
        binding.scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            isLinked = true
        }
    }

    /**
     * Each result stream gets its own observer, tied to viewLifecycleOwner so that it is removed
     * with the view. Most observers share the progress bar; connectGames is observed without one.
     */
    override fun observeViewModels() {
        super.observeViewModels()
        viewModel.platformResults().observe(viewLifecycleOwner, PlatformResultsObserver(binding.progressBar, null, false, this, false, true, this))
        viewModel.platformItem().observe(viewLifecycleOwner, PlatformItemObserver(binding.progressBar, null, false, this, false, true, this))
        viewModel.gameInfo().observe(viewLifecycleOwner, GameInfoObserver(binding.progressBar, null, false, this, false, true, this))
        viewModel.linkingState().observe(viewLifecycleOwner, SubmitResultObserver(binding.progressBar, null, false, this, false, true, this))
        viewModel.connectGame().observe(viewLifecycleOwner, ConnectGameObserver(binding.progressBar, null, false, this, true, false, this))
        viewModel.connectGames().observe(viewLifecycleOwner, ConnectGamesObserver(null, null, false, this, true, false, this))
        connectionViewModel.connectionState().observe(viewLifecycleOwner, RefreshObserver(binding.progressBar, null, false, this, false, true, this))
        // Only Success and Fail are acted on. Success opens the reported dialog and Fail goes to
        // onError; any other state is ignored.
        connectionViewModel.reportState().observe(viewLifecycleOwner) { if (it is DataHolder.Success) showUserReportedDialog() else if (it is DataHolder.Fail) onError(it.e) }
    }

    /**
     * Gives code that holds this fragment, such as the observers it is passed to, access to the
     * same view model instance.
     */
    fun viewModelOf() = viewModel

    fun isOnline() = isOnline

    /**
     * Overwrites the flag that showGameInfo otherwise sets from the game info.
     */
    fun setOnline(online: Boolean) {
        isOnline = online
    }

    /** The games of every platform, one entry a game. */
    fun buildStats(platforms: Map<String, PlatformResult>) = platforms.values.flatMap { it.platformResultList }.distinctBy { it.id }

    /**
     * Hands the merged list to the view model as it is.
     */
    fun setStats(games: List<PlatformResult.PlatformResultItem>) = viewModel.setGames(games)

    /** The viewer's linked games, by id. */
    fun buildConnectGames(gameIds: List<String>?) = gameIds.orEmpty().toSet()

    /**
     * Replaces the view model's set of the viewer's linked game ids.
     */
    fun setConnectGames(gameIds: Set<String>) = viewModel.setConnectedGameIds(gameIds)

    /** The account's game as the catalogue gives it: shown once the game info is in. */
    fun updateViews() {
        viewBinding.content.root.setVisible(true)
        binding.linkGameContainer.setVisible(false)
    }

    /**
     * Stores the online flag before binding, so isOnline() matches the status icon that
     * bindDataToView colours.
     */
    fun showGameInfo(gameInfo: GetGameInfoResponse) {
        isOnline = gameInfo.isOnline
        bindDataToView(gameInfo)
        // The own Fortnite account without stats: its Epic ID is asked for (once a screen).
        if (viewModel.isOwnProfile && gameInfo.statistics == null && gameInfo.gameId.contains("fortnite") && !isGameConnectionRoute) {
            // Set before the sheet is shown, so that a later game info arriving, for example from
            // the refresh in onResume, does not open the sheet a second time. The contains check
            // on the game id is case-sensitive.
            isGameConnectionRoute = true
            FortniteEnterEpicIdDialogFragment.FACTORY.create()
                .show(childFragmentManager, "FortniteEnterEpicIdDialogFragment")
        }
    }

    /** The request was sent: the stats are loaded again. */
    fun refreshStatsFrom() {
        // The toast is shown before the reload. Both ids come from the view model as they are now.
        context?.showToast(getString(R.string.game_stats_request_sent))
        viewModel.refreshStats(viewModel.userId, viewModel.gameId)
    }

    /**
     * Hides items for the viewer. Signed in on the own profile shows submit, unlink and stats but
     * not report. Signed out on the own profile hides all four items. On another player's profile
     * only report stays visible, whether or not the viewer is signed in.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (!Session.isLoggedIn() || !viewModel.isOwnProfile) {
            menu.findItem(MenuIds.submitItem).isVisible = false
            menu.findItem(MenuIds.unlinkItem).isVisible = false
            menu.findItem(MenuIds.statsItem).isVisible = false
        }
        if (viewModel.isOwnProfile) {
            menu.findItem(MenuIds.reportItem).isVisible = false
        }
    }

    /**
     * Every branch returns the base class's answer, including for items handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens the edit screen with the current platform and game info. Either may be null at
            // this point.
            MenuIds.submitItem -> navigator.navigateToEditConnectedGame(viewModel.selectedPlatform, viewModel.userGameInfo)
            MenuIds.statsItem -> {
                // A pending refresh is consumed on use, so another tap before the countdown ends
                // opens the refresh-time sheet instead of refreshing.
                if (refreshPending) {
                    refreshPending = false
                    // The refresh and the countdown start together, so the 15-minute window counts
                    // from this tap.
                    viewModel.refreshStats(viewModel.userId, viewModel.gameId)
                    startCountdown()
                } else {
                    // The sheet receives the seconds left. For a tap 60 seconds after the refresh
                    // that is about 840, the value of the last tick.
                    RefreshTimeBottomSheetFragment.FACTORY.create(refreshTimeIndex)
                        .show(childFragmentManager, "RefreshTimeBottomSheetFragment")
                }
            }
            // Only opens the sheet. The unlink itself happens in onUnlinkConfirmed, once the sheet
            // reports back.
            MenuIds.unlinkItem -> UnlinkAccountBottomSheetFragment.FACTORY.create()
                .show(childFragmentManager, "UnlinkAccountBottomSheetFragment")
            // Reports the profile's user id. The result arrives through reportState, observed in
            // observeViewModels.
            MenuIds.reportItem -> GameStatsReportUserDialogFragment.newInstance(viewModel.userId)
                .show(childFragmentManager, "GameStatsReportUserDialogFragment")
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads on every resume. Because of this, data changed on a screen opened from here, such as
     * the edit or link screens, is shown again when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from the screens this one opens.
        viewModel.iamAccountId = Session.provideIamAccountId()
        viewModel.refreshStats(viewModel.userId, viewModel.gameId)
        // The viewer's own linked games are loaded only when looking at someone else's stats while
        // signed in. Those are the cases where the request button is shown and can be used.
        if (Session.isLoggedIn() && !viewModel.isOwnProfile) viewModel.loadConnectedGames()
    }

    /**
     * Stops the countdown from ticking after the fragment is gone.
     */
    override fun onDestroy() {
        countdownTimer?.cancel()
        // Cleared so that no reference to the cancelled timer remains.
        countdownTimer = null
        super.onDestroy()
    }

    /**
     * Cancels any running timer first, so two timers never update refreshTimeIndex and
     * refreshPending at once.
     */
    private fun startCountdown() {
        countdownTimer?.cancel()
        countdownTimer = object : CountDownTimer(INTERVAL_TIMER, INTERVAL_TICK) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds, rounded down. For example, 899_400 ms left gives 899.
                refreshTimeIndex = millisUntilFinished.div(1000).toInt()
                // Set again on every tick, so refreshPending stays false for the whole window even
                // if something else set it.
                refreshPending = false
            }

            // Runs once, after 900 seconds. It clears the seconds left and allows the next refresh
            // tap.
            override fun onFinish() {
                refreshTimeIndex = 0
                refreshPending = true
            }
        }
        // The timer runs for as long as the fragment exists, not only while its view exists.
        // onDestroy is what stops it.
        countdownTimer?.start()
    }

    /**
     * Uses the current game id and user id of the view model. The result is observed through
     * connectionViewModel.connectionState.
     */
    private fun sendGameRequest() {
        connectionViewModel.connectWithUser(viewModel.gameId, viewModel.userId)
    }

    private fun sendPlaymateRequest() {
        // The route decides the flow. PLAYMATE sends at once. PROFILE sends only when the viewer
        // linked the game too and otherwise opens the link-account sheet.
        if (navRoute == GameStatsNavRoute.PLAYMATE.route) sendGameRequest()
        if (navRoute == GameStatsNavRoute.PROFILE.route) {
            // viewModel.isGameLinked decides whether the request is sent or the link sheet is
            // opened. The connected games loaded in onResume are there only for a signed-in viewer
            // of another player's stats.
            if (viewModel.isGameLinked()) sendGameRequest() else
                LinkGameAccountBottomSheetFragment.FACTORY.create()
                    .show(childFragmentManager, "LinkGameAccountBottomSheetFragment")
        }
    }

    /**
     * Called when reportState reports Success.
     */
    fun showUserReportedDialog() {
        UserReportedAlertDialog.newInstance()
            .show(childFragmentManager, "UserReportedAlertDialog")
    }

    /** The link sheet confirmed: the viewer links the game to their own profile. */
    override fun onConfirm() {
        // Does nothing when no platform is selected. Otherwise it passes null as the second
        // argument and the platform's own hasApi flag.
        viewModel.selectedPlatform?.let { navigator.openPlatformLink(it, null, it.hasApi) }
    }

    /** The unlink sheet confirmed: the game is taken off the profile, and the screen closes. */
    override fun onUnlinkConfirmed() {
        // Uses the viewer's own account id from Session, and falls back to the view model's
        // default game id when gameId is null. The outcome arrives through linkingState.
        viewModel.linkAccount(Session.provideIamAccountId(), viewModel.gameId ?: viewModel.defaultGameId())
    }

    /** No Epic ID at hand: the Epic Games page, then the Epic ID sheet again. */
    override fun onCancel() {
        // The external page opens through the launcher, and its callback shows the ID sheet again.
        // Cancelling again repeats the loop until an ID is submitted or the sheet is dismissed.
        linkAccountLauncher?.launch(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.epicgames.com")))
    }

    /**
     * The account, game, server and modes come from the current selection and game info; the
     * Epic name becomes the account's in-game name.
     */
    override fun onEpicIdSubmitted(epicId: String) {
        // When userGameInfo is null, the name, server and modes are passed as null, and only the
        // account id, game id and entered ID carry values.
        viewModel.submitEpicId(
            accountId = viewModel.userId,
            gameId = viewModel.gameId,
            inGameUserName = viewModel.userGameInfo?.ingameUsername,
            server = viewModel.userGameInfo?.server,
            gameModes = viewModel.userGameInfo?.gameModes,
            epicNickName = epicId
        )
    }

    /** The part of the day the player plays in, from the hours of their play window. */
    private fun bindPlayTime(playTime: GetGameInfoResponse.PlayTime?) {
        // Minutes are divided by 60 with whole-number division, so 359 gives hour 5 and 1020 gives
        // hour 17.
        val start = (playTime?.startTime ?: 0) / 60
        val end = (playTime?.endTime ?: 0) / 60
        // Morning needs start 0–5 and end 0–6, day start 6–18 and end 6–19, both with start <=
        // end. Night allows an end of 0, so 22:00–00:30 counts as night.
        val state = when {
            // For example, 480–1020 gives 8 and 17, which is day. 300–420 gives 5 and 7, and
            // 1020–300 gives 17 and 5; neither fits any band, so both are none.
            playTime == null || (playTime.startTime == 0 && playTime.endTime == 0) -> R.string.play_time_none
            (start in 0..5) && (end in 0..6) && start <= end -> R.string.play_time_morning
            (start in 6..18) && (end in 6..19) && start <= end -> R.string.play_time_day
            (start in 19..23) && end in listOf(19, 20, 21, 22, 23, 0) -> R.string.play_time_night
            else -> R.string.play_time_none
        }
        // Writes into the content layout, so the view must exist when this is called.
        viewBinding.content.playTimeText.text = getString(state)
    }

    /** Stops the page from taking over the gesture, so the nested list gets the drag. */
    private fun onPreferredRolesTouch(v: View, event: MotionEvent): Boolean {
        v.parent?.requestDisallowInterceptTouchEvent(true)
        // Returning false leaves the event unconsumed, so the list still scrolls and handles taps
        // as usual.
        return false
    }

    /**
     * The champions list uses the same rule as the roles list.
     */
    private fun onChampionsTouch(v: View, event: MotionEvent) = onPreferredRolesTouch(v, event)

    /**
     * Fills the shared content layout from one game info response. Profile fields come first; then
     * one game-specific branch is chosen from the platform id. Each branch hides the sections of
     * the other games and fills its own.
     */
    private fun bindDataToView(gameInfoData: GetGameInfoResponse) {

        // The large image comes from the selected platform, not from the response, so it stays
        // empty when no platform is selected.
        viewBinding.content.imageView3.context.requestManager()
            .getImage(viewModel.selectedPlatform?.imageLargeUrl)
            .into(viewBinding.content.imageView3)

        // The age is compared as text. A null age prints as "null", and together with "0" both
        // hide the row.
        val age = gameInfoData.age.toString().length

        if (age == 0 || gameInfoData.age.toString() == "0" || gameInfoData.age.toString() == "null") {
            // isInvisible keeps the row's space in the layout, unlike GONE.
            viewBinding.content.ageLayout.isInvisible = true
        } else {
            viewBinding.content.ageLayout.isVisible = true
        }

        // The text is set even when the row is hidden.
        viewBinding.content.ageText.text =
            "${viewBinding.content.context.getString(R.string.game_stats_user_profile_age)} ${gameInfoData.age}"

        // An empty language hides the row. A whitespace-only language keeps the row visible, but
        // playLanguage below turns it into an empty code.
        if (gameInfoData.language.isNullOrEmpty()) {
            viewBinding.content.languageLayout.isInvisible = true

        } else {
            viewBinding.content.languageLayout.isVisible = true

        }

        // Keeps at most the first two characters, in upper case. For example, "en-us" becomes "EN"
        // and "de" becomes "DE".
        val playLanguage = if (gameInfoData.language.isNullOrBlank().not()) {
            if (gameInfoData.language?.length!! > 2) gameInfoData.language?.subSequence(0, 2)
                .toString().uppercase(Locale.ROOT)
            else gameInfoData.language.toString().uppercase(Locale.ROOT)
        } else ""

        viewBinding.content.languageText.text =
            "${viewBinding.content.context.getString(R.string.game_stats_language)} $playLanguage"

        // The user image URL comes from the view model's userGameInfo, not from this response.
        // With DiskCacheStrategy.NONE, Glide writes nothing to its disk cache, so the image is
        // fetched again rather than read from disk. circleCrop makes it round.
        viewBinding.content.userImage.context.requestManager()
            .getImage(viewModel.userGameInfo?.profileImageUrl)
            .placeholder(R.drawable.ic_dummy_player)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .circleCrop()
            .into(viewBinding.content.userImage)
        viewBinding.content.ingameUsernameText.text = gameInfoData.ingameUsername
        viewBinding.content.usernameText.text = "@${gameInfoData.username}"
        // Always hidden here.
        viewBinding.content.profileExtraView.isVisible = false


        // Follows the order of the platform's mode catalogue, not the order of the player's list.
        // Ids missing from the catalogue are dropped. For example, catalogue [a: "Ranked", b:
        // "Casual"] and gameModes [b, a] give "Ranked, Casual".
        val playModesList = mutableListOf<String>()

        viewModel.selectedPlatform?.gameMode?.forEach {
            for (mode in gameInfoData.gameModes) {
                if (it.id == mode) {
                    playModesList.add(it.name)
                }
            }
        }
        // joinToString separates the names with ", ".
        viewBinding.content.gameModesText.text = playModesList.joinToString()
        // Visibility follows the raw gameModes list. If none of its ids matched the catalogue, the
        // row shows with empty text.
        if (gameInfoData.gameModes.isEmpty()) {
            viewBinding.content.gameModesLayout.visibility = View.GONE
        } else {
            viewBinding.content.gameModesLayout.visibility = View.VISIBLE
        }
        // Takes the first catalogue server whose id equals the player's server. With no match the
        // text becomes null and the view shows nothing.
        viewBinding.content.serverText.text = viewModel.selectedPlatform?.servers?.firstOrNull {
            it.id == gameInfoData.server
        }?.name

        // The row is shown or hidden from the servers list of the response, not from whether a
        // server name was found.
        if (gameInfoData.servers.isEmpty()) {
            viewBinding.content.serverLayout.visibility = View.GONE
        } else {
            viewBinding.content.serverLayout.visibility = View.VISIBLE
        }

        // Always hidden here.
        viewBinding.content.additionalInfoLayout.visibility = View.GONE

        // SRC_IN replaces the icon's own colour with green or gray, keeping only its shape.
        if (gameInfoData.isOnline) {
            viewBinding.content.onlineStatusIcon.setColorFilter(ContextCompat.getColor(viewBinding.content.context, R.color.green), PorterDuff.Mode.SRC_IN)
        } else {
            viewBinding.content.onlineStatusIcon.setColorFilter(ContextCompat.getColor(viewBinding.content.context, R.color.gray), PorterDuff.Mode.SRC_IN)
        }
        // Called for every platform, before the game-specific branches.
        bindPlayTime(gameInfoData.playTime)

        // A non-empty selectedPlatformId wins. Otherwise the selected platform's id is used, and
        // the result may still be null.
        val platform = viewModel.selectedPlatformId.takeIf {
            it.isNullOrEmpty().not()
        } ?: viewModel.selectedPlatform?.id

        // The pc-* checks match on the game part of the platform id only.
        if(platform.equals("mobile-pubgMobile", true)){

            viewBinding.content.pubgRankLayout.isVisible = false
            viewBinding.content.leagueRankLayout.isVisible = false
            viewBinding.content.leagueWinLoseLayout.isVisible = false
            viewBinding.content.pubgOverallLayout.isVisible = false
            viewBinding.content.pubgSoloLayout.isVisible = false
            viewBinding.content.pubgDuoLayout.isVisible = false
            viewBinding.content.pubgSquadLayout.isVisible = false
            viewBinding.content.fortniteOverallLayout.isVisible = false
            viewBinding.content.fortniteSoloLayout.isVisible = false
            viewBinding.content.fortniteDuoLayout.isVisible = false
            viewBinding.content.fortniteSquadLayout.isVisible = false
            viewBinding.content.preferredRolesLayout.isVisible = false
            viewBinding.content.championsLayout.isVisible = false
            // The grade is upper-cased and the tier goes through toKey before RankIconMapper picks
            // the drawable. Either may be null when there is no rank.
            viewBinding.content.pubgMobileGradeImage.setImageResource(RankIconMapper.gradeIcon(gameInfoData.statistics?.ingameRank?.rank?.grade?.uppercase()))
            viewBinding.content.pubgMobileTierImage.setImageResource(RankIconMapper.tierIcon(gameInfoData.statistics?.ingameRank?.rank?.tier?.toKey()))
            viewBinding.content.pubgMobileOverallValueText.text =  gameInfoData.statistics?.ingameStatistics?.overall?.firstOrNull()?.value.toString()
            // A missing percentage counts as 0, and the value is cut to a whole number. For
            // example, 57.9 shows as "57%".
            viewBinding.content.winPercentageText.text = "${(gameInfoData.statistics?.totalWinLose?.winPercentage?:0).toInt()}%"
            // The bar gets the same cut whole number as the text above.
            viewBinding.content.winProgressBar.progress = (gameInfoData.statistics?.totalWinLose?.winPercentage ?: 0.0).toInt()
            viewBinding.content.winsText.text = gameInfoData.statistics?.totalWinLose?.wins.toString()
            viewBinding.content.lossesText.text = gameInfoData.statistics?.totalWinLose?.losses.toString()
            // Hides the win/loss block when the totals are missing. The texts above have already
            // been set from nulls.
            if(gameInfoData.statistics?.totalWinLose == null){
                viewBinding.content.winLoseLayout.visibility = View.GONE
            }

            // Without an overall list the whole stats block is hidden. Otherwise each cell shows
            // its key's value, or "-" when the key is missing.
            if(gameInfoData.statistics?.ingameStatistics?.overall == null){
                viewBinding.content.pubgMobileStatsLayout.visibility = View.GONE
            }else{
                viewBinding.content.pubgMobileRatingPointsText.text = gameInfoData.statValue("ratingPoints")
                viewBinding.content.pubgMobileMatchesPlayedText.text = gameInfoData.statValue("matchesPlayed")
                viewBinding.content.pubgMobileWinsText.text = gameInfoData.statValue("wins")
                viewBinding.content.pubgMobileTop10Text.text = gameInfoData.statValue("top10")
                viewBinding.content.pubgMobileDefeatsText.text = gameInfoData.statValue("defeats")
                viewBinding.content.pubgMobileKdRatioText.text = gameInfoData.statValue("kdRatio")
                viewBinding.content.pubgMobileHeadshotPercentageText.text = gameInfoData.statValue("headShotPercentage")
            }


        }else if (platform?.contains("pc-pubg".split("-")[1]) == true) {

            viewBinding.content.pubgMobileRankLayout.isVisible = false
            viewBinding.content.leagueRankLayout.isVisible = false
            viewBinding.content.leagueWinLoseLayout.isVisible = false
            viewBinding.content.pubgMobileStatsLayout.isVisible = false
            viewBinding.content.fortniteOverallLayout.isVisible = false
            viewBinding.content.fortniteSoloLayout.isVisible = false
            viewBinding.content.fortniteDuoLayout.isVisible = false
            viewBinding.content.fortniteSquadLayout.isVisible = false
            viewBinding.content.preferredRolesLayout.isVisible = false
            viewBinding.content.championsLayout.isVisible = false

            // A null or empty tier shows the no-rank text. Otherwise toDisplayName formats the
            // tier.
            viewBinding.content.pubgSquadTierText.text =
                if (gameInfoData.statistics?.ingameRank?.squad?.tier.isNullOrEmpty().not()) {
                    gameInfoData.statistics?.ingameRank?.squad?.tier?.toDisplayName()
                } else {
                    viewBinding.content.context.getString(R.string.game_stats_no_rank)
                }
            // The icon is picked from the lower-cased tier. A null tier reaches the mapper as
            // null.
            viewBinding.content.pubgSquadTierImage.setImageResource(RankIconMapper.tierIcon(gameInfoData.statistics?.ingameRank?.squad?.tier?.lowercase()))
            // The elvis comes after toInt here. For a missing value the result is the same "0%"
            // and 0 as in the other branches.
            viewBinding.content.winPercentageText.text = "${gameInfoData.statistics?.totalWinLose?.winPercentage?.toInt()?:0}%"
            viewBinding.content.winProgressBar.progress = gameInfoData.statistics?.totalWinLose?.winPercentage?.toInt()?:0
            viewBinding.content.winsText.text = gameInfoData.statistics?.totalWinLose?.wins.toString()
            viewBinding.content.lossesText.text = gameInfoData.statistics?.totalWinLose?.losses.toString()
            if(gameInfoData.statistics?.totalWinLose == null){
                viewBinding.content.winLoseLayout.visibility = View.GONE
            }

            // Each mode section below appears only when its list exists. Inside a section, a
            // missing key shows "-".
            if(gameInfoData.statistics?.ingameStatistics?.overall == null){
                viewBinding.content.pubgOverallLayout.visibility = View.GONE
            }else{
                viewBinding.content.pubgOverallTotalGamesText.text = gameInfoData.statValue("totalGames")
                viewBinding.content.pubgOverallWinCountText.text = gameInfoData.statValue("winCount")
                viewBinding.content.pubgOverallKdText.text = gameInfoData.statValue("kd")
                viewBinding.content.pubgOverallAverageDamageText.text = gameInfoData.statValue("averageDamage")
                viewBinding.content.pubgOverallWinPercentageText.text = gameInfoData.statValue("winPercentage")
                viewBinding.content.pubgOverallLongestKillText.text = gameInfoData.statValue("longestKill")
                viewBinding.content.pubgOverallAverageRankText.text = gameInfoData.statValue("averageRank")
                viewBinding.content.pubgOverallMostKillsText.text = gameInfoData.statValue("mostKills")
                viewBinding.content.pubgOverallTop10sText.text = gameInfoData.statValue("top10s")
                viewBinding.content.pubgOverallHeadshotKillsText.text = gameInfoData.statValue("headshotKills")
            }
            val soloMode =  gameInfoData.statistics?.ingameStatistics?.solo
            if (soloMode == null) {
                viewBinding.content.pubgSoloLayout.visibility = View.GONE
            } else {
                // The positional true is the solo flag of statValue.
                viewBinding.content.pubgSoloTotalGamesText.text = gameInfoData.statValue("totalGames", true)
                viewBinding.content.pubgSoloWinCountText.text = gameInfoData.statValue("winCount", true)
                viewBinding.content.pubgSoloKdText.text = gameInfoData.statValue("kd", true)
                viewBinding.content.pubgSoloAverageDamageText.text = gameInfoData.statValue("averageDamage", true)
                viewBinding.content.pubgSoloWinPercentageText.text = gameInfoData.statValue("winPercentage", true)
                viewBinding.content.pubgSoloLongestKillText.text = gameInfoData.statValue("longestKill", true)
                viewBinding.content.pubgSoloAverageRankText.text = gameInfoData.statValue("averageRank", true)
                viewBinding.content.pubgSoloMostKillsText.text = gameInfoData.statValue("mostKills", true)
                viewBinding.content.pubgSoloTop10sText.text = gameInfoData.statValue("top10s", true)
                viewBinding.content.pubgSoloHeadshotKillsText.text = gameInfoData.statValue("headshotKills", true)
            }

            val duoMode =  gameInfoData.statistics?.ingameStatistics?.duo
            if (duoMode == null) {
                viewBinding.content.pubgDuoLayout.visibility = View.GONE
            } else {
                // Named flags are needed for duo and squad, because solo is the first flag by
                // position.
                viewBinding.content.pubgDuoTotalGamesText.text = gameInfoData.statValue("totalGames", duo = true)
                viewBinding.content.pubgDuoWinCountText.text = gameInfoData.statValue("winCount", duo = true)
                viewBinding.content.pubgDuoKdText.text = gameInfoData.statValue("kd", duo = true)
                viewBinding.content.pubgDuoAverageDamageText.text = gameInfoData.statValue("averageDamage", duo = true)
                viewBinding.content.pubgDuoWinPercentageText.text = gameInfoData.statValue("winPercentage", duo = true)
                viewBinding.content.pubgDuoLongestKillText.text = gameInfoData.statValue("longestKill", duo = true)
                viewBinding.content.pubgDuoAverageRankText.text = gameInfoData.statValue("averageRank", duo = true)
                viewBinding.content.pubgDuoMostKillsText.text = gameInfoData.statValue("mostKills", duo = true)
                viewBinding.content.pubgDuoTop10sText.text = gameInfoData.statValue("top10s", duo = true)
                viewBinding.content.pubgDuoHeadshotKillsText.text = gameInfoData.statValue("headshotKills", duo = true)
            }

            val squadMode =  gameInfoData.statistics?.ingameStatistics?.squad
            if (squadMode == null) {
                viewBinding.content.pubgSquadLayout.visibility = View.GONE
            } else {
                viewBinding.content.pubgSquadTotalGamesText.text = gameInfoData.statValue("totalGames", squad = true)
                viewBinding.content.pubgSquadWinCountText.text = gameInfoData.statValue("winCount", squad = true)
                viewBinding.content.pubgSquadKdText.text = gameInfoData.statValue("kd", squad = true)
                viewBinding.content.pubgSquadAverageDamageText.text = gameInfoData.statValue("averageDamage", squad = true)
                viewBinding.content.pubgSquadWinPercentageText.text = gameInfoData.statValue("winPercentage", squad = true)
                viewBinding.content.pubgSquadLongestKillText.text = gameInfoData.statValue("longestKill", squad = true)
                viewBinding.content.pubgSquadAverageRankText.text = gameInfoData.statValue("averageRank", squad = true)
                viewBinding.content.pubgSquadMostKillsText.text = gameInfoData.statValue("mostKills", squad = true)
                viewBinding.content.pubgSquadTop10sText.text = gameInfoData.statValue("top10s", squad = true)
                viewBinding.content.pubgSquadHeadshotKillsText.text = gameInfoData.statValue("headshotKills", squad = true)
            }



        }else if (platform?.contains("pc-fortnite".split("-")[1]) == true) {

            viewBinding.content.pubgRankLayout.isVisible = false
            viewBinding.content.pubgMobileRankLayout.isVisible = false
            viewBinding.content.leagueWinLoseLayout.isVisible = false
            viewBinding.content.leagueRankLayout.isVisible = false
            viewBinding.content.pubgMobileStatsLayout.isVisible = false
            viewBinding.content.pubgOverallLayout.isVisible = false
            viewBinding.content.pubgSoloLayout.isVisible = false
            viewBinding.content.pubgDuoLayout.isVisible = false
            viewBinding.content.pubgSquadLayout.isVisible = false
            viewBinding.content.preferredRolesLayout.isVisible = false
            viewBinding.content.championsLayout.isVisible = false

            // Here the win texts are written only when the totals exist. When they are missing,
            // the block is hidden.
            if(gameInfoData.statistics?.totalWinLose == null){
                viewBinding.content.winLoseLayout.visibility = View.GONE
            }else{
                viewBinding.content.winPercentageText.text = "${(gameInfoData.statistics?.totalWinLose?.winPercentage?:0).toInt()}%"
                viewBinding.content.winProgressBar.progress = (gameInfoData.statistics?.totalWinLose?.winPercentage?:0).toInt()
                viewBinding.content.winsText.text = gameInfoData.statistics?.totalWinLose?.wins.toString()
                viewBinding.content.lossesText.text = gameInfoData.statistics?.totalWinLose?.losses.toString()
            }
            if(gameInfoData.statistics?.ingameStatistics?.overall == null){
                viewBinding.content.fortniteOverallLayout.visibility = View.GONE
            }else{
                // Each row mixes three readers: statValue reads a cell's value, decimalValue
                // passes it through BigDecimal, and stringValue reads its text field.
                viewBinding.content.fortniteOverallMatchPointsText.text = gameInfoData.statValue("matchPoints")
                // The score goes through decimalValue, so its value must print as a number.
                viewBinding.content.fortniteOverallScoreText.text = gameInfoData.decimalValue("score")
                // The time played comes from the cell's stringValue field, not from its value.
                viewBinding.content.fortniteOverallTimePlayedText.text = gameInfoData.stringValue("timePlayedString")
                viewBinding.content.fortniteOverallWinsText.text = gameInfoData.statValue("wins")
                viewBinding.content.fortniteOverallWinRateText.text = gameInfoData.statValue("winrate")
                viewBinding.content.fortniteOverallKillsText.text = gameInfoData.statValue("kills")
                viewBinding.content.fortniteOverallKdText.text = gameInfoData.statValue("kd")
            }
            val soloMode =  gameInfoData.statistics?.ingameStatistics?.solo
            if (soloMode == null) {
                viewBinding.content.fortniteSoloLayout.visibility = View.GONE
            } else {
                // Solo flag passed by position, as in the other branches.
                viewBinding.content.fortniteSoloMatchPointsText.text = gameInfoData.statValue("matchPoints", true)
                viewBinding.content.fortniteSoloScoreText.text = gameInfoData.decimalValue("score", true)
                viewBinding.content.fortniteSoloTimePlayedText.text = gameInfoData.stringValue("timePlayedString", true)
                viewBinding.content.fortniteSoloWinsText.text = gameInfoData.statValue("wins", true)
                viewBinding.content.fortniteSoloWinRateText.text = gameInfoData.statValue("winrate", true)
                viewBinding.content.fortniteSoloKillsText.text = gameInfoData.statValue("kills", true)
                viewBinding.content.fortniteSoloKdText.text = gameInfoData.statValue("kd", true)
            }
            val duoMode =  gameInfoData.statistics?.ingameStatistics?.duo
            if (duoMode == null) {
                viewBinding.content.fortniteDuoLayout.visibility = View.GONE
            } else {
                viewBinding.content.fortniteDuoMatchPointsText.text = gameInfoData.statValue("matchPoints", duo = true)
                viewBinding.content.fortniteDuoScoreText.text = gameInfoData.decimalValue("score", duo = true)
                viewBinding.content.fortniteDuoTimePlayedText.text = gameInfoData.stringValue("timePlayedString", duo = true)
                viewBinding.content.fortniteDuoWinsText.text = gameInfoData.statValue("wins", duo = true)
                viewBinding.content.fortniteDuoWinRateText.text = gameInfoData.statValue("winrate", duo = true)
                viewBinding.content.fortniteDuoKillsText.text = gameInfoData.statValue("kills", duo = true)
                viewBinding.content.fortniteDuoKdText.text = gameInfoData.statValue("kd", duo = true)
            }
            val squadMode =  gameInfoData.statistics?.ingameStatistics?.squad
            if (squadMode == null) {
                viewBinding.content.fortniteSquadLayout.visibility = View.GONE
            } else {
                viewBinding.content.fortniteSquadMatchPointsText.text = gameInfoData.statValue("matchPoints", squad = true)
                viewBinding.content.fortniteSquadScoreText.text = gameInfoData.decimalValue("score", squad = true)
                viewBinding.content.fortniteSquadTimePlayedText.text = gameInfoData.stringValue("timePlayedString", squad = true)
                viewBinding.content.fortniteSquadWinsText.text = gameInfoData.statValue("wins", squad = true)
                viewBinding.content.fortniteSquadWinRateText.text = gameInfoData.statValue("winrate", squad = true)
                viewBinding.content.fortniteSquadKillsText.text = gameInfoData.statValue("kills", squad = true)
                viewBinding.content.fortniteSquadKdText.text = gameInfoData.statValue("kd", squad = true)
            }

        }else if (platform?.contains("pc-leagueOfLegends".split("-")[1]) == true) {

            viewBinding.content.pubgRankLayout.isVisible = false
            viewBinding.content.pubgMobileRankLayout.isVisible = false
            // This branch uses its own league win/loss views, so the shared win/loss block is
            // hidden.
            viewBinding.content.winLoseLayout.isVisible = false
            viewBinding.content.pubgMobileStatsLayout.isVisible = false
            viewBinding.content.pubgOverallLayout.isVisible = false
            viewBinding.content.pubgSoloLayout.isVisible = false
            viewBinding.content.pubgDuoLayout.isVisible = false
            viewBinding.content.pubgSquadLayout.isVisible = false
            viewBinding.content.fortniteOverallLayout.isVisible = false
            viewBinding.content.fortniteSoloLayout.isVisible = false
            viewBinding.content.fortniteDuoLayout.isVisible = false
            viewBinding.content.fortniteSquadLayout.isVisible = false

            // Either tier may be null or empty, and the text then shows the no-rank string.
            val solo = gameInfoData.statistics?.ingameRank?.solo?.tier
            val flex=gameInfoData.statistics?.ingameRank?.flex?.tier
            viewBinding.content.leagueSoloTierText.text= if (solo?.isNotEmpty() == true){solo.toDisplayName()} else{viewBinding.content.context.getString(R.string.game_stats_no_rank)}
            viewBinding.content.leagueFlexTierText.text=if (flex?.isNotEmpty() == true){flex.toDisplayName()} else{viewBinding.content.context.getString(R.string.game_stats_no_rank)}
            viewBinding.content.leagueSoloTitleText.text=viewBinding.content.context.getString(R.string.game_stats_solo)
            viewBinding.content.leagueFlexTitleText.text=viewBinding.content.context.getString(R.string.game_stats_flex)
            // The icon mapper receives the raw tier, which may be null.
            viewBinding.content.leagueSoloTierImage.setImageResource(RankIconMapper.leagueTierIcon(solo))
            viewBinding.content.leagueFlexTierImage.setImageResource(RankIconMapper.leagueTierIcon(flex))
            // When the totals are missing, these texts keep their earlier content. The percentage
            // is cut to a whole number, so 49.6 shows "49%".
            gameInfoData.statistics?.totalWinLose?.let {
                viewBinding.content.leagueTotalGamesText.text=it.totalGames.toString()
                viewBinding.content.leagueWinsText.text=it.wins.toString()
                viewBinding.content.leagueLossesText.text=it.losses.toString()
                viewBinding.content.leagueWinPercentageText.text="${it.winPercentage.toInt()}%"
                viewBinding.content.leagueWinProgressBar.progress=it.winPercentage.toInt()
            }
            // The adapter is set again on each bind. The list below always gets a list, empty when
            // there are no positions.
            viewBinding.content.preferredRolesRecyclerView.adapter=preferredRolesAdapterFactory
            // Each response item is copied field by field into the playmate response type that the
            // adapter is given.
            preferredRolesAdapterFactory.submitList(gameInfoData.statistics?.ingameStatistics?.preferredPositions?.map {
                PlaymatesResponse.PlaymateStatistics.IngameStatistics.PreferredPosition(
                    id = it.id,
                    imageUrl = it.imageUrl,
                    name = it.name,
                    type = it.type,
                    value = PlaymatesResponse.PlaymateStatistics.IngameStatistics.PreferredPosition.Value(
                        playedRatio = it.value.playedRatio,
                        winRatio = it.value.winRatio
                    )
                )
            }?.toMutableList()?: mutableListOf())
            // Keeps the vertical page from taking the list's drag gestures.
            viewBinding.content.preferredRolesRecyclerView.setOnTouchListener { v: View, event: MotionEvent -> onPreferredRolesTouch(v,event) }
            // configureScrolling is applied on every bind.
            viewBinding.content.preferredRolesRecyclerView.configureScrolling()

            // An empty or missing list hides the section, after the adapter has already received
            // an empty list.
            if (gameInfoData.statistics?.ingameStatistics?.preferredPositions?.toMutableList().isNullOrEmpty()) {
                viewBinding.content.preferredRolesLayout.isVisible = false
            }

            // Same pattern as the roles list: adapter set, items copied into the playmate types,
            // then the touch rule.
            viewBinding.content.championsRecyclerView.adapter= championsAdapter
            championsAdapter.submitList(gameInfoData.statistics?.ingameStatistics?.mostPlayedChampions?.map {
                PlaymatesResponse.PlaymateStatistics.IngameStatistics.MostPlayedChampion(
                    id = it.id,
                    imageUrl = it.imageUrl,
                    name = it.name,
                    type = it.type,
                    value = PlaymatesResponse.PlaymateStatistics.IngameStatistics.MostPlayedChampion.Value(
                       kd = it.value.kd,
                       kda = it.value.kda,
                       losses = it.value.losses,
                       winRatio = it.value.winRatio,
                       wins = it.value.wins
                    )
                )
            }?.toMutableList()?: mutableListOf())
            viewBinding.content.championsRecyclerView.setOnTouchListener { v: View, event: MotionEvent -> onChampionsTouch(v,event) }
            viewBinding.content.championsRecyclerView.configureScrolling()
            // Hides the section when there are no champions.
            if (gameInfoData.statistics?.ingameStatistics?.mostPlayedChampions?.toMutableList().isNullOrEmpty()) {
                viewBinding.content.championsLayout.isVisible = false
            }
        }
    }

    /**
     * Picks one stat list with a fixed priority: solo, then duo, then squad, then overall when no
     * flag is set. Both the key and each cell id go through toKey before comparing, and the first
     * match wins. A missing list, a missing key or a null value gives "-". For example,
     * statValue("kd", squad = true) reads the squad list.
     */
    private fun GetGameInfoResponse.statValue(
        key: String,
        solo: Boolean = false,
        duo: Boolean = false,
        squad: Boolean = false
    ): String {
        val stats = when {
            solo  -> statistics?.ingameStatistics?.solo
            duo   -> statistics?.ingameStatistics?.duo
            squad -> statistics?.ingameStatistics?.squad
            else  -> statistics?.ingameStatistics?.overall
        }
        return stats?.find { it.id?.toKey() == key.toKey() }?.value?.toString() ?: "-"
    }

    /**
     * Same list choice and key matching as statValue, but it returns the cell's stringValue field.
     * A null field also gives "-".
     */
    private fun GetGameInfoResponse.stringValue(
        key: String,
        solo: Boolean = false,
        duo: Boolean = false,
        squad: Boolean = false
    ): String {
        val stats = when {
            solo  -> statistics?.ingameStatistics?.solo
            duo   -> statistics?.ingameStatistics?.duo
            squad -> statistics?.ingameStatistics?.squad
            else  -> statistics?.ingameStatistics?.overall
        }
        return stats?.find { it.id?.toKey() == key.toKey() }?.stringValue ?: "-"
    }

    /**
     * Same list choice and key matching as statValue.
     */
    private fun GetGameInfoResponse.decimalValue(
        key: String,
        solo: Boolean = false,
        duo: Boolean = false,
        squad: Boolean = false
    ): String {
        val stats = when {
            solo  -> statistics?.ingameStatistics?.solo
            duo   -> statistics?.ingameStatistics?.duo
            squad -> statistics?.ingameStatistics?.squad
            else  -> statistics?.ingameStatistics?.overall
        }
        val raw = stats?.find { it.id?.toKey() == key.toKey() }?.value
        // The value's text is parsed by BigDecimal and printed again, so it must be numeric text.
        // For example, 1234.5 stays "1234.5". A missing value gives "-".
        return raw?.let { BigDecimal(it.toString()).toString() } ?: "-"
    }
}
