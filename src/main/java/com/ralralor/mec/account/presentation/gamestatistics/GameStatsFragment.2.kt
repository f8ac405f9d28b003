package com.ralralor.mec.account.presentation.gamestatistics

import android.content.Intent
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import cn.AuthDialogs
import com.ixvora.ixvora.IxvoRaApi
import com.ralralor.core.domain.model.account.GameStatsNavRoute
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.contextOf
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.account.R
import com.ralralor.mec.account.presentation.account.linkgame.UserReportedAlertDialog
import com.ralralor.mec.account.presentation.editProfile.GameListHolder
import f.StartActivityForResultContract
import gp.GameStatsViewModel
import io.GameStatsFragmentBinding
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.TimeZone
import kq.TimeParser
import mo.PlayTimeState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ul.toHourAndMinute
import uo.ConnectionViewModel
import yl.AnalyticsScreen
import yp.ChampionsAdapter
import yp.GamesAdapter
import yp.PlayTimeAdapter

class GameStatsFragment :
    DataBindingFragment<GameStatsFragmentBinding>(), UnlinkAccountBottomSheetFragment.Listener,
    LinkGameAccountBottomSheetFragment.Listener,
    FortniteEnterEpicIdDialogFragment.Listener {

    companion object {
        private const val INTERVAL_TICK: Long = 1_000L
        /**
         * 900,000 ms is a 15-minute countdown, ticking once per second (INTERVAL_TICK).
         */
        private const val INTERVAL_TIMER: Long = 900_000L
    }

    private var navRoute: String? = null
    private var isOnline: Boolean = false
    private var refreshPending: Boolean = false
    private var isLinked: Boolean = false

    private var countDownTimer: CountDownTimer? = null

    // Game id -> mini background image url.
    private lateinit var hashMapOfGamesIdsAndImages: HashMap<String, String>


    /*
    ----------------------------------------------------------------------------------------------------------------------
    | @External events.
    ----------------------------------------------------------------------------------------------------------------------
    */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /*
    ----------------------------------------------------------------------------------------------------------------------
    | @DI.
    ----------------------------------------------------------------------------------------------------------------------
    */
    private val authDialogs: AuthDialogs by inject()

    private val connectionViewModel: ConnectionViewModel by viewModel()

    private val ixvoRaApi: IxvoRaApi by inject()

    val gameListHolder: GameListHolder by inject()

    /*
    ----------------------------------------------------------------------------------------------------------------------
    | @Resources.
    ----------------------------------------------------------------------------------------------------------------------
    */
    @StringRes
    override val titleResId: Int = R.string.position_game_statistics

    @MenuRes
    override val menuResId: Int = R.menu.game_stats_menu

    /*
    ----------------------------------------------------------------------------------------------------------------------
    | @Adapters and view models.
    ----------------------------------------------------------------------------------------------------------------------
    */
    private val vm: GameStatsViewModel by viewModel()

    val gamesAdapter: GamesAdapter by inject()

    val playTimeAdapter: PlayTimeAdapter by inject()

    val championsAdapter: ChampionsAdapter by inject()

    /*
    ----------------------------------------------------------------------------------------------------------------------
    | @Fragment initialization / screen build up.
    ----------------------------------------------------------------------------------------------------------------------
    */
    override fun initView() {
        super.initView()
        binding.sendRequestButton.setOnClickListener {
            // Users who are not logged in are sent to login instead of sending a request.
            if (Session.isLoggedIn()) {
                sendPlaymateRequest()
            } else {
                navigator.openLogin()
            }
        }
        with(binding.linkGameContainer) {
            setVisible(!vm.shouldHideLinkContainer())
        }
        // The isLinked flag here doubles as the "scroll already reported" marker.
        binding.scrollView.setOnScrollChangeListener { _: NestedScrollView,
                                                       _: Int, _: Int,
                                                       _: Int, _: Int ->
            // The analytics event is sent only on the first scroll.
            if (!isLinked) {
                AnalyticsEvents.Event.AnalyticsEventBuilder()
                    .scrolled(
                        AnalyticsScreen.game_statistics.name,
                        vm.getSelectedGame()?.name
                    )
                    .send()
                isLinked = true
            }
        }

    }

    private fun manageResult(result: Pair<PlatformResult, Int>) {
        with(binding) {
            linkGameContainer.setVisible(false)
        }

        result.first.let { gamesInfo ->
            bindData(gamesInfo)
            vm.setGameIsLinkedExtra(true)
        }

        // Once the game is linked, the default game is selected if none is selected yet. Otherwise
        // the current selection is refreshed.
        if (vm.getSelectedGame() == null) {
            vm.selectGame(vm.getDefaultGame())
        } else {
            vm.refreshData()
        }
    }

    private fun manageGameData(response: GetGameInfoResponse?, code: Int) {
        when (code) {
            HTTPResult.FORTNITE_ACCOUNT_PRIVATE_CODE -> {
                // The page-visibility flag is cleared right after the dialog, so the dialog
                // appears once until the flag is set again.
                if (Session.isPageVisible()) {
                    showGamePrivacy()
                    Session.setPageVisibility(false)
                }
                with(binding) {
                    linkGameContainer.setVisible(vm.isLinked())
                    content.root.setVisible(false)
                    binding.progress.setVisible(false)
                }
                setFloatingButtonVisibility(false)
            }

            HTTPResult.EPIC_ID_NOT_FOUND -> {
                with(binding) {
                    scrollView.setVisible(false)
                    linkGameContainer.setVisible(vm.isLinked())
                    content.root.setVisible(false)
                }

                // The same one-time rule as the privacy dialog applies to this notification.
                if (Session.isPageVisible()) {
                    showNotification(
                        requireContext(),
                        getString(R.string.title_item_game_stats_no_statistic)
                    )
                    Session.setPageVisibility(false)
                }
                Session.setGwentData(null)

                val gameParams = vm.getData()
                AnalyticsEvents.Event.AnalyticsEventBuilder()
                    .buttonClicked(
                        AnalyticsScreen.game_statistics.name,
                        AnalyticsButtons.load_stats.name,
                        hashMapOf(
                            AnalyticsExtraKey.error_message.name to AnalyticsError.no_active_game_account.name,
                            AnalyticsExtraKey.game_id.name to gameParams.first,
                            AnalyticsExtraKey.game_name.name to gameParams.second,
                            AnalyticsExtraKey.platform.name to gameParams.third,
                        )
                    )
                setFloatingButtonVisibility(false)
            }

            HTTPResult.GAME_ACCOUNT_NOT_FOUND -> {
                with(binding) {
                    // The views are changed only when the link container is meant to be hidden.
                    // Otherwise the current layout is kept.
                    if (vm.shouldHideLinkContainer()) {
                        linkGameContainer.setVisible(vm.isLinked())
                        content.root.setVisible(false)
                        binding.progress.setVisible(false)
                    }
                }
                setFloatingButtonVisibility(false)
            }

            HTTPResult.NO_ERROR_CODE -> {
                with(binding) {
                    linkGameContainer.setVisible(false)
                }

                setFloatingButtonVisibility(true)
                response?.let {
                    bindMec(response)
                    bindData(response)
                    // Looks up the image for this single game id. The value may be null.
                    val gameImage: String? = mapGameImages(listOf(it.id))[0]

                    // INVISIBLE rather than GONE keeps the champion's space in the layout.
                    if (it.inGameId.isNullOrEmpty()) {
                        with(binding.content) {
                            championView.champion.visibility = View.INVISIBLE
                            championView.circleBorder.visibility = View.INVISIBLE
                        }
                    }
                    // Reached only when the response is not null. A success code with a null
                    // response leaves the when without binding anything.
                    return
                }
            }

            else -> {
                showNotification(
                    requireContext(),
                    getString(R.string.default_error_message_no_connection)
                )
                with(binding) {
                    if (vm.shouldHideLinkContainer()) {
                        linkGameContainer.setVisible(vm.isLinked())
                        content.root.setVisible(false)
                        binding.progress.setVisible(false)
                    }
                }
                setFloatingButtonVisibility(false)
            }
        }
    }

    private fun buildImageMap(
        imageList: Map<String, PlatformResult>
    ): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        // Flattens the results of every platform into one id -> image map. If an id appears more
        // than once, the last one seen wins.
        val img = imageList.values.map { it.platformResultList }
        img.forEachIndexed { _, list ->
            list.forEachIndexed { _, data ->
                hashMap[data.id] = data.imageMiniBgUrl
            }
        }
        return hashMap
    }

    private fun millisUntilMidnightGmt3(): Long {
        // Current time in GMT+3
        val now: Date = Calendar.getInstance(TimeZone.getTimeZone("GMT+3")).time

        // Calendar for the next midnight in GMT+3
        val tomorrow2AM: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"))
        // Hour 24 on the default lenient Calendar rolls over to 00:00:00.000 of the next day in
        // GMT+3, so this is the coming midnight rather than the current day's.
        tomorrow2AM[Calendar.HOUR_OF_DAY] = 24
        tomorrow2AM[Calendar.MINUTE] = 0
        tomorrow2AM[Calendar.SECOND] = 0
        tomorrow2AM[Calendar.MILLISECOND] = 0
        // At 21:30:00.000 GMT+3 this gives 2 h 30 min = 9,000,000 ms. The result is always above
        // zero and at most one day.
        val midnightMillis: Long = tomorrow2AM.timeInMillis - now.time
        return midnightMillis
    }

    private fun mapGameImages(gamesIds: List<String>?):
            List<String?> {
        val imgs = mutableListOf<String?>()
        // One entry is added per id, and it is null when the id has no image. The result therefore
        // has the same length as the input, which makes index 0 valid for a one-element list.
        gamesIds?.forEach { id ->
            imgs += hashMapOfGamesIdsAndImages[id]
        }
        return imgs
    }

    private fun bindData(data: PlatformResult) {
        registerActivityResult()
        vm.setSelectedProject(data.platformResultList)
        bindGamesIPlayed(data.platformResultList.mapNotNull { it.id })
        val gameId = mapGameImages(data.platformResultList.mapNotNull { it.id })
        with(binding.content) {
            startCountdown()
            vm.fetchData()
        }
    }

    private fun registerActivityResult() {
        // Whatever the activity returns, the callback opens the Epic ID dialog.
        resultLauncher =
            this.registerForActivityResult(StartActivityForResultContract()) {
                FortniteEnterEpicIdDialogFragment.newInstance()
                    .show(parentFragmentManager, FortniteEnterEpicIdDialogFragment.TAG)
            }
    }

    private fun startCountdown() {
        countDownTimer = object : CountDownTimer(INTERVAL_TIMER, INTERVAL_TICK) {
            override fun onTick(millisUntilFinished: Long) {
                // Converts the remaining milliseconds to whole seconds, truncating. For example,
                // 899,500 ms becomes 899 s.
                setTabIndex(millisUntilFinished.div(1000).toInt())
                refreshPending = false
            }

            override fun onFinish() {
                // Set only when the countdown runs out. Each tick of a running timer clears it
                // again.
                refreshPending = true
            }
        }
        countDownTimer?.start()

    }

    private fun bindData(inputGameInfo: GetGameInfoResponse?) {
        inputGameInfo?.let {
            registerActivityResult()
            updatePlayTime(it.playTime)
            with(binding) {
                with(content) {
                    // A null id or server is passed on as an empty string.
                    vm.setOwnerGameServical(it.id ?: "", it.server ?: "")
                    vm.fetchData()
                    startCountdown()
                }
            }
        }
    }

    private fun bindGamesIPlayed(gameIds: List<String>) {
        with(binding.content) {
            gamesIPlayedRecyclerView.adapter = gamesAdapter
            gamesAdapter.setItems(gameIds.toMutableList())

            // Stops the parent from taking over the gesture, so the nested list gets the drag.
            // Returning false still lets the RecyclerView handle the touch itself.
            gamesIPlayedRecyclerView.setOnTouchListener { v, _ ->
                v?.parent?.requestDisallowInterceptTouchEvent(true)
                false
            }
            gamesIPlayedRecyclerView.show()
            // The list is shown first, but the whole section is hidden when there are no game ids.
            if (gameIds.isEmpty()) gamesIPlayedSection.visibility = View.GONE
        }
    }

    private fun updatePlayTime(playTime: GetGameInfoResponse.PlayTime?) {
        // A null play time gives the string "null" here, because Kotlin's toString on a null
        // receiver returns "null". How that string parses is up to TimeParser.
        val startTime = TimeParser.formatTime(playTime?.startTime.toString()).toHourAndMinute()
        val endTime = TimeParser.formatTime(playTime?.endTime.toString()).toHourAndMinute()

        val start = startTime.first.toInt()
        val startM = startTime.second.toInt()

        val end = endTime.first.toInt()
        val endM = endTime.second.toInt()

        // Only the hours pick the period; minutes matter only for the all-zero check. Morning
        // needs start 0–5 and end 0–6, and day needs start 6–18 and end 6–19, both with start <=
        // end. Night allows an end of 0, so 22:00–00:30 counts as night. 18:00–20:00 fits no range
        // and falls through to None.
        when {
            // Checked first, so an all-zero span of 00:00–00:00 is None rather than Morning.
            start == 0 && end == 0 && startM == 0 && endM == 0 -> {
                setPlayTime(PlayTimeState.PlayTimeStateNone)
            }

            ((start >= 0 && start < 6) && (end >= 0 && end < 7) && start <= end) -> {
                setPlayTime(
                    PlayTimeState.PlayTimeStateMorning
                )
            }

            ((start in 6..18) && (end in 6..19) && start <= end) -> {
                setPlayTime(
                    PlayTimeState.PlayTimeStateDay
                )
            }

            ((start in 19..23) && end in listOf(19, 20, 21, 22, 23, 0)) -> {
                setPlayTime(
                    PlayTimeState.PlayTimeStateNight
                )
            }

            else -> {
                setPlayTime(PlayTimeState.PlayTimeStateNone)
            }
        }
    }

    private fun sendGameRequest() {
        vm.sendPlaymateRequest(
            Session.provideIamAccountId(),
            vm.getSelectedGame()?.id,
            vm.getAccountId()
        )
    }

    private fun sendPlaymateRequest() {
        ixvoRaApi.tracking(
            "playmate_send_reques", Session.provideUserData()?.email, 0, null, null
        )
        // The route decides the flow. PLAYMATE sends at once. PROFILE sends only when a game is
        // linked and otherwise opens the link-account sheet. For any other route, only the
        // tracking call runs.
        if (navRoute == GameStatsNavRoute.PLAYMATE.route) sendGameRequest()
        if (navRoute == GameStatsNavRoute.PROFILE.route) {
            if (vm.isGameLinked()) sendGameRequest() else
                LinkGameAccountBottomSheetFragment.FACTORY.create()
                    .show(parentFragmentManager, "LinkGameAccountBottomSheetFragment")
        }
    }

    private fun setPlayTime(state: PlayTimeState) = with(binding.content) {
        playTimeText.text = contextOf().getString(state.titleRes)
        playTimeAnimation.setAnimation(state.animation)
        playTimeAnimation.show()
        playTimeAnimation.playAnimation()
    }

    private fun showUserReportedDialog() {
        UserReportedAlertDialog.factory.create()
            .show(requireActivity().supportFragmentManager, "UserReportedAlertDialog")
    }

    /*
    ----------------------------------------------------------------------------------------------------------------------
    | @Item view callbacks.
    ----------------------------------------------------------------------------------------------------------------------
    */
    override fun onCancel() {
        // When no auth intent is created, nothing is launched. The launcher's result callback
        // opens the Epic ID dialog.
        authDialogs
            .createAuthIntent("https://www.epicgames.com")
            ?.let { resultLauncher.launch(it) }
    }

    private fun setTabIndex(tabIndex: Int) = with(binding) {
        // Integer division floors to whole minutes. 899 s shows "for the next 14min. Refresh", and
        // anything under 60 s shows 0 min.
        val min = tabIndex / 60
        val timer = "for the next " + min.toString() + "min."
        sendRequestButton.text = "$timer Refresh"
    }

    /*
    ----------------------------------------------------------------------------------------------------------------------
    | @Lifecycle hooks.
    ----------------------------------------------------------------------------------------------------------------------
    */
    override fun onResume() {
        super.onResume()
        // Makes sure a game is selected before the data is refreshed.
        if (vm.getSelectedGame() == null) {
            vm.selectGame(vm.getDefaultGame())
        }
        vm.refreshData()
        // Game info is loaded only when an account id exists.
        vm.getAccountId()?.let { vm.loadGameInfo(it) }
    }

    /*
    ----------------------------------------------------------------------------------------------------------------------
    | @Menu options.
    ----------------------------------------------------------------------------------------------------------------------
    */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the info item as handled after the event is sent.
            R.id.action_game_stats_info -> true.also {
                AnalyticsEvents.Event.AnalyticsEventBuilder()
                    .infoOpened(AnalyticsScreen.game_statistics.name)
                    .send()
                flControlTransaction(GameStatsInfoFragment.TAG) {
                }
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The account, game, nickname, server and modes come from the current selection and game info.
     * Any of them may be null, and they are passed on unchanged.
     */
    override fun onEpicIdSubmitted(epicNickName: String) {
        val accountId = vm.getAccountId()

        val gameId = vm.getSelectedGame()?.id
        val inGameNickName = vm.getSelectedGame()?.inGameUserName

        val server = vm.getGameInfo()?.server
        val modes = vm.getGameInfo()?.gameModes

        vm.submitEpicId(
            accountId = accountId,
            gameId = gameId,
            inGameUserName = inGameNickName,
            server = server,
            gameModes = modes,
            epicNickName = epicNickName
        )
    }
}
