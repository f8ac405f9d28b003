/*
 * Shows a paged, pull-to-refresh list of tournament channels with a debounced search, sending
 * analytics events for most user actions. initView wires the list, its pagination, the refresh
 * gesture and the search box. initObservers turns the view model's DataHolder states into the
 * refresh spinner, error display and adapter items. Each new query swaps the pagination callbacks
 * between search results and the browse list. Codes passed in the fragment arguments can open a
 * matching channel once the list first loads; they are consumed on the first selection.
 */
package com.ralralor.mec.esport.presentation.channels.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralralor.core.domain.model.esport.TournamentChannel
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.Analytics
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setUp
import com.ralralor.core.presentation.extensions.findBadgeMenuItem
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.ralralor.core.presentation.extensions.onImeAction
import com.ralralor.core.presentation.extensions.queryTextChangedFlow
import com.ralralor.core.presentation.extensions.scrolledToBottom
import com.ralralor.core.presentation.extensions.searchText
import com.ralralor.mec.esport.R
import databinding.TournamentChannelsBinding
import items.ChannelsHeaderItem
import items.toChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import links.ChannelRepository
import links.Screen
import menuactions.openNotifications
import navigator.ChannelNavigator
import notifications.NotificationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pagination.PaginationScrollListener
import screens.AnalyticsScreen
import menubadge.setOnItemClickListener
import tournamentchannels.FollowingChannelsViewModel
import tournamentchannels.TournamentChannelsAdapter
import tournamentchannels.WidgetContentAdapter

class TournamentChannelsFragment :
    DataBindingFragment<TournamentChannelsBinding>(R.layout.fragment_tournament_channels) {

    private val followingViewModel by viewModel<FollowingChannelsViewModel>()
    private val channelRepository by inject<ChannelRepository>()
    private val channelNavigator by inject<ChannelNavigator>()
    private val notificationViewModel by inject<NotificationViewModel>()

    override val menuRes = R.menu.menu_tournament_channels
    override val actionBarTitleRes = R.string.tournament_channels_title
    /**
     * The first two callbacks open a channel by code and ignore a null code. The third shares a
     * tournament link built under the "name" key. The fourth opens settings.
     */
    private val adapter by lazy {
        TournamentChannelsAdapter(
            { code ->
                code?.let { selectChannel(it) }
            },
            { code ->
                code?.let { selectChannel(it) }
            },
            { name ->
                val uri = channelRepository.buildLink(Screen.Tournament, mapOf("name" to name!!))
                val intent = channelNavigator.createShareIntent(uri.toString(), getString(R.string.share_tournament_title))
                // When no share intent is built, neither the event nor the activity start happens.
                // The event records "Guest" when no user id exists.
                if (intent != null) {
                    Analytics.Events.TournamentShared().params(name, Session.provideUserId() ?: "Guest").send()
                    startActivity(intent)
                }
            },
            {
                val provideUserId = Session.provideUserId()
                // The settings event is sent only for a known user id, but settings open either
                // way.
                if (provideUserId != null) {
                    Analytics.Events.SettingsOpened().params(provideUserId, AnalyticsScreen.settings.name).send()
                }
                authDialogs.openSettings()
            }
        )
    }

    /**
     * Only the two listed channel codes open anything; a null, blank or other code is ignored. A
     * null title is passed as an empty string.
     */
    private val widgetAdapter: WidgetContentAdapter = WidgetContentAdapter().apply {
        setOnWidgetClickListener { widgetContent ->
            widgetContent.channelCode?.takeUnless { it.isBlank() }?.let { channelCode ->
                val title = widgetContent.title ?: ""
                when (channelCode) {
                    "tournaments_news" -> {
                        authDialogs.openChannelFeed(channelCode, title, true, true)
                    }

                    "tournaments_head2head" -> {
                        authDialogs.openHeadToHead(channelCode, title, true, true, true)
                    }
                }
            }
        }
    }

    private var menu: Menu? = null
    /**
     * Filled from the arguments in onCreate. The whole list is forwarded on the first channel
     * selection, and its second element drives the automatic opening in filterChannels.
     */
    private var tournamentCodes: List<String>? = null
    private var searchFocused: Boolean = false

    override fun initView() {
        val recyclerView = binding.recyclerViewTournamentChannels
        recyclerView.setUp(requireContext(), adapter = adapter)
        // The lambdas are read on each check, so the view model's current loading and last-page
        // flags decide whether more browse pages are requested.
        PaginationScrollListener(
            recyclerView,
            { followingViewModel.loading.get() },
            { followingViewModel.loadMore() },
            { followingViewModel.lastPage.get() }
        )

        binding.swipeRefresh.setOnRefreshListener {
            hideKeyboard()
            // Clearing the items first means the refreshed result replaces the old rows instead of
            // showing them stale.
            adapter.setItems(emptyList())
            followingViewModel.refresh()
        }
        val searchView = binding.searchView

        searchView
            .queryTextChangedFlow()
            .debounce(400)
            // the flow starts with a placeholder value before any typing
            .filter {
                it != "initial"
            }
            .distinctUntilChanged()
            .onEach {
                searchChannels(it)
            }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)

        searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
            onSearchFocusChanged(view, hasFocus)
        }

        searchView.searchText?.onImeAction {
            hideKeyboard()
        }

        // The event is sent once per fragment instance, because the flag is set here and never
        // reset in this class.
        recyclerView.scrolledToBottom {
            if (!searchFocused) {
                Analytics.Events.ListScrolledToBottom().params(AnalyticsScreen.tournament_list.name).send()
                searchFocused = true
            }
        }
    }

    private fun onSearchFocusChanged(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            Analytics.Events.TournamentSearchFocused().params(AnalyticsScreen.tournament_list.name).send()
        } else {
            Analytics.Events.TournamentSearchUnfocused().params(AnalyticsScreen.tournament_list.name).send()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tournamentCodes = it.getStringArrayList("post-detail-content")
        }
    }

    /**
     * The menu is kept so updateBadge can reach it later. Before this runs, menu is null and
     * updateBadge does nothing.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
        menu.findBadgeMenuItem()?.setOnItemClickListener {
            openNotifications(authDialogs, AnalyticsScreen.tournament_list, context = requireContext())
        }
        updateBadge()
    }

    override fun onResume() {
        super.onResume()
        updateBadge()
    }

    /**
     * The badge is only ever shown here, never hidden, and only for a logged-in user with unread
     * notifications.
     */
    private fun updateBadge() {
        if (Session.isLoggedIn() && notificationViewModel.hasUnreadNotifications()) {
            menu?.findBadgeMenuItem()?.showBadge()
        }
    }

    /**
     * Clearing tournamentCodes after forwarding them means they go to the first opened channel
     * only. It also makes later filterChannels calls return at once, so the automatic opening
     * happens at most once.
     */
    private fun selectChannel(code: String) {
        authDialogs.openTournamentChannel(code, tournamentCodes)
        tournamentCodes = null
        Analytics.Events.TournamentChannelSelected().params(code, AnalyticsScreen.tournament_list.name).send()
    }

    override fun initObservers() {
        super.initObservers()
        // Loading shows the spinner, while Fail and Success both stop it. Success rebuilds the
        // whole list as one header item followed by the mapped channels.
        followingViewModel.channels.observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Loading -> {
                    binding.swipeRefresh.isRefreshing = true
                }

                is DataHolder.Fail -> {
                    binding.swipeRefresh.isRefreshing = false
                    showError(it.e)
                }

                is DataHolder.Success -> {
                    binding.swipeRefresh.isRefreshing = false
                    val data = it.data
                    val list: MutableList<Any> = mutableListOf(ChannelsHeaderItem())
                    // With null data, the list holds just the header.
                    data?.map { e ->
                        e.toChannelItem()
                    }?.let(list::addAll)
                    adapter.setItems(list)
                    filterChannels(it.data)
                }
            }
        }

        followingViewModel.widgets.observe(viewLifecycleOwner) {
            widgetAdapter.setWidgets(it)
        }
    }

    // Opens the channel whose code prefixes the second code passed in the arguments
    private fun filterChannels(tournaments: List<TournamentChannel>?) {
        tournamentCodes?.let {
            // For example, with codes ["news", "cup_final"] and channel codes "league" and "cup",
            // the first channel whose code prefixes "cup_final" is "cup", so "cup" is opened. With
            // fewer than two codes, nothing opens.
            val tc: String = it.getOrNull(1) ?: return
            val code = tournaments?.firstOrNull { tournamentChannel ->
                tc.startsWith(tournamentChannel.code.orEmpty())
            }?.code ?: return
            selectChannel(code)
        }
    }

    /**
     * Every settled query clears the list and rebuilds the pagination listener. A non-empty query
     * searches and pages through search results. An empty query returns to browse paging and
     * reloads the channels from the start.
     */
    private fun searchChannels(it: String) {
        Analytics.Events.TournamentSearch().params(it, AnalyticsScreen.tournament_list.name).send()
        adapter.setItems(emptyList())
        // Old listeners are removed first so the previous callbacks do not keep requesting the
        // other source's pages.
        binding.recyclerViewTournamentChannels.clearOnScrollListeners()
        if (it.isNotEmpty()) {
            followingViewModel.search(it)
            PaginationScrollListener(
                binding.recyclerViewTournamentChannels,
                { followingViewModel.searchLoading.get() },
                { followingViewModel.loadMoreSearchResults() },
                { followingViewModel.searchLastPage.get() }
            )
        } else {
            PaginationScrollListener(
                binding.recyclerViewTournamentChannels,
                { followingViewModel.loading.get() },
                { followingViewModel.loadMore() },
                { followingViewModel.lastPage.get() }
            )
            followingViewModel.loadChannels()
        }
    }

    companion object
}
