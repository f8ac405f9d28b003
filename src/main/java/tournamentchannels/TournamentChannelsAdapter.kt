/*
 * Shows a header row followed by one row per tournament in a single RecyclerView. getItemViewType
 * picks the layout from each item's class, and onBindViewHolder looks the views up again on every
 * bind. Each row's callbacks get the tournament's code, except share, which gets its name.
 * setItems swaps the whole list at once.
 */
package tournamentchannels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralralor.mec.esport.R
import items.ChannelItem
import items.ChannelsHeaderItem
import util.findTournamentStatus

/** The tournament list: its header ([onSettings]), then a row a tournament; a tap or its action opens it, its share button shares it. */
class TournamentChannelsAdapter(
    private val onChannel: (String?) -> Unit,
    private val onAction: (String?) -> Unit,
    private val onShare: (String?) -> Unit,
    private val onSettings: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the header and ChannelItem entries together; any entry that is not a
     * ChannelsHeaderItem gets the channel layout.
     */
    private var items: List<Any> = emptyList()

    fun setItems(items: List<Any>) {
        this.items = items
        // There is no diffing, so every visible row is rebound after each replacement.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Only ChannelsHeaderItem maps to HEADER; every other class, ChannelItem included, maps to
     * CHANNEL.
     */
    override fun getItemViewType(position: Int) = if (items[position] is ChannelsHeaderItem) HEADER else CHANNEL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == HEADER) R.layout.item_tournament_channels_header else R.layout.item_tournament_channel
        // The holder keeps no view references, so onBindViewHolder calls findViewById on each
        // bind.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Any position that is not a ChannelItem is bound as the header: only its settings button
        // is wired, and the return skips all the row code below.
        val item = items[position] as? ChannelItem ?: run {
            view.findViewById<View>(R.id.button_settings).setOnClickListener { onSettings() }
            return
        }
        view.findViewById<TextView>(R.id.text_view_tournament_name).text = item.name
        view.findViewById<TextView>(R.id.text_view_tournament_status).text =
            item.status?.let { findTournamentStatus(it) }?.let { view.context.getString(it.detailNameRes) }
        Glide.with(view).load(item.coverPhoto).into(view.findViewById<ImageView>(R.id.image_view_tournament_cover))
        view.findViewById<TextView>(R.id.button_tournament_action).apply {
            text = item.actionText
            // The button is hidden when actionText is null or empty, but its click listener is set
            // either way.
            visibility = if (item.actionText.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { onAction(item.code) }
        }
        view.findViewById<View>(R.id.button_share_tournament).setOnClickListener { onShare(item.name) }
        // Rows are recycled, so every listener is set again on each bind to capture the current
        // item.
        view.setOnClickListener { onChannel(item.code) }
    }

    private companion object {
        const val HEADER = 0
        const val CHANNEL = 1
    }
}
