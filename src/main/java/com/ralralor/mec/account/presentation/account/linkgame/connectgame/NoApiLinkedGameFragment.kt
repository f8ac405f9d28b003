package com.ralralor.mec.account.presentation.account.linkgame.connectgame

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.ralralor.core.domain.model.account.GameStatisticsUserInfo
import com.ralralor.core.domain.model.account.GameStatsNavRoute
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.playmate.GetPlayTimeResponse
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.bindingContext
import com.ralralor.core.presentation.extensions.getImage
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.normalize
import com.ralralor.core.presentation.extensions.observeData
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.core.presentation.extensions.visibleIf
import com.ralralor.mec.account.presentation.account.linkgame.GameStatsReportUserDialogFragment
import com.ralralor.mec.account.presentation.account.linkgame.UserReportedAlertDialog
import com.ralralor.mec.account.presentation.account.linkgame.editconnectedgame.deleteconnectedgame.DeleteConnectedGameSheetFragment
import com.ralralor.mec.account.presentation.editProfile.GameListHolder
import com.ralralor.mec.account.presentation.gamestatistics.LinkGameAccountBottomSheetFragment
import ho.Drawables
import ho.Layouts
import ho.MenuIds
import ho.Menus
import ho.Strings
import io.GameStatsBinding
import kq.TimeParser
import mo.PlayTimeSlot
import org.koin.androidx.viewmodel.ext.android.viewModel
import ul.toHourMinutePair
import uo.ConnectionViewModel
import uo.GameViewModel
import yl.AnalyticsScreen
import yl.GamePlatform
import yp.GamesAdapter
import java.util.Calendar
import java.util.TimeZone

class NoApiLinkedGameFragment : DataBindingFragment<GameStatsBinding>(Layouts.fragmentNoApiLinkedGame),
    DeleteConnectedGameSheetFragment.Listener, LinkGameAccountBottomSheetFragment.Listener {

    companion object {
        fun newInstance(
            game: PlatformResult.PlatformResultItem?,
            selectedTab: String?,
            isOwnProfile: Boolean,
            userInfo: GameStatisticsUserInfo?,
            userId: String?,
            gameId: String?,
            gameStatsNavRoute: String?
        ): NoApiLinkedGameFragment {
            val fragment = NoApiLinkedGameFragment()
            val args = Bundle()
            args.putParcelable("BUNDLE_GAME_NAME", game)
            args.putString("BUNDLE_SELECTED_TAB", selectedTab)
            args.putBoolean("BUNDLE_IS_OWN_PROFILE", isOwnProfile)
            args.putParcelable("BUNDLE_USER_INFO", userInfo)
            args.putString("BUNDLE_USER_ID", userId)
            args.putString("BUNDLE_GAME_ID", gameId)
            args.putString("BUNDLE_GAME_ID", gameId)
            args.putString("BUNDLE_GAME_STATS_NAV_ROUTE", gameStatsNavRoute)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: GameViewModel by viewModel()
    private val accountViewModel: ConnectionViewModel by viewModel()
    private val gamesAdapter: GamesAdapter by lazy { GamesAdapter() }
    val editProfileView: GameListHolder by lazy { GameListHolder() }
    private var ownProfile: Boolean = false
    private lateinit var hashMapOfGamesIdsAndImages: HashMap<String, String>
    private var gameStatsNavRoute: String? = null

    // Milliseconds left until midnight in GMT+3
    private fun getMillisUntilEndOfDay(): Long {

        val now = Calendar.getInstance(TimeZone.getTimeZone("GMT+3")).time

        // HOUR_OF_DAY 24 rolls the lenient Calendar over to 00:00 of the next day, so the result
        // stays positive. For example, at 22:30 GMT+3 this returns 1.5 h = 5,400,000 ms.
        val midnight = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"))
            .apply {
                set(Calendar.HOUR_OF_DAY, 24)

                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

        return midnight.timeInMillis - now.time
    }

    /**
     * Reads the lateinit map filled by the platformsData observer. If this runs before that
     * observer, it throws. Ids missing from the map add null entries, and a null list gives an
     * empty result.
     */
    private fun getImagesForGameIds(gamesIds: List<String>?): List<String?> {
        val imageUrls = mutableListOf<String?>()
        gamesIds?.forEach { id ->
            imageUrls.add(hashMapOfGamesIdsAndImages[id])
        }
        return imageUrls
    }

    private fun hideAllStatCards() {
        viewBinding.gameStats.apply {
            statsKills.visibility = View.GONE
            statsWinRate.visibility = View.GONE

            statsOverviewTitle.visibility = View.GONE
            statsHeader.visibility = View.GONE
            statsSubheader.visibility = View.GONE

            statsTitle.visibility = View.GONE
            statsOverview.visibility = View.GONE

            statsMatches.visibility = View.GONE
            statsWins.visibility = View.GONE
            statsLosses.visibility = View.GONE
            statsScore.visibility = View.GONE
            statsLevel.visibility = View.GONE

            statsChart.visibility = View.GONE
            statsChartTitle.visibility = View.GONE

            statsAchievements.visibility = View.GONE
            statsAchievementsTitle.visibility = View.GONE
        }
    }

    private fun initGameStatCard() {

        viewBinding.gameStats.apply {
            viewModel.gameInfo?.let { gameInfoResponse ->

                hideAllStatCards()

                imageView3.context.glide()
                    .getImage(viewModel.selectedGame?.imageLargeUrl)
                    .into(imageView3)

                // A null age turns into the text "null", so that text is checked along with "" and
                // "0". isInvisible keeps the row's space in the layout.
                vAgeRestriction.isInvisible = (gameInfoResponse.age.toString().isEmpty() || gameInfoResponse.age.toString() == "0" || gameInfoResponse.age.toString() == "null")
                tvAgeRestrictionAmount.text = "${bindingContext().getString(Strings.ageLabel)} ${gameInfoResponse.age}"

                // Visibility uses isNullOrEmpty but the text uses isNullOrBlank. A blank language
                // keeps the row shown with only the label.
                llLanguage.isInvisible = gameInfoResponse.language.isNullOrEmpty()
                tvLanguageAmount.text =
                    "${bindingContext().getString(Strings.languageLabel)} ${
                        if (gameInfoResponse.language.isNullOrBlank()) {
                            ""
                        } else {
                            if (gameInfoResponse.language?.length!! > 2) {
                                gameInfoResponse.language?.subSequence(0, 2).toString().uppercase()
                            } else {
                                gameInfoResponse.language.toString().uppercase()
                            }
                        }
                    }"

                userImage.context.glide()
                    .getImage(gameInfoResponse.profileImageUrl)
                    .f0(Drawables.defaultAvatar)
                    .k(g7.a_2.b)
                    .circleCrop()
                    .into(userImage)

                tvIngameName.text = gameInfoResponse.ingameUsername
                tvIngameId.text = "@${gameInfoResponse.username}"

                vRegionSeparator1.isVisible = false
                // Mode names follow the order of selectedGame.gameMode, not the order of the
                // response. Ids with no matching mode are dropped, and a repeated id adds its name
                // twice.
                val gameModes = mutableListOf<String?>()
                viewModel.selectedGame?.gameMode?.forEach { mode ->
                    gameInfoResponse.gameModes.forEach { modeId ->
                        if (mode.id == modeId) {
                            gameModes.add(mode.name)
                        }
                    }
                }
                tvChosenGameModesAmount.text = gameModes.joinToString()

                tvGameMode.isGone = gameInfoResponse.gameModes.isEmpty()

                tvChosenServerAmount.text =
                    viewModel.selectedGame?.servers?.find { it.id == gameInfoResponse.server }?.name

                // Visibility depends on the servers list, while the text depends on the single
                // server id.
                llRegion.isGone = gameInfoResponse.servers.isEmpty()

                tvRanksAmount.text =
                    viewModel.selectedGame?.gameRanks
                        ?.find { it.id == gameInfoResponse.rankId }?.name

                clGameRanks.isVisible = true

                // This line decides the final state and overrides the line above. The ranks row is
                // hidden when rankId is null or empty.
                clGameRanks.isGone = gameInfoResponse.rankId.isNullOrEmpty()
            }
        }
    }

    /**
     * Users who are not logged in are sent to login instead of linking.
     */
    private fun onActionButtonClick(view: View) {
        if (Session.isLoggedIn()) {
            onLinkGameClick()
        } else {
            getNavigator().navigateToLogin()
        }
    }

    private fun setupGamesIPlayed(list: List<String?>?) {
        val binding = viewBinding.gameStats
        val recycler = binding.gamesIPlayedRecyclerView
        recycler.adapter = gamesAdapter
        gamesAdapter.setItems(list?.toMutableList() ?: ArrayList())
        // Stops the parent from intercepting touches so it can't take this list's gestures.
        // Returning false lets the recycler still handle the touch.
        recycler.setOnTouchListener { v, _ ->
            v?.parent?.requestDisallowInterceptTouchEvent(true)
            false
        }

        recycler.visible()

        if (list.isNullOrEmpty()) {
            binding.tvNoGamesIPlayed.isVisible = false
        }
    }

    private fun bindPlayTime(response: GetPlayTimeResponse?) {
        val parsedFrom = TimeParser.parseTimestamp(response?.fromPlayTime.toString()).toHourMinutePair()
        val parsedTo = TimeParser.parseTimestamp(response?.toPlayTime.toString()).toHourMinutePair()

        val binding = viewBinding

        val fromHour = parsedFrom.first.toInt()
        val fromMinute = parsedFrom.second.toInt()
        val toHour = parsedTo.first.toInt()
        val toMinute = parsedTo.second.toInt()

        // Order matters. The all-zero case must come before Night, because 00:00–00:00 would also
        // match Night. Any range the branches don't cover falls back to Anytime. For example,
        // 05:00–07:00 and 22:00–02:00 both end up as Anytime.
        when {
            fromHour == 0 && toHour == 0 && fromMinute == 0 && toMinute == 0 -> setPlayTime(
                PlayTimeSlot.Anytime
            )

            // Only the hours are compared, so 00:00–00:30 counts as Night. The end hour may reach
            // 6, so 03:00–06:45 also counts as Night.
            fromHour in 0..5 && toHour in 0..6 && fromHour <= toHour -> {
                setPlayTime(PlayTimeSlot.Night)
            }

            fromHour in 6..18 && toHour in 6..19 && fromHour <= toHour -> {
                setPlayTime(PlayTimeSlot.Day)
            }

            // The end hour may be 0 to allow a slot that ends at midnight, so 20:00–00:00 counts
            // as Evening. The fromHour <= toHour check is dropped here because 0 is below every
            // start hour.
            fromHour in 19..23 && toHour in listOf(19, 20, 21, 22, 23, 0) -> {
                setPlayTime(PlayTimeSlot.Evening)
            }

            else -> {
                setPlayTime(PlayTimeSlot.Anytime)
            }
        }
    }

    private fun submitLinkedGame() {
        viewModel.connectWithUser(
            Session.provideIamAccountId(),
            viewModel.selectedGame?.id,
            viewModel.userId
        )
    }

    override fun onLinkGameAccountClick() {
        AnalyticsEvents.Event.ConnectGameClick()
            .params(
                GamePlatform.values().find {
                    // The platform comes from the part of the game id before the first "-",
                    // matched by normalized containment. For example, "pc-123" gives "pc". A null
                    // id gives "", which every key contains, so the first GamePlatform is
                    // returned.
                    it.key.normalize().contains(
                        viewModel.selectedGame?.id?.split("-")?.get(0)?.normalize() ?: ""
                    )
                }?.key,
                viewModel.selectedGame?.name
            )
            .log()

        getNavigator().navigateToConnectGame(viewModel.selectedGame, null, false)
    }

    private fun onLinkGameClick() {
        // The PLAYMATE route always submits. The PROFILE route submits only when the game is
        // already linked, otherwise it opens the link sheet. Any other route, or null, does
        // nothing.
        if (gameStatsNavRoute == GameStatsNavRoute.PLAYMATE.route) {
            submitLinkedGame()
        } else if (gameStatsNavRoute == GameStatsNavRoute.PROFILE.route) {
            if (viewModel.isGameLinked) {
                submitLinkedGame()
            } else {
                LinkGameAccountBottomSheetFragment.newInstance()
                    .W3(Y0(), "LinkGameAccountBottomSheetFragment")
            }

        }
    }

    private fun setPlayTime(slot: PlayTimeSlot) {
        val binding = viewBinding.gameStats
        binding.tvAvaPlayTime.text = binding.bindingContext().getString(slot.titleRes)
        binding.lavToiletPlayTime.apply {
            setAnimation(slot.animationRes)
            visible()
            v()
        }

    }

    private fun showReportUserDialog() {
        UserReportedAlertDialog.newInstance().W3(
            requireActivity().supportFragmentManager, "UserReportedAlertDialog"
        )
    }

    private fun buildImageMapFromResults(data: Map<String, PlatformResult>): HashMap<String, String> {
        val hashMapOfGamesIdsAndImages = HashMap<String, String>()
        data.values.forEach { result ->
            result.platformResultList.forEach { gameItem ->
                hashMapOfGamesIdsAndImages[gameItem.id] = gameItem.imageMiniBgUrl
            }
        }
        return hashMapOfGamesIdsAndImages
    }

    override fun loadData() {
        super.loadData()
        // The game is fetched by id only when no game was passed in the arguments.
        if (viewModel.selectedGame == null) {
            viewModel.fetchGame(viewModel.gameId)
        }
        viewModel.fetchPlatforms()
        val userId = viewModel.userId
        if (userId != null) {
            viewModel.fetchConnectedGames(userId)
        }
    }

    override fun getMenuRes(): Int {
        return Menus.linkedGame
    }

    override fun initView() {
        super.initView()

        setTitle(viewModel.selectedGame?.name)

        viewBinding.actionButton.setOnClickListener(this::onActionButtonClick)

        viewBinding.actionContainer.visibleIf(!viewModel.isOwnProfile)

    }

    override fun initObservers() {
        super.initObservers()
        viewModel.platformsData.observeData(viewLifecycleOwner, null, this) {
            hashMapOfGamesIdsAndImages = buildImageMapFromResults(it)
        }
        viewModel.connectedGamesData.observeData(viewLifecycleOwner, null, this) { }
        viewModel.linkStatusData.observeData(viewLifecycleOwner, viewBinding.progressBar, this) {
            ownProfile = it
        }
        viewModel.gameInfoData.observeData(viewLifecycleOwner, viewBinding.progressBar, this) {
            initGameStatCard()
        }
        viewModel.gameData.observeData(viewLifecycleOwner, null, this) {
            setTitle(it?.name)
        }
        viewModel.playTimeData.observeData(viewLifecycleOwner, viewBinding.progressBar, this) {
            bindPlayTime(it)
        }
        accountViewModel.reportStatusData.observeData(viewLifecycleOwner, null, this) {
            showReportUserDialog()
        }
        viewModel.connectResultData.observeData(viewLifecycleOwner, null, this) { }
        viewModel.userProfileData.observeData(viewLifecycleOwner, null, this) {
            setupGamesIPlayed(getImagesForGameIds(it?.gamesIds))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are copied into the view model before the view is created, so loadData,
        // initView and the observers read these values. The keys must match the ones written in
        // newInstance.
        val args = arguments
        if (args != null) {
            viewModel.selectedGame =
                args.getParcelable<PlatformResult.PlatformResultItem>("BUNDLE_GAME_NAME")
            viewModel.selectedTab =
                args.getString("BUNDLE_SELECTED_TAB")
            viewModel.isOwnProfile =
                args.getBoolean("BUNDLE_IS_OWN_PROFILE")
            viewModel.userInfo =
                args.getParcelable<GameStatisticsUserInfo>("BUNDLE_USER_INFO")
            viewModel.userId =
                args.getString("BUNDLE_USER_ID")
            viewModel.gameId =
                args.getString("BUNDLE_GAME_ID")
            gameStatsNavRoute =
                args.getString("BUNDLE_GAME_STATS_NAV_ROUTE")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.run {
            // Edit and delete are shown only on the user's own profile while logged in. Report is
            // shown only on other users' profiles.
            if (!Session.isLoggedIn() || !viewModel.isOwnProfile) {
                findItem(MenuIds.editGame).isVisible = false
                findItem(MenuIds.deleteGame).isVisible = false
            }
            if (viewModel.isOwnProfile) {
                findItem(MenuIds.reportUser).isVisible = false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MenuIds.editGame -> {
                AnalyticsEvents.Event.EditConnectedGameClick()
                    .params(
                        viewModel.selectedGame?.name,
                        GamePlatform.values().find {
                            it.key.normalize().contains(
                                viewModel.selectedGame?.id?.split("-")?.get(0)?.normalize() ?: ""
                            )
                        }?.key
                    )
                    .log()
                getNavigator().navigateToEditConnectedGame(
                    viewModel.selectedGame,
                    viewModel.gameInfo
                )
            }
            MenuIds.deleteGame -> {
                DeleteConnectedGameSheetFragment
                    .newInstance(viewModel.selectedGame)
                    .W3(Y0(), "DeleteConnectedGameSheetFragment")
                AnalyticsEvents.Event.DeleteConnectedGameClick()
                    .params(
                        AnalyticsScreen.account_link_connected.name,
                        null,
                        viewModel.selectedGame?.name,
                        GamePlatform.values().find {
                            it.key.normalize().contains(
                                viewModel.selectedGame?.id?.split("-")?.get(0)?.normalize() ?: ""
                            )
                        }?.key
                    )
                    .log()
            }
            MenuIds.reportUser -> {
                GameStatsReportUserDialogFragment
                    .newInstance(viewModel.userId)
                    .W3(Y0(), "GameStatsReportUserDialogFragment")
            }
        }

        // Always defers to super, even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onDeleteConnectedGame() {
        // Falls back to gameId when the fragment was opened with an id but no game object.
        viewModel.deleteConnectedGame(Session.provideIamAccountId(), viewModel.selectedGame?.id ?: viewModel.gameId)
    }

    override fun y2() {
        super.y2()
        viewModel.fetchProfile(Session.provideIamAccountId())
        // Uses the same selectedGame id with the gameId fallback as deletion, so it works when
        // only an id was passed.
        viewModel.fetchGameInfo(viewModel.userId, viewModel.selectedGame?.id ?: viewModel.gameId)
        viewModel.fetchPlayTime(viewModel.userId)
    }

}
