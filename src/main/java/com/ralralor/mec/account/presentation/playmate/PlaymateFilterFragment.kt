/*
 * Builds a screen where the user narrows a playmate search for the current game by language,
 * servers, modes, ranks, rank range, win-rate range, age range and a near-me switch. Filter state
 * lives in two places: the activity-scoped view model's saved filter data, which onResume turns
 * into labels and range-pin positions, and the local filterData, which collects control changes.
 * initialize shows the sections the current game supports, runs per-game range setup, wires every
 * control through setEvent, copies the saved lists into filterData and listens for picker results.
 * Picker results go into both copies at once, while control changes reach the saved copy only when
 * Apply stores filterData, asks the view model to filter, runs the optional callback and navigates
 * back.
 */
package com.ralralor.mec.account.presentation.playmate

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import analytics.AnalyticsParam
import analytics.AnalyticsScreen
import analytics.GamePlatform
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.appyvet.materialrangebar.RangeBar
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.playmate.PlaymateFilterData
import com.ralralor.core.domain.model.playmate.PlaymateFilterItem
import com.ralralor.core.domain.model.playmate.defaultLanguageSelection
import com.ralralor.core.model.Session
import com.ralralor.core.model.UserType
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.normalize
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.account.presentation.account.linkgame.ConnectGameModesMultipleChoiceFragment
import databinding.FragmentPlaymateFilterBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.ralralor.mec.R.array as ArrayResources
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringResources
import com.ralralor.mec.R.id as ViewIds
import viewmodel.ConnectGameModesViewModel

/**
 * Covers the single-argument Bundle.getParcelableArrayList calls in the result listener, which
 * newer Android APIs mark deprecated.
 */
@Suppress("DEPRECATION")
class PlaymateFilterFragment :
    DataBindingFragment<FragmentPlaymateFilterBinding>(LayoutIds.fragmentPlaymateFilter),
    PlaymateFilterBottomSheetFragment.LanguageListener {

    companion object {
        /**
         * Takes no arguments: the game, its lists and any earlier filter choices all come from the
         * shared view model.
         */
        fun newInstance() = PlaymateFilterFragment()
    }

    val layoutResId: Int = ViewIds.playmateFilter

    val dialogTitleResId: Int = StringResources.playmateFilterTitle

    /**
     * Koin resolves this from the host activity, so it outlives this fragment and keeps saved
     * filter data and the current game between openings of the screen.
     */
    val viewModel: ConnectGameModesViewModel by activityViewModel()

    /**
     * Every dialog, added picker fragment and back navigation on this screen goes through the
     * navigator returned here.
     */
    private fun authDialogs() = navigator

    /**
     * Optional callback set through setOnApplied; Apply runs it at most once per press, after the
     * filter request and before going back.
     */
    private var onApplied: (() -> Unit)? = null

    /**
     * Starts as fresh defaults for each fragment instance, then initialize copies the saved
     * server, mode and rank lists into it. Other values differ from the defaults only when written
     * by the controls, the result listener or applyLanguage.
     */
    private var filterData = PlaymateFilterData()

    // Last rank index: 7 for PUBG, 8 for every other game
    private val maxRankIndex by lazy {
        // Both sides pass through normalize, so the match follows its rules rather than exact
        // spelling; being lazy, the value is fixed at first use and later changes to the current
        // game do not change it.
        if (viewModel.currentGame()?.name?.normalize() == "PUBG".normalize()) 7 else 8
    }

    override fun initialize() {
        super.initialize()
        // Both overlay views start visible and focusable, then either get click handlers below or
        // are hidden again.
        binding.clickableView.isVisible = true
        binding.clickableView.isFocusable = true
        binding.invisibleBackButton.isVisible = true
        binding.invisibleBackButton.isFocusable = true
        // Without any subscription the overlay stays and intercepts clicks
        if (Session.provideSubscriptionsData()?.isEmpty() == true) {
            binding.clickableView.setOnClickListener {
                // Offered users get the offer dialog; every other user type gets the subscription
                // dialog, hosted in this fragment's child fragment manager.
                if (Session.userType is UserType.Offered) {
                    authDialogs().showOfferDialog()
                } else {
                    authDialogs().showSubscriptionDialog(childFragmentManager)
                }
            }
            binding.invisibleBackButton.setOnClickListener {
                authDialogs().goBack()
            }
        } else {
            // Also reached when the subscriptions data is null, because null == true is false, so
            // a missing list removes the overlay just like a non-empty one.
            binding.clickableView.isVisible = false
            binding.invisibleBackButton.isVisible = false
        }

        // Each section is shown only when the game has a non-empty list; a null game or null list
        // leaves that view's visibility as the layout set it.
        if (viewModel.currentGame()?.gameRanks?.isNotEmpty() == true) {
            binding.layoutGameRank.visibility = View.VISIBLE
        }
        if (viewModel.currentGame()?.servers?.isNotEmpty() == true) {
            binding.layoutServer.visibility = View.VISIBLE
            binding.layoutServerLabel.visibility = View.VISIBLE
        }
        if (viewModel.currentGame()?.gameMode?.isNotEmpty() == true) {
            binding.layoutGameMode.visibility = View.VISIBLE
        }

        // The four named games get a range control and always hide the rank picker row, even if
        // the check above showed it. For example, League of Legends with ranks is shown at the
        // rank check, then hidden here. Other games get no range setup and keep the rank row.
        when (viewModel.currentGame()?.name?.normalize()) {
            "League of Legends".normalize() -> {
                setupLeagueOfLegends()
                binding.layoutGameRank.visibility = View.GONE
            }
            "PUBG".normalize() -> {
                setupPubg()
                binding.layoutGameRank.visibility = View.GONE
            }
            "Fortnite".normalize() -> {
                setupFortnite()
                binding.layoutGameRank.visibility = View.GONE
            }
            "PUBG Mobile".normalize() -> {
                setupPubgMobile()
                binding.layoutGameRank.visibility = View.GONE
            }
        }

        // Listeners are attached first, and after that the saved lists are copied in.
        // toMutableList makes new lists, so later edits to filterData do not change the saved
        // lists in place.
        setEvent()
        // A null saved language falls back to the default selection inside applyLanguage.
        applyLanguage(viewModel.savedFilterData().selectedLanguage)
        filterData.listOfCheckedServers = viewModel.savedFilterData().listOfCheckedServers.toMutableList()
        filterData.listOfCheckedModes = viewModel.savedFilterData().listOfCheckedModes.toMutableList()
        filterData.listOfCheckedRanks = viewModel.savedFilterData().listOfCheckedRanks.toMutableList()

        // Each picker posts under this request key. A bundle may carry any subset of the three
        // lists, and each one is handled only if present. The first text and tag assignments are
        // overwritten by the count rule that follows, and the tag holds the items' toString output
        // joined with commas.
        setFragmentResultListener("results_key") { _, bundle ->
            bundle.getParcelableArrayList<PlatformResult.GameMode>("gameModeResultsKey")?.let { modes ->
                binding.textViewGameModes.text = "${modes.size} ${getString(StringResources.selectedModes)}"
                binding.textViewGameModes.tag = modes.joinToString(", ")
                // Written to the saved data as well as filterData, so a picker choice persists
                // even if Apply is never pressed.
                viewModel.savedFilterData().listOfCheckedModes = modes.map { it.id }.toMutableList()
                filterData.listOfCheckedModes = modes.map { it.id }.toMutableList()
                // Count rule: with 5 modes in the game, picking all 5 shows the all-modes text and
                // picking 2 shows "2 " plus the selected-modes text. An empty pick also shows
                // all-modes text, so an empty list is treated as no restriction.
                if (modes.isNotEmpty()) {
                    if (viewModel.currentGame()?.gameMode?.size == modes.size) {
                        binding.textViewGameModes.text = getString(StringResources.allModes)
                    } else {
                        binding.textViewGameModes.text = "${modes.size} ${getString(StringResources.selectedModes)}"
                    }
                } else {
                    binding.textViewGameModes.text = getString(StringResources.allModes)
                }
            }

            // Ranks follow the same flow and count rule as modes: saved copy, local copy, then
            // all-ranks or "N selected" text.
            bundle.getParcelableArrayList<PlatformResult.GameRanks>("gameRanksResultsKey")?.let { ranks ->
                binding.textViewGameRanks.text = "${ranks.size} ${getString(StringResources.selectedRanks)}"
                binding.textViewGameRanks.tag = ranks.joinToString(", ")
                viewModel.savedFilterData().listOfCheckedRanks = ranks.map { it.id }.toMutableList()
                filterData.listOfCheckedRanks = ranks.map { it.id }.toMutableList()
                if (ranks.isNotEmpty()) {
                    if (viewModel.currentGame()?.gameRanks?.size == ranks.size) {
                        binding.textViewGameRanks.text = getString(StringResources.allRanks)
                    } else {
                        binding.textViewGameRanks.text = "${ranks.size} ${getString(StringResources.selectedRanks)}"
                    }
                } else {
                    binding.textViewGameRanks.text = getString(StringResources.allRanks)
                }
            }

            // Servers follow the same flow and count rule, compared against the game's server list
            // size.
            bundle.getParcelableArrayList<PlatformResult.Server>("gameServersResultsKey")?.let { servers ->
                binding.textViewServers.text = "${servers.size} ${getString(StringResources.selectedServers)}"
                binding.textViewServers.tag = servers.joinToString(", ")
                viewModel.savedFilterData().listOfCheckedServers = servers.map { it.id }.toMutableList()
                filterData.listOfCheckedServers = servers.map { it.id }.toMutableList()
                if (servers.isNotEmpty()) {
                    if (viewModel.currentGame()?.servers?.size == servers.size) {
                        binding.textViewServers.text = getString(StringResources.allServers)
                    } else {
                        binding.textViewServers.text = "${servers.size} ${getString(StringResources.selectedServers)}"
                    }
                } else {
                    binding.textViewServers.text = getString(StringResources.allServers)
                }
            }
        }
    }

    /**
     * Runs on each return to the screen, including after a picker is closed. It clears the applied
     * flag, then rebuilds pins and labels from the saved data, not from filterData.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setFilterApplied(false)
        // Clamps a stored end rank to this game's last index, for example a saved 8 becomes 7 for
        // PUBG.
        if (viewModel.savedFilterData().gameRankEndLevel > maxRankIndex) {
            viewModel.savedFilterData().gameRankEndLevel = maxRankIndex
        }
        binding.rangeBarUserAge.setRangePinsByValue(
            viewModel.savedFilterData().gamerAgeStartLevel.toFloat(),
            viewModel.savedFilterData().gamerAgeEndLevel.toFloat()
        )
        // For PUBG Mobile the right pin is always placed at 10000, matching the tick end set in
        // setupWinRateRange, whatever end value was saved.
        binding.rangeBarWinRate.setRangePinsByValue(
            viewModel.savedFilterData().gamerWinRateStartLevel.toFloat(),
            if (viewModel.currentGame()?.name?.normalize() == "PUBG Mobile".normalize()) 10000f
            else viewModel.savedFilterData().gamerWinRateEndLevel.toFloat()
        )

        // Same count rule as the result listener, applied to the saved lists so labels match
        // earlier picker choices.
        if (viewModel.savedFilterData().listOfCheckedModes.isNotEmpty()) {
            if (viewModel.currentGame()?.gameMode?.size == viewModel.savedFilterData().listOfCheckedModes.size) {
                binding.textViewGameModes.text = getString(StringResources.allModes)
            } else {
                binding.textViewGameModes.text =
                    "${viewModel.savedFilterData().listOfCheckedModes.size} ${getString(StringResources.selectedModes)}"
            }
        } else {
            binding.textViewGameModes.text = getString(StringResources.allModes)
        }

        if (viewModel.savedFilterData().listOfCheckedRanks.isNotEmpty()) {
            if (viewModel.currentGame()?.gameRanks?.size == viewModel.savedFilterData().listOfCheckedRanks.size) {
                binding.textViewGameRanks.text = getString(StringResources.allRanks)
            } else {
                binding.textViewGameRanks.text =
                    "${viewModel.savedFilterData().listOfCheckedRanks.size} ${getString(StringResources.selectedRanks)}"
            }
        } else {
            binding.textViewGameRanks.text = getString(StringResources.allRanks)
        }

        if (viewModel.savedFilterData().listOfCheckedServers.isNotEmpty()) {
            if (viewModel.currentGame()?.servers?.size == viewModel.savedFilterData().listOfCheckedServers.size) {
                binding.textViewServers.text = getString(StringResources.allServers)
            } else {
                binding.textViewServers.text =
                    "${viewModel.savedFilterData().listOfCheckedServers.size} ${getString(StringResources.selectedServers)}"
            }
        } else {
            binding.textViewServers.text = getString(StringResources.allServers)
        }
    }

    /**
     * Replaces any earlier callback; passing null means Apply runs no callback.
     */
    fun setOnApplied(onApplied: (() -> Unit)?) {
        this.onApplied = onApplied
    }

    /**
     * Called by the language bottom sheet. The choice is applied only while the view model's
     * language-selection flag is true. The language row sets that flag to true and the server row
     * sets it to false.
     */
    override fun onLanguageSelected(item: PlaymateFilterItem?) {
        if (viewModel.isLanguageSelection()) {
            applyLanguage(item)
        }
    }

    private fun setupLeagueOfLegends() {
        setupRankRange()
    }

    private fun setupPubg() {
        setupRankRange()
    }

    private fun setupPubgMobile() {
        setupWinRateRange()
    }

    private fun setupFortnite() {
        binding.apply {
            setupWinRateRange()
        }
    }

    /**
     * Shows the rank range widgets and sets one tick per game rank. For example, 8 ranks give
     * ticks 0 to 7, with the pins at both ends. A null rank list puts the tick end and right pin
     * at 0. The header text starts at indices 0 and maxRankIndex, not at the rank list size.
     */
    private fun setupRankRange() {
        binding.textViewTitleRank.show()
        binding.layoutDescRank.show()
        binding.layoutRangeBarRank.show()
        updateRankLabels(0, maxRankIndex)
        binding.rangeBarRank.setTickBottomLabels(
            viewModel.currentGame()?.gameRanks?.map { it.name }?.toTypedArray()
        )
        binding.rangeBarRank.setTickEnd(
            viewModel.currentGame()?.gameRanks?.let { (it.size - 1).toFloat() } ?: 0f
        )
        binding.rangeBarRank.setRangePinsByValue(
            0f,
            viewModel.currentGame()?.gameRanks?.let { (it.size - 1).toFloat() } ?: 0f
        )
    }

    /**
     * Only the two named games change the tick end, to 10000 for PUBG Mobile and 100 for Fortnite.
     * Any other game keeps the bar's own end.
     */
    private fun setupWinRateRange() {
        binding.textViewTitleWinRate.show()
        binding.layoutRangeBarWinRate.show()
        when (viewModel.currentGame()?.name?.normalize()) {
            "PUBG Mobile".normalize() -> binding.rangeBarWinRate.setTickEnd(10000f)
            "Fortnite".normalize() -> binding.rangeBarWinRate.setTickEnd(100f)
        }
    }

    /**
     * Looks up long-form names by pin index in a string array for League of Legends or PUBG and
     * shows them as "start / end". For other games the label is left unchanged, and the indices
     * must fall inside the chosen array.
     */
    private fun updateRankLabels(startIndex: Int, endIndex: Int) {
        when (viewModel.currentGame()?.name?.normalize()) {
            "League of Legends".normalize() -> {
                val labels = resources.getStringArray(ArrayResources.lolLabelListLongForm)
                binding.textViewDescRank.text = "${labels[startIndex]} / ${labels[endIndex]}"
            }
            "PUBG".normalize() -> {
                val labels = resources.getStringArray(ArrayResources.pubgLabelListLongForm)
                binding.textViewDescRank.text = "${labels[startIndex]} / ${labels[endIndex]}"
            }
        }
    }

    /**
     * Writes the local filter and the visible label together, so the label always shows what Apply
     * will send; null becomes the default selection.
     */
    private fun applyLanguage(item: PlaymateFilterItem?) {
        filterData.selectedLanguage = item ?: defaultLanguageSelection
        binding.textViewLanguage.text = filterData.selectedLanguage.itemName
    }

    /**
     * Finds the platform by taking the current game id up to its first "-", normalizing it and
     * picking the first GamePlatform whose normalized title contains it. For example, an id
     * "abc-1" matches on "abc". A null game or empty prefix makes every platform fail the test, so
     * the platform title is null.
     */
    private fun trackFilterApplied() {
        AnalyticsEvents.Event.FilterAppliedEvent().withParams(
            viewModel.eventSource(),
            GamePlatform.values().firstOrNull {
                it.title.normalize().contains(viewModel.currentGame()?.id?.split("-")?.get(0)?.normalize()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
            }?.title,
            AnalyticsScreen.playmate_filter.name,
            viewModel.currentGame()?.name
        ).log()
    }

    /**
     * Each handler below logs a selection event with this screen, the platform found in the same
     * way as in trackFilterApplied and the control's parameter name. Only then does it update
     * state or open a picker.
     */
    private fun setEvent() {
        binding.apply {

            layoutServer.setOnClickListener {
                AnalyticsEvents.Event.FilterSelectionEvent().withParams(
                    AnalyticsScreen.playmate_filter.name,
                    GamePlatform.values().firstOrNull {
                        it.title.normalize().contains(viewModel.currentGame()?.id?.split("-")?.get(0)?.normalize()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
                    }?.title,
                    AnalyticsParam.server.name
                ).log()
                // Opens the server picker with the game's servers, or an empty list if there are
                // none. The non-null assertion throws if there is no current game or its name is
                // null.
                val fragment = PlaymateFilterGameServersMultipleChoiceFragment.newInstance(
                    viewModel.currentGame()?.servers.orEmpty(),
                    viewModel.currentGame()?.name!!
                )
                authDialogs().addFragment(fragment, null)
                // Clears the language flag so onLanguageSelected ignores bottom-sheet callbacks
                // from here on.
                viewModel.setLanguageSelection(false)
            }

            layoutLanguage.setOnClickListener {
                AnalyticsEvents.Event.FilterSelectionEvent().withParams(
                    AnalyticsScreen.playmate_filter.name,
                    GamePlatform.values().firstOrNull {
                        it.title.normalize().contains(viewModel.currentGame()?.id?.split("-")?.get(0)?.normalize()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
                    }?.title,
                    AnalyticsParam.language.name
                ).log()
                // The sheet is shown with a fixed tag in the child manager, and the flag is set
                // afterwards so the user's later choice is accepted.
                PlaymateFilterBottomSheetFragment.newInstance()
                        .show(childFragmentManager, "PlaymateFilterBottomSheetFragment")
                viewModel.setLanguageSelection(true)
            }

            layoutGameMode.setOnClickListener {
                AnalyticsEvents.Event.FilterSelectionEvent().withParams(
                    AnalyticsScreen.playmate_filter.name,
                    GamePlatform.values().firstOrNull {
                        it.title.normalize().contains(viewModel.currentGame()?.id?.split("-")?.get(0)?.normalize()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
                    }?.title,
                    AnalyticsParam.game_mode.name
                ).log()
                // Same pattern as the server row: the mode picker gets the game's modes and name,
                // and its result arrives through the result listener.
                val fragment = ConnectGameModesMultipleChoiceFragment.newInstance(
                    viewModel.currentGame()?.gameMode.orEmpty(),
                    viewModel.currentGame()?.name!!
                )
                authDialogs().addFragment(fragment, null)
            }

            layoutGameRank.setOnClickListener {
                AnalyticsEvents.Event.FilterSelectionEvent().withParams(
                    AnalyticsScreen.playmate_filter.name,
                    GamePlatform.values().firstOrNull {
                        it.title.normalize().contains(viewModel.currentGame()?.id?.split("-")?.get(0)?.normalize()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
                    }?.title,
                    AnalyticsParam.rank.name
                ).log()
                // The rank picker gets the game's ranks and name, and its result returns under the
                // ranks key.
                val fragment = PlaymateFilterGameRanksMultipleChoiceFragment.newInstance(
                    viewModel.currentGame()?.gameRanks.orEmpty(),
                    viewModel.currentGame()?.name!!
                )
                authDialogs().addFragment(fragment, null)
            }

            // Changes only filterData; the saved copy sees it only after Apply.
            switchMatchBasedOn.setOnCheckedChangeListener { _, isChecked ->
                filterData.isMatchBasedOn = isChecked
                AnalyticsEvents.Event.FilterSelectionEvent().withParams(
                    AnalyticsScreen.playmate_filter.name,
                    GamePlatform.values().firstOrNull {
                        it.title.normalize().contains(viewModel.currentGame()?.id?.split("-")?.get(0)?.normalize()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
                    }?.title,
                    AnalyticsParam.near_me.name
                ).log()
            }

            rangeBarRank.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
                override fun onTouchStarted(rangeBar: RangeBar) {
                }

                override fun onTouchEnded(rangeBar: RangeBar) {
                }

                override fun onRangeChangeListener(
                    rangeBar: RangeBar,
                    leftPinIndex: Int,
                    rightPinIndex: Int,
                    leftPinValue: String,
                    rightPinValue: String
                ) {
                    // Pin values are tick values, 0 to rank count minus one, so they equal the
                    // indices and can also serve as label indices.
                    filterData.gameRankStartLevel = leftPinValue.toInt()
                    filterData.gameRankEndLevel = rightPinValue.toInt()
                    updateRankLabels(leftPinIndex, rightPinIndex)
                    AnalyticsEvents.Event.FilterSelectionEvent().withParams(
                        AnalyticsScreen.playmate_filter.name,
                        GamePlatform.values().firstOrNull {
                            it.title.normalize().contains(viewModel.currentGame()?.id?.split("-")?.get(0)?.normalize()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
                        }?.title,
                        AnalyticsParam.rank.name
                    ).log()
                }
            })

            rangeBarWinRate.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
                override fun onTouchStarted(rangeBar: RangeBar) {
                }

                override fun onTouchEnded(rangeBar: RangeBar) {
                }

                override fun onRangeChangeListener(
                    rangeBar: RangeBar,
                    leftPinIndex: Int,
                    rightPinIndex: Int,
                    leftPinValue: String,
                    rightPinValue: String
                ) {
                    // Win-rate changes update filterData only and log no analytics event.
                    filterData.gamerWinRateStartLevel = leftPinValue.toInt()
                    filterData.gamerWinRateEndLevel = rightPinValue.toInt()
                }
            })

            rangeBarUserAge.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
                override fun onTouchStarted(rangeBar: RangeBar) {
                    // Age analytics fire once per touch start rather than on every pin move during
                    // a drag.
                    AnalyticsEvents.Event.FilterSelectionEvent().withParams(
                        AnalyticsScreen.playmate_filter.name,
                        GamePlatform.values().firstOrNull {
                            it.title.normalize().contains(viewModel.currentGame()?.id?.split("-")?.get(0)?.normalize()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
                        }?.title,
                        AnalyticsParam.user_age.name
                    ).log()
                }

                override fun onTouchEnded(rangeBar: RangeBar) {
                }

                override fun onRangeChangeListener(
                    rangeBar: RangeBar,
                    leftPinIndex: Int,
                    rightPinIndex: Int,
                    leftPinValue: String,
                    rightPinValue: String
                ) {
                    // Ages come from the pin values; onResume restores the pins from the saved
                    // start and end ages.
                    filterData.gamerAgeStartLevel = leftPinValue.toInt()
                    filterData.gamerAgeEndLevel = rightPinValue.toInt()
                }
            })

            // Order matters here. Analytics are logged first, then the flag is set and filterData
            // is saved, so the view model holds what is being requested. Then the filter call
            // runs, the callback fires, and only after that does the screen close. onResume clears
            // the flag again on the next visit.
            buttonApply.setOnClickListener {
                // Reports the apply action to Adjust as a tracked event before the app's own
                // analytics.
                Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"))

                AnalyticsEvents.Event.FilterSubscribeEvent().withParams(
                    AnalyticsScreen.playmate_filter.name,
                    GamePlatform.values().firstOrNull {
                        it.title.normalize().contains(viewModel.currentGame()?.id?.split("-")?.get(0)?.normalize()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false)
                    }?.title
                ).log()
                trackFilterApplied()
                viewModel.setFilterApplied(true)
                viewModel.saveFilterData(filterData)
                viewModel.filterPlaymates(
                    filterData.listOfCheckedServers,
                    filterData.selectedLanguage,
                    filterData.gameRankStartLevel,
                    filterData.gameRankEndLevel,
                    filterData.gamerWinRateStartLevel,
                    filterData.gamerWinRateEndLevel,
                    filterData.gamerAgeStartLevel,
                    filterData.gamerAgeEndLevel,
                    filterData.isMatchBasedOn,
                    filterData.isCurrentlyOnline,
                    filterData.listOfCheckedModes,
                    filterData.listOfCheckedRanks
                )
                this@PlaymateFilterFragment.onApplied?.invoke()
                authDialogs().goBack()
            }
        }
    }
}
