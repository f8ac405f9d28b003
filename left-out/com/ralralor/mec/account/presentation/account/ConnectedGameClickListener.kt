/*
 * Handles taps on a connected-game item by opening the connect-game dialog through the fragment's
 * navigator. It passes the game, whether this is the viewer's own profile, whether the game has an
 * API, and the profile's id and name.
 */
package com.ralralor.mec.account.presentation.account

import android.view.View
import com.ralralor.core.domain.model.account.AccountConnectedGame
import com.ralralor.core.domain.model.account.GameStatsNavRoute
import com.ralralor.core.domain.model.playmate.ConnectGame
import analytics.GamePlatform

class ConnectedGameClickListener(
        private val connectGames: List<ConnectGame>,
        private val f: AccountFragment
) : ConnectedGamesAdapter.OnItemClickListener {

    override fun onItemClick(view: View, position: Int, obj: AccountConnectedGame?) {
        // A tap does anything only if some entry in connectGames has a gameId equal to the tapped
        // item's game id.
        val connectGame = connectGames.find { it.gameId == obj?.gameObject?.id }
        if (connectGame != null) {
            // The flag is set before the dialog opens, and nothing here clears it.
            f.viewModel.isConnecting = true
            f.getNavigator().showConnectGameDialog(
                    obj?.gameObject,
                    GamePlatform.connected_games.label(),
                    f.viewModel.isSelfProfile(),
                    obj?.gameObject?.hasApi ?: false,
                    f.viewModel.userId,
                    f.viewModel.profileName,
                    navRoute = GameStatsNavRoute.PROFILE.route)
        }
    }
}
