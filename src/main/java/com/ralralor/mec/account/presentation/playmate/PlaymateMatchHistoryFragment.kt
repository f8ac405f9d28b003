/*
 * Shows a searchable list of past playmate matches by joining match history from PlaymateViewModel
 * with game platform data from ConnectGameModesViewModel. Control runs from the history observer
 * in setupObservers to observePlatformResults, which loads platforms and then calls
 * buildHistoryItems. buildHistoryItems maps each response to a row and hands the rows to the
 * lazily built adapter. Row taps come back through the adapter's listener to open a rating dialog,
 * chat or profiles, or to toggle a row's expanded flag. The search box filters the adapter's rows
 * as its text changes.
 */
package com.ralralor.mec.account.presentation.playmate

import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.playmate.MatchHistoryResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.onTextChanged
import com.ralralor.core.presentation.extensions.show
import cu.navigateToChat
import com.ralralor.mec.R.layout as LayoutIds
import io.MatchHistoryBinding
import mo.MatchHistoryItem
import mo.SurveyAnswerMapper
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics.AnalyticsScreen
import viewmodel.ConnectGameModesViewModel
import yp.GameStatsContentBinding
import yp.MatchHistoryRow
import yp.MatchRowMapper
import yp.PlaymateItemListener
import playmates.PlaymateViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PlaymateMatchHistoryFragment : DataBindingFragment<MatchHistoryBinding>(LayoutIds.fragment_playmate_match_history) {

    private val matchHistoryViewModel by viewModel<PlaymateViewModel>()
    private val platformResultViewModel by viewModel<ConnectGameModesViewModel>()

    companion object {
        fun create() : PlaymateMatchHistoryFragment {
            return  PlaymateMatchHistoryFragment()
        }

    }

    private val historyAdapter by lazy {
        GameStatsContentBinding().apply {
            setListener(object : PlaymateItemListener {
                override fun onRateClick(item: MatchHistoryRow) {
                    navigator.showDialog(PlaymateRateMatchFragment.newInstance(MatchRowMapper.map(item)), tag = null)
                }

                override fun onMessageClick(item: MatchHistoryRow) {
                    // Chat opens only when the row has a user id; with a null id the tap does
                    // nothing.
                    item.userId?.let { requireActivity().navigateToChat(it, "messaging") }
                }

                override fun onCollapseClick(item: MatchHistoryRow) {
                    collapseRow(item)
                }

                override fun onExpandClick(item: MatchHistoryRow) {
                    expandRow(item)
                }

                override fun onSettingsClick() {
                    // The click event is sent only when Session yields a user id, but the profile
                    // editor opens in either case.
                    Session.provideUserId()?.let {
                        AnalyticsEvents.Event.ClickEvent()
                            .setActionId(it, AnalyticsScreen.settings.name)
                            .fireEvent()
                    }
                    navigator.openEditProfile()
                }

                override fun onUserClick(userId: String) {
                    navigator.openUserProfile(userId)
                }
            }

            )
        }
    }

    private fun collapseRow(row: MatchHistoryRow) {
        // The position comes from the clicked row object itself, and indexOf gives -1 if that
        // object is not in the list. Every item sharing its matchId gets the flag cleared, and
        // each match notifies that same position.
        val index = historyAdapter.items().indexOf(row)
        historyAdapter.items().forEach { item ->
            if (item is MatchHistoryRow && row.matchId == item.matchId) {
                item.isRowExpanded = false
                historyAdapter.notifyItemChanged(index);
            }
        }
    }

    private fun expandRow(row: MatchHistoryRow) {
        // Mirrors collapseRow: it sets the flag to true on each row with the same matchId and
        // redraws the clicked row's position.
        val index = historyAdapter.items().indexOf(row)
        historyAdapter.items().forEach { item ->
            if (item is MatchHistoryRow && row.matchId == item.matchId) {
                item.isRowExpanded = true
                historyAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * The refresh is skipped while a history request is still Loading, so returning to the tab
     * does not start a second one.
     */
    override fun onResume() {
        super.onResume()
        // The tab shown again: the requests answered meanwhile are among the matches.
        if (matchHistoryViewModel.getMatchHistory().value !is DataHolder.Loading) matchHistoryViewModel.refreshPlaymates(null)
    }

    override fun setupViews() {
        super.setupViews()
        // Each text change passes the full query to the adapter's filter, which narrows the rows
        // shown.
        binding.searchViewMatches.onTextChanged({ _text ->
            historyAdapter.filter.filter(_text)
        })
    }

    override fun setupObservers() {
        super.setupObservers()
        val data = matchHistoryViewModel.getMatchHistory()
        // The observer is tied to the view lifecycle and ignores Loading and other states. A
        // successful list goes on to platform loading even when it is empty, but only a non-empty
        // one makes the search box and list visible here.
        data.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DataHolder.Fail -> showError(holder.e)
                is DataHolder.Success -> holder.data?.let {
                    if (!it.isNullOrEmpty()) {
                        binding.searchViewMatches.show()
                        binding.recyclerViewPastMatches.show()
                    }
                    observePlatformResults(it)
                }
                else -> Unit
            }
        }
    }

    fun observePlatformResults(historyResponse: List<MatchHistoryResponse>) {
        // This runs again on every successful history emission, and each time it requests
        // platforms anew.
        platformResultViewModel.loadPlatforms()
        val data = platformResultViewModel.platformResults()
        // Earlier observers are dropped first so only one callback stays active. A new history
        // list then replaces the old one instead of several callbacks each rebuilding rows from
        // stale lists.
        data.removeObservers(viewLifecycleOwner)
        data.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DataHolder.Fail -> showError(holder.e)
                is DataHolder.Success -> holder.data?.let {
                    // The results are stored before building, because buildHistoryItems reads the
                    // platform data back through platformResultsMap.
                    platformResultViewModel.setPlatformResults(it)
                    buildHistoryItems(historyResponse)
                }
                else -> Unit
            }
        }
    }

    private fun buildHistoryItems(historyList: List<MatchHistoryResponse>) {
        // Every platform list across the map's values is flattened into one list. If the map is
        // null, every row gets a null game name, logo and cover.
        val platformResultMap = platformResultViewModel.platformResultsMap()?.values?.map { it.platformResultList }?.flatten()
        val matchHistoryList = historyList.map { data ->
            val platformData: PlatformResult.PlatformResultItem? = platformResultMap?.find {
                // The first platform item whose id equals the match's gameId is used; with no
                // match, platformData stays null.
                it.id == data.gameId
            }

            // The quoted 'Z' is a literal, so the formatter's time zone is set to UTC explicitly.
            // Any parse failure leaves the date null rather than dropping the row.
            val date : Date? = try{
                 SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
                     timeZone = TimeZone.getTimeZone("UTC")
                 }.parse(
                       data.responseTime)
            }catch (ex : Exception)
            {
                null
            }

            val surveyAnswers = data.surveyAnswers?.map {
                    SurveyAnswerMapper.map(it)
            }
            MatchHistoryItem(userId = data.requestUserId, targetUserId = data.targetUserId
                , matchId = data.id, postId = data.requestUserGameMode, requestUserName = data.userName
                , requestUserIngameUserName = data.playmateIngameUserName, targetUserName = data.playMateUsername
                , gameName = platformData?.name, requestUserProfileImage = data.profileImageUrl
                , requestTime = data.requestTime, actionTimeServer = date
                , gameLogoUrl = platformData?.imageLogoUrl, surveyAnswers = surveyAnswers
                , isForMatchHistory = false, groupId = data.chatGroupId
                , coverPhotoUrl = platformData?.imageLargeUrl, isPremiumUser = data.subscriptionType)
        }
        // The adapter is reattached on every build. For example, two history emissions set it
        // twice, and setItems replaces the rows each time.
        binding.recyclerViewPastMatches.adapter = historyAdapter
        historyAdapter.setItems(matchHistoryList.map { MatchRowMapper.map(it) })
        // Unlike the history observer, this step shows the list even when the history is empty.
        binding.recyclerViewPastMatches.show()
    }
}
