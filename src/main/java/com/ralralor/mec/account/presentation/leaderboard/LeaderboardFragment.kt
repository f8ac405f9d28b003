/*
 * Shows a row of games, a ViewPager2 with one page per game, and a ranking list for the selected
 * game. onCreate copies the arguments into the view model. setupViews builds the games list and
 * the pager, then preselects the requested game. Clicking a game moves the pager, and each page
 * change calls selectGame, which asks the view model for that game's leaderboard. The view model's
 * ranking LiveData then fills the ranking list and drives the swipe-refresh indicator. Both
 * adapters and the pager read the same getGames() list, so list positions and page positions line
 * up.
 */
package com.ralralor.mec.account.presentation.leaderboard

import analytics.AnalyticsScreen
import adapters.TextRowsAdapter
import com.ralralor.core.domain.model.leaderboard.LeaderBoardListResponse
import com.ralralor.core.model.DataHolder
import android.os.Bundle
import android.view.MenuItem
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.toAnalyticsValue
import xk.FragmentLeaderboardBinding
import game.GameType
import org.koin.androidx.viewmodel.ext.android.viewModel
import ranking.GamesAdapter
import ranking.LeaderboardViewModel
import com.ralralor.mec.R.id as IdResource
import com.ralralor.mec.R.layout as LayoutResource
import com.ralralor.mec.R.menu as MenuResource
import com.ralralor.mec.R.string as StringResources
import com.ralralor.core.presentation.navigation.feature.LeaderboardTab

class LeaderboardFragment : DataBindingFragment<FragmentLeaderboardBinding>(
    LayoutResource.fragment_leaderboard
), SwipeRefreshLayout.OnRefreshListener {
    override val contentTitleRes: Int
        get() =
            StringResources.leaderboard

    override val menuRes: Int
        get() =
            MenuResource.menu_leaderboard

    private val viewModel: LeaderboardViewModel by viewModel()

    /**
     * Assigned in setupPager, which setupViews calls.
     */
    private lateinit var leaderboardPagerAdapter: LeaderboardPagerAdapter

    /**
     * Read from the arguments in onCreate and passed on to the pager adapter.
     */
    private var leaderboardTab: LeaderboardTab? = null

    /**
     * Lazy, so the binding is only touched when a click arrives. A click only moves the pager; the
     * page-change callback then loads the leaderboard.
     */
    private val gamesAdapter: GamesAdapter by lazy {
        GamesAdapter().apply {
            setOnGameClickListener { _, pos ->
                binding.vpLeaderboard.setCurrentItem(pos)
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.swipeRefresh.setOnRefreshListener(this)
        setupPager()
    }

    // The selected game's ranking, a row per player; the signed-in one is marked.
    private val rankingAdapter = object : TextRowsAdapter<LeaderBoardListResponse>() {
        // Example: rank 2, userName "abc", the signed-in user's id, score 150.7 gives "2. abc ★ ·
        // 150". A null name becomes empty, a null score prints 0, and toLong drops the fraction.
        override fun label(item: LeaderBoardListResponse) = "${item.rank}. ${item.userName.orEmpty()}" +
            (if (item.userId == Session.provideIamAccountId()) " ★" else "") + " · ${item.score?.toLong() ?: 0}"

        // Tapping a row does nothing.
        override fun onPicked(item: LeaderBoardListResponse) {}
    }

    override fun observeData() {
        super.observeData()
        binding.rvRanking.adapter = rankingAdapter
        viewModel.ranking.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DataHolder.Success -> rankingAdapter.setItems(holder.data)
                is DataHolder.Fail -> showError(holder.e)
                else -> Unit
            }
            // The indicator shows only while Loading, so both Success and Fail turn it off.
            binding.swipeRefresh.isRefreshing = holder is DataHolder.Loading
        }
    }

    override fun onRefresh() {
        // The view model is reset before the reload is requested.
        viewModel.reset()
        // Refresh reloads the leaderboard of the game currently shown in the pager.
        selectGame(viewModel.getGames().getOrNull(binding.vpLeaderboard.currentItem)?.gameId)
    }

    // Preselects the game requested through the arguments, or the first one if it is not found.
    private fun selectInitialGame() {
        if (!viewModel.getRequestedGameId().isNullOrEmpty()) {
            val games = viewModel.getGames()

            // Matching ignores case, so a requested "chess" matches gameId "Chess". When nothing
            // matches, indexOfFirst gives -1, which falls back to index 0.
            val selectedIndex = games.indexOfFirst { it.gameId.equals(viewModel.getRequestedGameId(), true) }
                .takeIf { it != -1 } ?: 0

            val selectedGame = games[selectedIndex]
            // All flags are cleared before one is set, so exactly one game is marked selected.
            games.forEach { it.isSelected = false }
            selectedGame.isSelected = true
            val gamesList = games.toMutableList().apply { set(selectedIndex, selectedGame) }
            gamesAdapter.updateGames(gamesList)
            // Moving the pager here is what makes the page-change callback load the preselected
            // game.
            binding.vpLeaderboard.currentItem = selectedIndex
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // These keys are the ones newInstance writes.
            viewModel.setRequestedGameId(it.getString("BUNDLE_GAMES"))
            viewModel.setRequestedDuration(it.getString("BUNDLE_DURATION"))
            leaderboardTab = it.getSerializable("BUNDLE_TAB") as LeaderboardTab?
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            IdResource.action_info -> {
                navigator.openLeaderboardInfo()
                AnalyticsEvents.Event.LeaderboardInfoClick()
                    .withScreen(AnalyticsScreen.leaderboard_la3eb.name).send()
                // Returning true marks the menu item as handled.
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun setupPager() {
        setupGamesList()
        val games =
            viewModel.getGames()
        leaderboardPagerAdapter =
            LeaderboardPagerAdapter(
                games,
                this,
                leaderboardTab
            )

        binding.vpLeaderboard.apply {
            adapter = leaderboardPagerAdapter

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The page is looked up through currentItem in the games list captured when
                    // the pager was built. An out-of-range index gives a null id.
                    selectGame(games.getOrNull(binding.vpLeaderboard.currentItem)?.gameId)
                    AnalyticsEvents.Event.LeaderboardGameSelected()
                        .withGameAndScreen(
                            games.getOrNull(binding.vpLeaderboard.currentItem)?.gameName
                                ?.replace(" ", "_")?.toAnalyticsValue(),
                            AnalyticsScreen.leaderboard_la3eb.name
                        )
                        .send()
                }
            })

            // Swiping is off, so pages change only through the games list or in code.
            this.isUserInputEnabled = false
            this.offscreenPageLimit = 1
        }
        // Runs after the adapter and callback are in place, so the preselection triggers a load.
        selectInitialGame()
    }

    private fun selectGame(gameId: String?) {
        viewModel.setSelectedGameId(gameId)

        // The branch is chosen from getCurrentGameId. The LA3EB path loads by the selected
        // duration; every other game is loaded with the gameId passed in.
        if (viewModel.getCurrentGameId() == GameType.LA3EB.id) {
            viewModel.loadLa3ebLeaderboard(Session.provideIamAccountId(), viewModel.getSelectedDuration())
        } else {
            viewModel.loadGameLeaderboard(gameId, Session.provideIamAccountId())
        }
    }

    private fun setupGamesList() {
        val games =
            viewModel.getGames()

        binding.rvGames.adapter = gamesAdapter
        gamesAdapter.updateGames(games)
    }


    override fun onResume() {
        super.onResume()
        // The view model is cleared on every resume, including the first one.
        viewModel.clear()
    }

    companion object {
        /**
         * Null games or duration values are stored as null, and the fragment reads them back as
         * null.
         */
        fun newInstance(
            games: String?,
            duration: String?,
            leaderboardTab: LeaderboardTab?
        ): LeaderboardFragment {
            val fragment = LeaderboardFragment()
            val args = Bundle()
            args.putString("BUNDLE_GAMES", games)
            args.putString("BUNDLE_DURATION", duration)
            args.putSerializable("BUNDLE_TAB", leaderboardTab)
            fragment.arguments = args
            return fragment
        }
    }
}
