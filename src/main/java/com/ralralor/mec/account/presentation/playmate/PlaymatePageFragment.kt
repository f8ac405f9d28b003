/*
 * Shows the games of one platform on the playmate page and routes taps on them to stats, account
 * linking, connecting, boosts or the playmate flow. Each resume clears the view model's selection
 * and state and reloads platforms. The observers registered in observeData store platform results
 * and connected games; ConnectGamesObserver then calls showPlatformResults, which builds and sorts
 * the list, installs a new adapter, binds its actions and may navigate once to a preselected game.
 * Playing is gated by an age check and, when a boost is available, by the boost sheet, whose
 * confirmation resumes the pending game.
 */
package com.ralralor.mec.account.presentation.playmate

import account.R
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralralor.core.domain.model.account.GameStatsNavRoute
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.account.Platforms
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.gone
import com.ralralor.core.presentation.extensions.normalized
import com.ralralor.core.presentation.extensions.onQueryTextChanged as onQueryChange
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.core.presentation.navigation.feature.Playmate
import databinding.PlaymatePageBinding
import games.toPlatformResultItem
import com.ralralor.mec.subscription.presentation.PackageAdSheet
import listeners.PlaymateListener
import navigation.NavigationTarget
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.ConnectGameModesViewModel
import playmate.PlaymateGamesAdapter
import flags.NotificationViewModel
import com.ralralor.mec.R as ThemeR
import analytics.AnalyticsScreen
import analytics.GamePlatform
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PlaymatePageFragment : DataBindingFragment<PlaymatePageBinding>(R.layout.fragment_playmate_page),
    PlaymateEnterAgeBottomSheetFragment.AgeListener , PlaymateEnterAgeBottomSheetFragment.GameSelectListener,
    PlaymateListener, PackageAdSheet.PurchaseListener {

    companion object {
        /**
         * In this class only the "SelectedPlatform" entry is read back, in onCreate.
         */
        fun newInstance(selectedPlatform: Platforms?, incomingRequest: Int, gameId: String?): PlaymatePageFragment {
            return PlaymatePageFragment().apply {
                val args = Bundle()
                args.putParcelable("SelectedPlatform", selectedPlatform)
                args.putInt("BUNDLE_INCOMING_REQUEST_COUNT", incomingRequest)
                args.putString("game-id", gameId)
                arguments = args
            }
        }
    }

    /**
     * The observers in this package read and update it through fragment.viewModel.
     */
    val viewModel by viewModel<ConnectGameModesViewModel>()
    @get:JvmName("playmateServiceDelegate")
    private val playmateService by inject<NotificationViewModel>()

    /**
     * Compared by platformName against GamePlatform labels. It selects the sorting rules, the
     * analytics platform label and the connected-games behaviour.
     */
    internal var selectedPlatform: Platforms? = null
    private var selectedDate: String? = null
    private lateinit var datePickerDialog: DatePickerDialog
    private var onDateSelected: ((String) -> Unit)? = null
    /**
     * A new instance replaces it on every showPlatformResults call. It is null until the first
     * render, so the search filter and the observers use safe calls on it.
     */
    internal var gamesAdapter: PlaymateGamesAdapter? = null
    /**
     * Set on the first focus change and never cleared in this class, so the search-focus event
     * goes out at most once per fragment instance.
     */
    private var searchFocusLogged = false

    // Gives the observers and listeners of this page access to the navigator
    internal val pageNavigator get() = navigator

    /**
     * Builds, without showing, a date picker that starts at today. A pick is formatted as
     * dd/MM/yyyy in the US locale, stored in selectedDate and passed to onDateSelected. The same
     * Calendar is shifted back 16 years to derive the maximum date, and the pick listener later
     * overwrites its year, month and day.
     */
    @SuppressLint("SimpleDateFormat")
    private fun showBirthDatePicker() {
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        datePickerDialog = DatePickerDialog(requireContext(),
            ThemeR.style.DatePickerDialogTheme,
            { _, year, monthOfYear, dayOfMonth ->
                cal.set(year, monthOfYear, dayOfMonth)
                val selectedDate = sdf.format(cal.time)
                this.selectedDate = selectedDate
                onDateSelected?.invoke(selectedDate)
            }, year, month, day
        )
        datePickerDialog.setTitle(R.string.select_your_date)

        // The latest selectable birth date is 16 years before today
        cal.add(Calendar.YEAR, -16)
        val maxDate = cal.time

        // The maximum is applied only when it lies after the picker's minimum date.
        if (maxDate.time > datePickerDialog.datePicker.minDate)
            datePickerDialog.datePicker.maxDate = maxDate.time
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedPlatform = it.getParcelable<Platforms>("SelectedPlatform")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first: selection and state are cleared before
        // platforms are requested again for the current account.
        viewModel.clearSelection()
        viewModel.resetState()
        viewModel.loadPlatforms(Session.provideIamAccountId())
    }

    override fun onConfirm() {
        navigator.openSubscription()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the search listeners are set again and a new date picker
        // replaces the previous one. onDateSelected is then set to a callback that does nothing.
        setupSearch()
        showBirthDatePicker()
        onDateSelected = {}
    }

    override fun observeData() {
        super.observeData()
        // All four observers are tied to the view lifecycle and get this fragment as their
        // LoadingController with showLoading false, suppressError false and showError true. They
        // therefore never show or hide loading, but they do report failures. Only the boost and
        // game-info observers toggle binding.progressBar.
        viewModel.platformResults().observe(
            viewLifecycleOwner, PlatformResultsObserver(null, null, false, this, false, true, this)
        )

        viewModel.connectedGamesResult().observe(
            viewLifecycleOwner, ConnectGamesObserver(null, null, false, this, false, true, this)
        )

        viewModel.boostStatus().observe(viewLifecycleOwner,
            BoostStatusObserver(binding.progressBar, null, false, this, false, true, this)
        )

        viewModel.gameInfo().observe(
            viewLifecycleOwner, GameInfoObserver(binding.progressBar, null, false, this, false, true, this)
        )
    }

    /**
     * Unlike onResume, this reloads without clearing the selection or state.
     */
    override fun refresh() {
        viewModel.loadPlatforms(Session.provideIamAccountId())
    }


    private fun navigateToPlatform(item: PlatformResult.PlatformResultItem) {
        // Linking needs a session. Otherwise login opens with a NavigationTarget for the playmate
        // route.
        if(Session.isLoggedIn()){
            navigator.openPlatformLink(item, selectedPlatform = selectedPlatform, hasApi = item.hasApi)
        } else {
            navigator.openLogin(NavigationTarget(Playmate.route))
        }
    }

    private fun openGameOrVerifyAge(item: PlatformResult.PlatformResultItem) {
        // A non-empty stored birth date or an age confirmation from the playmate service opens the
        // game directly. Otherwise the age bottom sheet is shown for the item; this fragment
        // implements its listener interfaces, including onGameSelected below.
        if (Session.provideUserBirthDate().isNullOrEmpty().not() || getPlaymateService().isAgeConfirmed()) {
            // The label is the GamePlatform whose label equals the selected platform's name. With
            // no platform or no name, toString yields "null", so the label is null unless an
            // entry's label is exactly that text.
            navigator.openPlaymate(hasApi = item.hasApi,
                platformResultItem = item,
                selectedPlatform = GamePlatform.values().firstOrNull { it.label == selectedPlatform?.platformName.toString() }?.label,
                isCountryAllowed = viewModel.isCountryAllowed())
        } else {
            PlaymateEnterAgeBottomSheetFragment.newInstance(item).show(
                childFragmentManager, "PlaymateEnterAgeBottomSheetFragment"
            )
        }
    }

    private fun showPlatformDialog(item: PlatformResult.PlatformResultItem) {
        val builder = AlertDialog.Builder(context)
        val dialogView = layoutInflater.inflate(R.layout.platform_dialog, null)
        val linkBtn = dialogView.findViewById<TextView>(R.id.link)
        val cancelBtn = dialogView.findViewById<TextView>(R.id.cancel)
        builder.setView(dialogView)
        val dialog = builder.create()

        linkBtn.setOnClickListener {
            linkPlatformAccount(item)
            dialog.dismiss()
        }

        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }

        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun connectPlatform(item:  PlatformResult.PlatformResultItem){
        // The first GamePlatform whose normalized label contains the normalized text before the
        // first "-" of the id is used. An id without "-" uses the whole id, and an empty prefix is
        // contained in every label, so the first entry matches.
        AnalyticsEvents.Event.ConnectAccountClick().withParams(item.name , GamePlatform.values().firstOrNull { it.label.normalized().contains(item.id.split("-")[0].normalized()) }?.label ).send()
        viewModel.setSelectedGame(item)
        // The flag is set before the request so that GameInfoObserver opens game info for this
        // item when the response arrives.
        viewModel.setGameInfoRequested(true)
        viewModel.connectAccount(Session.provideIamAccountId(), item.id)
    }

    private fun linkPlatformAccount(item: PlatformResult.PlatformResultItem) {
        AnalyticsEvents.Event.AccountLinkConnected().withParams(AnalyticsScreen.account_link_connected.name, null , item.name , GamePlatform.values().firstOrNull { it.label.normalized().contains(item.id.split("-")[0].normalized()) }?.label ).send()
        viewModel.setSelectedGame(item)
        viewModel.linkAccount(Session.provideIamAccountId(), item.id)
    }

    internal fun showPlatformResults(
        platformResultsMap: Map<String, PlatformResult>,
        connectedGames: List<ConnectGame>?
    ) {
        // On the connected-games platform the button text becomes the statistics label. A null
        // result ends the call before the list is touched.
        val platformResults =
            viewModel.buildPlatformResult(selectedPlatform, platformResultsMap, connectedGames)

        if ((selectedPlatform?.platformName == GamePlatform.connected_games.label) && platformResults != null) {
            platformResults.buttonText = getString(R.string.account_label_view_statistics)
        }
        if (platformResults == null) {
            return
        }
        // HasApiComparator puts API games first, but sortGames splits the list by hasApi again and
        // applies its own order.
        val sorted = sortGames(
            platformResults.platformResultList.sortedWith(HasApiComparator()),
            connectedGames
        )
        platformResults.platformResultList = sorted
        // Each call creates a new adapter, so bindGameActions must run again at the end. The
        // adapter's callback logs a settings click when a user id exists and opens settings.
        gamesAdapter = PlaymateGamesAdapter(connectedGames) {
            Session.provideUserId()?.let {
                AnalyticsEvents.Event.SettingsClick().withParams(it, AnalyticsScreen.settings.name).send()
            }
            navigator.openSettings()
        }
        binding.recyclerViewGames.adapter = gamesAdapter
        binding.recyclerViewGames.layoutManager =
            LinearLayoutManager(requireContext())

        gamesAdapter?.updateItems(
            platformResults.platformResultList,
            selectedPlatform?.platformName == GamePlatform.connected_games.label
        )

        // One-time jump to the view model's selected game. When pending navigation is not set and
        // the game is in the list, a connected game goes through the age check and any other game
        // goes to account linking. The flag is then set so later renders skip this step.
        val selected = platformResults.platformResultList.firstOrNull { it.id == viewModel.selectedGameId() }
        if (!viewModel.isPendingNavigation() && selected != null) {
            val connected = connectedGames?.firstOrNull { it.gameId == viewModel.selectedGameId() }
            if (connected != null) {
                openGameOrVerifyAge(selected)
            } else {
                navigateToPlatform(selected)
            }
            viewModel.setPendingNavigation(true)
        }

        bindGameActions()
    }

    private fun bindGameActions() {
        // Registers the tap callbacks on the current adapter and does nothing without one. A game
        // tap opens stats with isCountryAllowed fixed at true, while openGameOrVerifyAge passes
        // the view model's value.
        val adapter = gamesAdapter ?: return
        adapter.setOnGameClick { game ->
            navigator.openGameStats(
                platformResultItem = game.toPlatformResultItem(),
                selectedPlatform = GamePlatform.values().firstOrNull { it.label == selectedPlatform?.platformName.toString() }?.label,
                isCountryAllowed = true, isConnected = game.isConnected,
                creatorPostDetails = null, userId = Session.provideIamAccountId(),
                navigationFromRoute = GameStatsNavRoute.PLAYMATE.route)
            // This match uses lowercase rather than normalized text and does not skip an empty id
            // prefix.
            AnalyticsEvents.Event.GameClick().withParams(GamePlatform.values().firstOrNull { it.label.lowercase().contains(game.id.split("-")[0].lowercase()) }?.label, game.name).send()
        }

        adapter.setOnLinkClick { game ->
            navigateToPlatform(game.toPlatformResultItem())
            AnalyticsEvents.Event.AccountLinkClick().withParams(
                AnalyticsScreen.playmate_account_link.name,
                game.name,
                GamePlatform.values().firstOrNull { it.label == selectedPlatform?.platformName.toString() }?.label,
                GamePlatform.values().firstOrNull { it.label == selectedPlatform?.platformName.toString() }?.label
            ).send()
        }

        adapter.setOnPlayClick { game ->
            val boostLeft = (Session.userBoostInfo()?.boostsLeft ?: 0) > 0
            // The boost sheet shows only when boostsLeft is above zero and isThereBoostActive is
            // exactly false. For example, 2 left with no active boost stores the game and opens
            // the sheet. With 0 left, null boost info or a null active flag, the game opens
            // straight away. onPurchaseConfirmed resumes the stored game.
            if (boostLeft && Session.userBoostInfo()?.isThereBoostActive == false) {
                viewModel.setPendingGame(game)
                navigator.showBoostSheet(childFragmentManager)
            } else {
                openGameOrVerifyAge(game.toPlatformResultItem())
                AnalyticsEvents.Event.PlaymateClick()
                    .withParams(
                        AnalyticsScreen.playmate.name,
                        GamePlatform.values().firstOrNull { it.label == selectedPlatform?.platformName.toString() }?.label,
                        GamePlatform.values().firstOrNull { it.label == selectedPlatform?.platformName.toString() }?.label,
                        game.name
                    )
                    .send()
            }
        }

        adapter.setOnAddClick { game ->
            showPlatformDialog(game.toPlatformResultItem())
        }

        adapter.setOnConnectClick { game ->
            connectPlatform(game.toPlatformResultItem())
        }
    }

    /**
     * Only the connected-games platform can show the empty layout, and only for an empty list. A
     * null list does not count as empty, so the list and search stay visible.
     */
    internal fun updateEmptyState(platformName: String?) {
        if (platformName == GamePlatform.connected_games.label) {
            if (viewModel.connectedGames()?.isEmpty() == true) {
                binding.recyclerViewGames.gone()
                binding.layoutEmptyContainer.layoutEmpty.visible()
                binding.searchViewGames.gone()
            } else {
                binding.recyclerViewGames.visible()
                binding.layoutEmptyContainer.layoutEmpty.gone()
                binding.searchViewGames.visible()
            }
        } else {
            binding.recyclerViewGames.visible()
            binding.layoutEmptyContainer.layoutEmpty.gone()
            binding.searchViewGames.visible()
        }
    }

    override fun onGameSelected(item: PlatformResult.PlatformResultItem?) {
        // Hides the age sheet through the playmate service, then opens the playmate flow. A null
        // item opens with hasApi false.
        getPlaymateService().hideSheet()
        navigator.openPlaymate(
            hasApi = item?.hasApi ?: false,
            platformResultItem = item,
            selectedPlatform = GamePlatform.values().firstOrNull { it.label == selectedPlatform?.platformName.toString() }?.label,
            isCountryAllowed = viewModel.isCountryAllowed())
    }

    private fun setupSearch() {
        // Runs on both focus gain and loss; searchFocusLogged limits the event to the first
        // change.
        binding.searchViewGames.setOnQueryTextFocusChangeListener { _, _ ->
            if (!searchFocusLogged) {
                AnalyticsEvents.Event.SearchFocus().withParams(
                    AnalyticsScreen.playmate.name,
                    selectedPlatform?.platformName
                ).send()
            }
            searchFocusLogged = true
        }

        binding.searchViewGames.onQueryChange { query ->
            gamesAdapter?.filter?.filter(query)
            AnalyticsEvents.Event.SearchQuery().withParams(
                query.toString(),
                AnalyticsScreen.playmate.name,
                selectedPlatform?.platformName
            ).send()
        }
    }

    /**
     * Returns API games first, followed by the rest. The local games list shadows the parameter
     * and holds only items without an API. Each platform label picks a list of names to promote
     * among those items; other platforms get no promotion.
     */
    private fun sortGames(games: List<PlatformResult.PlatformResultItem>, connectedGames: List<ConnectGame>?): List<PlatformResult.PlatformResultItem> {
        var gamesWithApi = games.filter { it.hasApi }.toMutableList()
        var games = games.filter { !it.hasApi }.toMutableList()
        val platformName = selectedPlatform?.platformName
        val gamesToTop: List<String>? = when (platformName) {
            GamePlatform.pc_games.label -> listOf("GTA 5", "FIFA", "Minecraft", "Rocket League", "Fall Guys", "Among Us", "Apex Legends", "Dead by daylight", "Overwatch", "Battlefield 5",
                "Destiny 2", "Rainbow 6 Siege", "Tekken", "CS:GO", "Rocket Arena")
            GamePlatform.mobile_games.label -> listOf("Call of duty: Mobile", "Minecraft", "Roblox", "Among Us", "Brawl Stars", "Fire Fire", "Fall Guys", "Animal Crossing", "Tekken", "Hearthstone", "Arena of Valor", "Mobile Legends", "Kammelna", "Ludu", "Pokemon Unite", "Dead by daylight", "Clash of Clans")
            GamePlatform.ps_games.label -> listOf("GTA 5", "FIFA", "Call of Duty", "Minecraft", "Rocket League", "Rocket Arena", "Destiny 2", "Rainbow 6 Siege", "Battlefield 5", "Fall Guys", "Overwatch", "Dead by daylight", "Apex Legends", "Splitgate", "Realm Royale", "PES",
                "Rogue Company", "Tekken", "Super Smash Bros", "NARAKA: BLADEPOINT", "Street Fighter v", "NBA 2k")
            GamePlatform.xbox_games.label -> listOf("GTA 5", "FIFA", "Minecraft", "Rocket League", "Overwatch", "Destiny 2", "Fall Guys", "Dead by daylight", "Rainbow 6 Siege", "Battlefield 5", "Splitgate", "Realm Royale", "Halo MCC", "Rocket Arena", "Mortal Combat 11", "Apex Legends", "PES",
                "Rogue Company", "Tekken", "Forza Horizon 4", "NBA 2k")
            GamePlatform.nintendo_games.label -> listOf("FIFA", "Among Us", "Minecraft", "Fall Guys", "Overwatch", "Dead by daylight", "PES", "Realm Royale", "Animal Crossing", "Super Mario Party", "Rogue Company", "Arena of Valor", "Super Smash Bros", "Pokemon Unite", "NBA 2k")
            else -> null
        }

        // Each game is moved to the top, so walking the list backwards keeps its order
        gamesToTop?.reversed()?.forEach { gameName ->
            val gameInList = games.find { it.name.equals(gameName, ignoreCase = true) }
            // Names match the first item with that name, ignoring case, and names not in the list
            // are skipped. With the priority names A then B, B moves to the front first and then
            // A, giving A, B.
            if (gameInList != null) {
                games.remove(gameInList)
                games.add(0, gameInList)
            }
        }

        // For the ps, xbox, nintendo and oculus platform labels, the first API game whose id
        // contains "pubg" is dropped.
        if (platformName == GamePlatform.ps_games.label
            || platformName == GamePlatform.xbox_games.label
            || platformName == GamePlatform.nintendo_games.label
            || platformName == GamePlatform.oculus_game.label){
            val pubgGame = gamesWithApi.find { it.id.contains("pubg") }
            if (pubgGame != null) {
                gamesWithApi.remove(pubgGame)
            }
        }
        // sortedWith is stable, so moving connected games ahead keeps the promoted order within
        // both the connected and the unconnected group.
        gamesWithApi.addAll(games.sortedWith(ConnectedGamesComparator(connectedGames)))
        return gamesWithApi
    }

    private fun getPlaymateService(): NotificationViewModel {
        return playmateService
    }

    /**
     * Boost sheet confirmation resumes the game stored by the play tap, through the same age check
     * and analytics as a direct play. With no pending game nothing happens.
     */
    override fun onPurchaseConfirmed() {
        val game = viewModel.pendingGame()
        if (game != null) {
            openGameOrVerifyAge(game.toPlatformResultItem())
            AnalyticsEvents.Event.PlaymateClick().withParams(AnalyticsScreen.playmate.name, GamePlatform.values().firstOrNull { it.label == selectedPlatform?.platformName.toString() }?.label, GamePlatform.values().firstOrNull { it.label == selectedPlatform?.platformName.toString() }?.label, game.name).send()
        }
    }

}
