package com.ralralor.mec.account.presentation.gamestatistics

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.viewModels
import com.ralralor.core.domain.model.account.GameStatisticsUserInfo
import com.ralralor.core.domain.model.account.GameStatsNavRoute
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.normalize
import com.ralralor.mec.account.presentation.account.linkgame.GameStatsReportUserDialogFragment
import ho.MenuIds
import io.GameStatsFragmentBinding
import uo.ConnectionViewModel
import gp.GameStatsViewModel
import yl.AnalyticsScreen
import yl.GamePlatform
import `in`.dialogs.showLinkGameAccountDialog

/**
 * Stats screen for one game; it also handles callbacks from the unlink, link-account and Epic ID
 * dialogs it shows.
 */
class GameStatsFragment: DataBindingFragment<GameStatsFragmentBinding>(),
        UnlinkAccountBottomSheetFragment.UnlinkAccountListener,
        LinkGameAccountBottomSheetFragment.LinkGameAccountListener, FortniteEnterEpicIdDialogFragment.Listener {

    private val selectedPlatform: GameStatsViewModel by viewModels()
    private var countdownTimer: CountDownTimer? = null
    private val connectionViewModel: ConnectionViewModel by viewModels()
    private var refreshTimeIndex = 0
    private var navRoute: String? = null
    private var isGameConnectionRoute = false

    /**
     * Decides what the refresh menu item does: refresh now when true, otherwise show the
     * refresh-time sheet.
     */
    private var refreshPending: Boolean = false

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
         * Every value goes into the arguments bundle so it survives recreation; null game, tab,
         * user info and ids are stored as given.
         */
        fun newInstance(game: PlatformResult.PlatformResultItem?, selectedTab: String?, isOwnProfile: Boolean, gameName: String, userInfo: GameStatisticsUserInfo?, userId: String?, gameId: String?, gameStatsNavRoute: String?): GameStatsFragment {
            val fragment = GameStatsFragment()
            val bundle = Bundle().apply {
                this.putParcelable(BUNDLE_GAME, game)
                this.putString(SELECTED_TAB, selectedTab)
                this.putString(BUNDLE_GAME_NAME, gameName)
                this.putBoolean(BUNDLE_IS_OWN_PROFILE, isOwnProfile)
                this.putParcelable(BUNDLE_USER_INFO, userInfo)
                this.putString(BUNDLE_USER_ID, userId)
                this.putString(BUNDLE_GAME_ID, gameId)
                this.putString(BUNDLE_GAME_STATS_NAV_ROUTE, gameStatsNavRoute)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Bound to the view lifecycle so observers detach when the view is destroyed, even if the
     * fragment lives on.
     */
    override fun observeViewModels() {
        super.observeViewModels()
        selectedPlatform.platformResults().observe(viewLifecycleOwner, PlatformResultsObserver(this))
        selectedPlatform.linkingState().observe(viewLifecycleOwner, SubmitResultObserver(binding.progressBar, this))
        selectedPlatform.gameInfo().observe(viewLifecycleOwner,GameInfoObserver(binding.progressBar, this))
        connectionViewModel.connectionState().observe(viewLifecycleOwner,RefreshObserver(this))
        selectedPlatform.platformItem().observe(viewLifecycleOwner, PlatformItemObserver(this))
        selectedPlatform.connectGame().observe(viewLifecycleOwner, ConnectGameObserver(this))
        selectedPlatform.refreshTimeRemaining().observe(viewLifecycleOwner, StatsEventObserver(this))
        selectedPlatform.connectGames().observe(viewLifecycleOwner, ConnectGamesObserver(this))
        selectedPlatform.userProfile().observe(viewLifecycleOwner, UserProfileObserver(this))
    }


    override fun onConfirm() {
        // The platform is the first GamePlatform whose normalized apiName contains the normalized
        // game id up to its first "-" (e.g. "xbox-123" matches on "xbox"). A null id yields "",
        // which every name contains, so the first platform is reported.
        AnalyticsEvents.Event.GameStatsConfirm().withPlatform(GamePlatform.values().find { it.apiName().normalize().contains(selectedPlatform.selectedGame?.id?.split("-")?.get(0)?.normalize()?:"") }?.apiName(), selectedPlatform.playerId).send()
        baseActivity.showLinkGameAccountDialog(selectedPlatform.selectedGame, null, dialogCancelable = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the view model keeps its current values and navRoute stays null.
        arguments?.let {
            selectedPlatform.selectedGame = it.getParcelable(BUNDLE_GAME)
            selectedPlatform.isOwnProfile = it.getBoolean(BUNDLE_IS_OWN_PROFILE)
            selectedPlatform.gameName = it.getString(BUNDLE_GAME_NAME)
            selectedPlatform.selectedTab = it.getString(SELECTED_TAB)
            selectedPlatform.userInfo = it.getParcelable(BUNDLE_USER_INFO)
            selectedPlatform.userId = it.getString(BUNDLE_USER_ID)
            selectedPlatform.gameId = it.getString(BUNDLE_GAME_ID)
            navRoute = it.getString(BUNDLE_GAME_STATS_NAV_ROUTE)
            // A null navRoute compares unequal, so this is false.
            isGameConnectionRoute = navRoute.equals(GameStatsNavRoute.GAME_CONNECTION.route)
        }
        // Set up once per fragment instance, not per view.
        setupRefreshTimer()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Submit and unlink need both a login and the user's own profile. Report is hidden only on
        // the own profile, so it stays visible to logged-out users.
        if (!Session.isLoggedIn() || !selectedPlatform.isOwnProfile) {
            menu.findItem(MenuIds.submitItem).isVisible = false
            menu.findItem(MenuIds.unlinkItem).isVisible = false
        }
        if(selectedPlatform.isOwnProfile) {
            menu.findItem(MenuIds.reportItem).isVisible = false
        }
    }

    /**
     * Stops the countdown from ticking after the fragment is gone. Clearing it makes the next
     * refresh create a new timer.
     */
    override fun onDestroy() {
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDestroy()
    }

    override fun onUnlinkConfirmed() {
        // Without a selected game this falls back to the view model's default game id.
        AnalyticsEvents.Event.AccountLinked().withPlatform(AnalyticsScreen.account_link_connected.name, null,
                platformId = selectedPlatform.playerId,
                platform = GamePlatform.values().find { it.apiName().normalize().contains(selectedPlatform.selectedGame?.id?.split("-")?.get(0)?.normalize()?:"") }?.apiName()).send()
        selectedPlatform.linkAccount(Session.provideIamAccountId(), selectedPlatform.selectedGame?.id ?: selectedPlatform.defaultGameId())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MenuIds.submitItem    -> {
                AnalyticsEvents.Event.SubmitGameStats()
                        .withParams(selectedPlatform.playerId, GamePlatform.values().find { it.apiName().normalize().contains(selectedPlatform.selectedGame?.id?.split("-")?.get(0)?.normalize()?:"") }?.apiName()).send()
                baseActivity.submitGame(selectedPlatform.selectedGame, selectedPlatform.platformIds())
            }
            MenuIds.statsItem     -> {
                AnalyticsEvents.Event.RefreshGameStats()
                        .withParams(AnalyticsScreen.game_statistics.name, selectedPlatform.playerId, selectedPlatform.userId?.toIntOrNull(), selectedPlatform.userId?.toIntOrNull(),selectedPlatform.playerId,GamePlatform.values().find { it.apiName().normalize().contains(selectedPlatform.selectedGame?.id?.split("-")?.get(0)?.normalize() ?:"") }?.apiName()).send()
                // A pending refresh is consumed on use, so another tap before it is set again
                // opens the refresh-time sheet instead of refreshing.
                if (refreshPending) {
                    refreshPending = false
                    selectedPlatform.refreshStats(selectedPlatform.userId, selectedPlatform.selectedGame?.id)
                    // Restart the refresh countdown, creating it on first use
                    if (countdownTimer == null) {
                        startRefreshTimer()
                    } else {
                        countdownTimer?.cancel()
                        // Cancel then start runs the countdown again from its full duration.
                        countdownTimer?.start()
                    }
                } else {
                    RefreshTimeBottomSheetFragment.FACTORY.newInstance(refreshTimeIndex)
                            .show(childFragmentManager, "RefreshTimeBottomSheetFragment")
                }
            }
            MenuIds.unlinkItem    -> {
                UnlinkAccountBottomSheetFragment.FACTORY.newInstance()
                        .show(childFragmentManager, "UnlinkAccountBottomSheetFragment")
            }
            MenuIds.reportItem    -> {
                GameStatsReportUserDialogFragment.factory.newInstance(selectedPlatform.userId)
                    .show(childFragmentManager, "GameStatsReportUserDialogFragment")
            }
        }


        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from the dialogs this screen opens.
        // Without a selected game it falls back to the default game id, whereas the menu refresh
        // passes a null id.
        selectedPlatform.refreshStats(selectedPlatform.userId, selectedPlatform.selectedGame?.id ?: selectedPlatform.defaultGameId())
        selectedPlatform.iamAccountId = Session.provideIamAccountId()

    }
}
