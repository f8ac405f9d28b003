/*
 * Shows a list of connected game rankings passed in through the fragment arguments, and lets the
 * user hide or remove a game. onCreate reads the list and saves the current action bar title.
 * setupViews fills the adapter, then narrows it to the games the shared AccountViewModel still
 * reports. Tapping a row opens the options bottom sheet for that game's id. This fragment is the
 * sheet's listener and turns its hide and remove choices into authDialogs dialogs. onDestroyView
 * puts the saved title back.
 */
package com.ralralor.mec.account.presentation.account.detail

import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.ralralor.core.model.DataHolder
import com.ralralor.core.domain.model.account.GameStatsNavRoute
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.account.presentation.account.ApiGamesOptionsBottomSheetDialogFragment
import tracking.GamePlatform
import databinding.ConnectedGamesBinding
import model.ConnectedGameRanking
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.ralralor.mec.R
import viewmodel.AccountViewModel

class ConnectedGamesFragment :
    DataBindingFragment<ConnectedGamesBinding>(R.layout.fragment_connected_games),
    ApiGamesOptionsBottomSheetDialogFragment.Listener {
    override val actionBarTitleRes: Int
        get() = R.string.connected_games_title

    // ViewModel
    private val viewModel: AccountViewModel by activityViewModel()

    /**
     * Read from the arguments in onCreate. It stays null when no arguments were set, and the
     * adapter then gets null.
     */
    private var connectedGames: List<ConnectedGameRanking>? = null

    /** The title of the screen under this page, given back to the bar when the page closes. */
    private var titleUnder: CharSequence? = null

    // adapter
    private val adapter: ConnectedGamesAdapter by lazy { ConnectedGamesAdapter() }

    override fun setupViews() {
        super.setupViews()

        binding.gamesRecyclerView.adapter = adapter
        // The argument list is shown first. The observer below replaces it only when the view
        // model holds a DataHolder.Success value, so any other state leaves the list as it is.
        adapter.submitList(connectedGames)
        // A game removed since the page opened (the profile reads its games again) is no longer offered.
        viewModel.connectedGames.observe(viewLifecycleOwner) { state ->
            (state as? DataHolder.Success)?.data?.let { games -> adapter.submitList(connectedGames?.filter { game -> games.any { it.gameId == game.gameId } }) }
        }
        adapter.setOnItemClickListener(object : ConnectedGamesAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, item: ConnectedGameRanking?) {
                // item may be null, so the sheet can be created with a null game id.
                ApiGamesOptionsBottomSheetDialogFragment.newInstance(item?.gameId)
                    .show(childFragmentManager, "AccountBottomSheetDialogFragment")
            }
        })
    }

    override fun onHideGame(gameId: String?) {
        authDialogs.showHideGameDialog(gameId)
    }

    override fun onRemoveGame(gameId: String?) {
        authDialogs.showRemoveGameDialog(
            viewModel.gamesMap?.get(gameId),
            GamePlatform.connected_games.value,
            viewModel.getRemoveApiGamePostRefreshAction(),
            true,
            viewModel.isOwnAccount,
            viewModel.profileUid,
            gameId,
            GameStatsNavRoute.PROFILE.route
        )
    }

    companion object {
        fun newInstance(connectedGameRankingList: List<ConnectedGameRanking>) =
            ConnectedGamesFragment().apply {
                val args = Bundle()
                args.putParcelableArrayList(
                    "BUNDLE_CONNECTED_GAMES",
                    connectedGameRankingList as? ArrayList<ConnectedGameRanking>
                )
                arguments = args
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the host is not a BaseActivity or has no action bar, and onDestroyView
        // then has nothing to restore.
        titleUnder = (activity as? BaseActivity)?.supportActionBar?.title
        // get arguments
        arguments?.let { bundle ->
            connectedGames = bundle.getParcelableArrayList("BUNDLE_CONNECTED_GAMES")
        }
    }

    override fun onDestroyView() {
        (activity as? BaseActivity)?.supportActionBar?.title = titleUnder
        super.onDestroyView()
    }
}
