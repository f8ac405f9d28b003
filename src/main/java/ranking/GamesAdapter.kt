package ranking

import adapters.TextRowsAdapter
import com.ralralor.core.domain.model.account.LeaderboardGames

/** The games above the leaderboards, the selected one marked; a tap hands on the game and its position. */
class GamesAdapter : TextRowsAdapter<LeaderboardGames>() {

    private var games: List<LeaderboardGames> = emptyList()
    private var onGameClick: (LeaderboardGames, Int) -> Unit = { _, _ -> }

    fun setOnGameClickListener(listener: (LeaderboardGames, Int) -> Unit) {
        onGameClick = listener
    }

    fun updateGames(games: List<LeaderboardGames>) {
        this.games = games
        setItems(games)
    }

    override fun label(item: LeaderboardGames) = if (item.isSelected) "▸ ${item.gameName}" else item.gameName

    override fun onPicked(item: LeaderboardGames) {
        games.forEach { it.isSelected = it === item }
        updateGames(games)
        onGameClick(item, games.indexOf(item))
    }
}
