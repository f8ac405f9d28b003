package adapter

import adapters.TextRowsAdapter
import android.view.View
import model.ConnectedGameRanking

/** The profile's connected games: name, in-game name and rank; a tap opens the game's options. */
class ConnectedGamesAdapter : TextRowsAdapter<ConnectedGameRanking>() {
    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int, item: ConnectedGameRanking?)
    }

    private var listener: ItemClickListener? = null

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    override fun label(item: ConnectedGameRanking) = listOfNotNull(item.gameName, item.ingameUsername, item.rank).joinToString(" · ")

    override fun onPicked(item: ConnectedGameRanking) {
        listener?.onItemClick(null, -1, item)
    }
}
