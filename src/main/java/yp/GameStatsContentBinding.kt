/*
 * Shows match-history rows in a RecyclerView and lets a search box narrow them through Filterable.
 * setItems replaces both the full list and the shown list. The filter reads a copy of the full
 * list on its worker thread, and publishResults swaps the shown list afterwards. Row taps go to a
 * PlaymateItemListener, which decides what expanding, rating and messaging do. The adapter only
 * reflects each row's flags when it binds.
 */
package yp

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.mec.R

/** The match history's rows, narrowed by the search text (a player's or a game's name); rate, message, expand. */
class GameStatsContentBinding : RecyclerView.Adapter<GameStatsContentBinding.Holder>(), Filterable {
    private var listener: PlaymateItemListener? = null
    /**
     * all holds everything from setItems and is locked because performFiltering reads it off the
     * main thread. shown is what getItemCount and binding read. Both are typed Any, but only
     * MatchHistoryRow instances reach them.
     */
    private val all = mutableListOf<Any>()
    private val shown = mutableListOf<Any>()

    fun setListener(listener: PlaymateItemListener) {
        this.listener = listener
    }

    /**
     * Returns the shown list itself, not a copy, so it reflects the current filter.
     */
    fun items(): List<Any> = shown

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(rows: List<MatchHistoryRow>) {
        synchronized(all) { all.clear(); all.addAll(rows) }
        shown.clear(); shown.addAll(rows)
        notifyDataSetChanged()
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(text: CharSequence?) = FilterResults().apply {
            val query = text?.toString()?.trim().orEmpty()
            // The copy is taken under the lock and filtered outside it. An empty or
            // whitespace-only query keeps every row. Otherwise a row passes when its player or
            // game name contains the query, ignoring case, so "ali" matches "Ali7". A row with
            // neither name passes only on an empty query.
            values = synchronized(all) { all.toList() }.filter { row ->
                row is MatchHistoryRow && (query.isEmpty() || listOfNotNull(row.playmateName, row.gameName).any { it.contains(query, ignoreCase = true) })
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        @Suppress("UNCHECKED_CAST")
        override fun publishResults(text: CharSequence?, results: FilterResults) {
            shown.clear(); shown.addAll(results.values as List<Any>)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_match_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The cast holds because setItems and the filter put only MatchHistoryRow instances into
        // shown.
        val row = shown[position] as MatchHistoryRow
        holder.name.text = row.playmateName
        holder.name.setOnClickListener { row.userId?.let { listener?.onUserClick(it) } }
        // Null parts are dropped, so a row without a match time shows just the game name and no
        // separator.
        holder.game.text = listOfNotNull(row.gameName, row.matchedAt).joinToString(" · ")
        holder.details.visibility = if (row.isRowExpanded) View.VISIBLE else View.GONE
        holder.details.text = holder.itemView.context.getString(if (row.isRated) R.string.playmate_match_rated else R.string.playmate_match_not_rated)
        // The row does not change isRowExpanded itself. The listener gets expand or collapse
        // according to the current flag, and the view changes only once the flag is updated and
        // the row rebound.
        holder.itemView.setOnClickListener { if (row.isRowExpanded) listener?.onCollapseClick(row) else listener?.onExpandClick(row) }
        // The rate button shows only on matches without answers yet.
        holder.rate.visibility = if (row.isRated) View.GONE else View.VISIBLE
        holder.rate.setOnClickListener { listener?.onRateClick(row) }
        holder.message.setOnClickListener { listener?.onMessageClick(row) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.matchPlaymateName)
        val game: TextView = view.findViewById(R.id.matchGameName)
        val details: TextView = view.findViewById(R.id.matchDetails)
        val rate: View = view.findViewById(R.id.matchRate)
        val message: View = view.findViewById(R.id.matchMessage)
    }
}
