/*
 * Shows one user's stats card for a single game, either on their own profile or on someone else's,
 * and lets a viewer connect with that user, report them, or edit or remove the game from their own
 * profile. onCreate copies the fragment arguments into GameViewModel, and the view setup, loading
 * and menu code later read them from there. loadData requests the stats and the connected games.
 * The observers build an id-to-image map, hand the game list to the view model, fill the card, and
 * react to link, report and connection results. ConnectionViewModel handles connecting with and
 * reporting the user.
 */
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
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.getImage
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.normalize
import com.ralralor.core.presentation.extensions.observeData
import com.ralralor.core.presentation.extensions.setVisible as visibleIf
import com.ralralor.mec.account.presentation.account.linkgame.GameStatsReportUserDialogFragment
import com.ralralor.mec.account.presentation.account.linkgame.UserReportedAlertDialog
import com.ralralor.mec.account.presentation.account.linkgame.editconnectedgame.deleteconnectedgame.DeleteConnectedGameSheetFragment
import com.ralralor.mec.account.presentation.gamestatistics.LinkGameAccountBottomSheetFragment
import com.ralralor.mec.R.drawable as Drawables
import com.ralralor.mec.R.layout as Layouts
import com.ralralor.mec.R.id as MenuIds
import com.ralralor.mec.R.menu as Menus
import com.ralralor.mec.R.string as Strings
import io.NoApiLinkedGameBinding as GameStatsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.ConnectionViewModel
import viewmodel.GameStatsViewModel as GameViewModel
import java.util.Calendar
import java.util.TimeZone

/**
 * Implements both sheet listeners: the delete sheet calls onDeleteConfirmed and the link-account
 * sheet calls onConfirm.
 */
class NoApiLinkedGameFragment : DataBindingFragment<GameStatsBinding>(Layouts.fragmentNoApiLinkedGame),
    DeleteConnectedGameSheetFragment.Listener, LinkGameAccountBottomSheetFragment.Listener {

    companion object {
        /**
         * Each value is stored under a string key that onCreate reads back, so the keys on both
         * sides must match. A null game is allowed because the later lookups fall back to gameId.
         */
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
    private var ownProfile: Boolean = false
    /**
     * Filled only when platformResults emits, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hashMapOfGamesIdsAndImages: HashMap<String, String>
    /**
     * onLinkGameClick compares this with the GameStatsNavRoute routes. A null or unknown route
     * matches neither, so the click does nothing.
     */
    private var gameStatsNavRoute: String? = null

    // Milliseconds left until midnight in GMT+3
    private fun getMillisUntilEndOfDay(): Long {

        val now = Calendar.getInstance(TimeZone.getTimeZone("GMT+3")).time

        // Setting HOUR_OF_DAY to 24 on a lenient Calendar rolls over to 00:00 the next day. At
        // 22:30 GMT+3 the result is 1.5 h, or 5,400,000 ms.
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
     * Returns one entry per id, in order, with null where the map has no image. A null list gives
     * an empty list.
     */
    private fun getImagesForGameIds(gamesIds: List<String>?): List<String?> {
        val imageUrls = mutableListOf<String?>()
        gamesIds?.forEach { id ->
            imageUrls.add(hashMapOfGamesIdsAndImages[id])
        }
        return imageUrls
    }

    private fun initGameStatCard() {

        binding.apply {
            // Does nothing until userGameInfo is set. It is run from the gameInfo observer.
            viewModel.userGameInfo?.let { gameInfoResponse ->

                imageView3.context.glide()
                    .getImage(viewModel.selectedGame?.imageLargeUrl)
                    .into(imageView3)

                // The age's string form is tested, so a null value, 0 and an empty value all hide
                // the badge. isInvisible keeps the badge's space in the layout.
                vAgeRestriction.isInvisible = (gameInfoResponse.age.toString().isEmpty() || gameInfoResponse.age.toString() == "0" || gameInfoResponse.age.toString() == "null")
                tvAgeRestrictionAmount.text = "${getString(Strings.ageLabel)} ${gameInfoResponse.age}"

                llLanguage.isInvisible = gameInfoResponse.language.isNullOrEmpty()
                // The language is cut to its first two letters and uppercased, so "english"
                // becomes "EN" and "de" becomes "DE". A blank value leaves only the label.
                tvLanguageAmount.text =
                    "${getString(Strings.languageLabel)} ${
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
                    .placeholder(Drawables.ic_dummy_player)
                    .circleCrop()
                    .into(userImage)

                tvIngameName.text = gameInfoResponse.ingameUsername
                tvIngameId.text = "@${gameInfoResponse.username}"

                vRegionSeparator1.isVisible = false
                // For each mode of the game, every matching id in the user's list adds that mode's
                // name. Names therefore follow the game's order, and an id listed twice adds its
                // name twice.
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

                // The text is null, and so empty, when no server of the game matches the user's
                // server id.
                tvChosenServerAmount.text =
                    viewModel.selectedGame?.servers?.find { it.id == gameInfoResponse.server }?.name

                // The region row hides only when the user's servers list is empty, whether or not
                // a server name was found above.
                llRegion.isGone = gameInfoResponse.servers.isEmpty()

                tvRanksAmount.text =
                    viewModel.selectedGame?.gameRanks
                        ?.find { it.id == gameInfoResponse.rankId }?.name

                clGameRanks.isVisible = true

                // This overrides the previous line, so ranks end up hidden when rankId is null or
                // empty.
                clGameRanks.isGone = gameInfoResponse.rankId.isNullOrEmpty()
            }
        }
    }

    /**
     * The View parameter exists only so the method can serve as a click-listener reference.
     */
    private fun onActionButtonClick(view: View) {
        if (Session.isLoggedIn()) {
            onLinkGameClick()
        } else {
            getNavigator().navigateToLogin()
        }
    }

    /**
     * The selected game's id is preferred, with the gameId argument as the fallback. The
     * connectionState observer then disables the button.
     */
    private fun submitLinkedGame() {
        accountViewModel.connectWithUser(
            viewModel.selectedGame?.id ?: viewModel.gameId,
            viewModel.userId
        )
    }

    /**
     * Called by the link-account sheet. It opens the platform link for the selected game and does
     * nothing when none is set.
     */
    override fun onConfirm() {
        viewModel.selectedGame?.let { getNavigator().openPlatformLink(it, null, it.hasApi) }
    }

    /**
     * PLAYMATE connects right away. PROFILE connects only when the view model reports the game as
     * linked; otherwise it opens the link sheet, which continues through onConfirm.
     */
    private fun onLinkGameClick() {
        if (gameStatsNavRoute == GameStatsNavRoute.PLAYMATE.route) {
            submitLinkedGame()
        } else if (gameStatsNavRoute == GameStatsNavRoute.PROFILE.route) {
            if (viewModel.isGameLinked()) {
                submitLinkedGame()
            } else {
                LinkGameAccountBottomSheetFragment()
                    .show(childFragmentManager, "LinkGameAccountBottomSheetFragment")
            }

        }
    }

    private fun showReportUserDialog() {
        // Uses the activity's fragment manager, not the child manager the menu dialogs use.
        UserReportedAlertDialog.newInstance().show(
            requireActivity().supportFragmentManager, "UserReportedAlertDialog"
        )
    }

    /**
     * Maps each game id to its mini background URL across all results. Items without a URL are
     * skipped, and a later item with the same id overwrites an earlier one.
     */
    private fun buildImageMapFromResults(data: Map<String, PlatformResult>): HashMap<String, String> {
        val hashMapOfGamesIdsAndImages = HashMap<String, String>()
        data.values.forEach { result ->
            result.platformResultList.forEach { gameItem ->
                gameItem.imageMiniBgUrl?.let { hashMapOfGamesIdsAndImages[gameItem.id] = it }
            }
        }
        return hashMapOfGamesIdsAndImages
    }

    override fun loadData() {
        super.loadData()
        // The game is fetched by id only when no game was passed in the arguments.
        // The game's catalogue entry is looked up when no game was passed in the arguments.
        viewModel.refreshStats(viewModel.userId, viewModel.selectedGame?.id ?: viewModel.gameId)
        // The result arrives through the connectGames observer.
        viewModel.loadConnectedGames()
    }

    override val menuRes = Menus.linked_game

    override fun initView() {
        super.initView()

        // Starts with the title of the game passed in. The platformItem observer may replace it
        // later.
        activity?.title = viewModel.selectedGame?.name

        binding.actionButton.setOnClickListener(this::onActionButtonClick)

        // The connect action is shown only when viewing another user's profile.
        binding.actionContainer.visibleIf(!viewModel.isOwnProfile)

    }

    override fun initObservers() {
        super.initObservers()
        viewModel.platformResults().observeData(viewLifecycleOwner, null) {
            // The map is built first, so it exists before the view model receives the games and
            // updates the stats.
            hashMapOfGamesIdsAndImages = buildImageMapFromResults(it)
            viewModel.setGames(it.values.flatMap { result -> result.platformResultList })
            viewModel.updateStats(viewModel.userId)
        }
        viewModel.connectGames().observeData(viewLifecycleOwner, null) { games ->
            viewModel.setConnectedGameIds(games.map { it.gameId }.toSet())
        }
        // The game taken off the profile: the card closes.
        viewModel.linkingState().observeData(viewLifecycleOwner, binding.progressBar) {
            // Receives the result of linkAccount sent from onDeleteConfirmed. The activity is then
            // finished.
            ownProfile = it
            activity?.finish()
        }
        viewModel.gameInfo().observeData(viewLifecycleOwner, binding.progressBar) {
            initGameStatCard()
        }
        viewModel.platformItem().observeData(viewLifecycleOwner, null) {
            // A game passed in the arguments takes priority over the fetched one, but the title
            // still shows the fetched name.
            if (viewModel.selectedGame == null) viewModel.selectedGame = it
            activity?.title = it?.name
            viewModel.selectPlatformItem(it)
        }
        accountViewModel.reportState().observeData(viewLifecycleOwner, null) {
            showReportUserDialog()
        }
        accountViewModel.connectionState().observeData(viewLifecycleOwner, null) {
            // Any emitted connection state disables the button, whatever its value.
            binding.actionButton.isEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        // Without arguments, the view model keeps its defaults.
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
            // A guest viewing another profile sees only report. A signed-in owner sees edit and
            // delete. A signed-out owner sees none of the three.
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
                // Either value may be null when passed on.
                getNavigator().navigateToEditConnectedGame(
                    viewModel.selectedGame,
                    viewModel.userGameInfo
                )
            }
            MenuIds.deleteGame -> {
                DeleteConnectedGameSheetFragment
                    .newInstance(viewModel.selectedGame ?: return true)
                    .show(childFragmentManager, "DeleteConnectedGameSheetFragment")
            }
            MenuIds.reportUser -> {
                GameStatsReportUserDialogFragment
                    .newInstance(viewModel.userId)
                    .show(childFragmentManager, "GameStatsReportUserDialogFragment")
            }
        }

        // Handled items also fall through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onDeleteConfirmed() {
        // Uses the session's account id and the selected game's id, falling back to gameId. The
        // linkingState observer then closes the screen.
        viewModel.linkAccount(Session.provideIamAccountId(), viewModel.selectedGame?.id ?: viewModel.gameId)
    }

}
