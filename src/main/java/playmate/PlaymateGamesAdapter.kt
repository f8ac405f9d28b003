/*
 * Lists one platform's games and keeps the full list and the filtered list side by side.
 * updateItems builds both from the API items, marking a game as linked when on the linked tab or
 * when the constructor's linked games hold its id. setConnectedGameId flips one game to linked in
 * both lists, and the Filter narrows the full list by name. Binding shows the in-game name, a link
 * button for unlinked games and a play button for linked ones, and routes row taps by that state.
 */
package playmate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.mec.R
import games.PlaymateGame

/**
 * A platform's games: a linked game opens its statistics and finds players, another one is linked; the
 * search filters them by name. [onSettingsClick] is the linked-games tab's way to the settings.
 */
class PlaymateGamesAdapter(
    private val connectedGames: List<ConnectGame>?,
    private val onSettingsClick: () -> Unit
) : RecyclerView.Adapter<PlaymateGamesAdapter.Holder>() {
    private var all: List<PlaymateGame> = emptyList()
    private var shown: List<PlaymateGame> = emptyList()
    private var selectedGameId: String? = null
    private var onGameClick: ((PlaymateGame) -> Unit)? = null
    private var onLinkClick: ((PlaymateGame) -> Unit)? = null
    private var onPlayClick: ((PlaymateGame) -> Unit)? = null
    private var onAddClick: ((PlaymateGame) -> Unit)? = null
    private var onConnectClick: ((PlaymateGame) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.textViewGameName)
        val inGameName: TextView = view.findViewById(R.id.textViewInGameName)
        val link: View = view.findViewById(R.id.buttonLink)
        val play: View = view.findViewById(R.id.buttonPlay)
    }

    /** Shows [items]; on the linked-games tab ([isConnectedTab]) every one counts as linked. */
    fun updateItems(items: List<PlatformResult.PlatformResultItem>, isConnectedTab: Boolean) {
        // The linked state is fixed here from the constructor's list; a game linked later changes
        // only through setConnectedGameId.
        all = items.map { item -> PlaymateGame(item, isConnectedTab || connectedGames?.any { it.gameId == item.id } == true) }
        // A new list drops any search in effect and shows every game.
        shown = all
        notifyDataSetChanged()
    }

    fun setOnGameClick(listener: (PlaymateGame) -> Unit) { onGameClick = listener }
    fun setOnLinkClick(listener: (PlaymateGame) -> Unit) { onLinkClick = listener }
    fun setOnPlayClick(listener: (PlaymateGame) -> Unit) { onPlayClick = listener }
    fun setOnAddClick(listener: (PlaymateGame) -> Unit) { onAddClick = listener }
    fun setOnConnectClick(listener: (PlaymateGame) -> Unit) { onConnectClick = listener }

    /** [gameId] was just linked: its row shows it. */
    fun setConnectedGameId(gameId: String?) {
        all = all.map { if (it.id == gameId) it.copy(isConnected = true) else it }
        // Both lists are updated, so the change shows now and stays after the search is cleared.
        shown = shown.map { if (it.id == gameId) it.copy(isConnected = true) else it }
        notifyDataSetChanged()
    }

    fun setSelectedGameId(gameId: String?) {
        selectedGameId = gameId
        // Selecting a game also marks it as linked.
        setConnectedGameId(gameId)
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_playmate_game, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val game = shown[position]
        holder.name.text = game.name
        // The item's own in-game name comes first; otherwise the one recorded with the linked game
        // is used. The line hides when neither gives any text.
        holder.inGameName.text = game.item.inGameUserName ?: connectedGames?.firstOrNull { it.gameId == game.id }?.inGameUsername
        holder.inGameName.setVisible(!holder.inGameName.text.isNullOrEmpty())
        holder.link.setVisible(!game.isConnected)
        holder.play.setVisible(game.isConnected)
        holder.link.setOnClickListener { onLinkClick?.invoke(game) }
        holder.play.setOnClickListener { onPlayClick?.invoke(game) }
        // A linked row opens the game; an unlinked one starts linking, the same as the link
        // button.
        holder.itemView.setOnClickListener { if (game.isConnected) onGameClick?.invoke(game) else onLinkClick?.invoke(game) }
    }

    /** Filters the games by a search query in their names. */
    val filter: Filter = object : Filter() {
        override fun performFiltering(query: CharSequence?) = FilterResults().apply {
            // Runs on the filter's worker thread and reads the full list. With query ' fifa ', the
            // trimmed text matches a game named 'EA FIFA' ignoring case; a null or blank query
            // keeps every game.
            values = all.filter { query.isNullOrBlank() || it.name.contains(query.trim(), ignoreCase = true) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(query: CharSequence?, results: FilterResults?) {
            // Runs back on the main thread; results without a list fall back to the full list.
            shown = results?.values as? List<PlaymateGame> ?: all
            notifyDataSetChanged()
        }
    }
}
