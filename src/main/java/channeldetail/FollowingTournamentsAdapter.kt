/*
 * Lists tournaments by name and marks as selected the row whose code equals the current code. A
 * tap passes that tournament's code and name to onSelected. setChannels and updateChannels both
 * replace the whole list and redraw every row.
 */
package channeldetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.esport.TournamentChannel
import com.ralralor.mec.esport.R

/** The strip of tournaments on a tournament's page (those followed, or all for a guest); the one shown is marked, a tap opens another. */
class FollowingTournamentsAdapter(private val onSelected: (String?, String?) -> Unit) :
    RecyclerView.Adapter<FollowingTournamentsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.text_view_tournament_name)
    }

    private var channels: List<TournamentChannel> = emptyList()
    private var currentCode: String? = null

    fun setChannels(channels: List<TournamentChannel>, currentCode: String?) {
        this.channels = channels
        this.currentCode = currentCode
        // Every row is redrawn, since the selected row can change even when the list does not.
        notifyDataSetChanged()
    }

    fun updateChannels(channels: List<TournamentChannel>, currentCode: String?) = setChannels(channels, currentCode)

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_following_tournament, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val channel = channels[position]
        holder.name.text = channel.name
        // When currentCode is null, any tournament whose code is also null is marked as selected.
        holder.itemView.isSelected = channel.code == currentCode
        // The callback gets the tournament bound to this row, not one looked up by position when
        // the tap happens.
        holder.itemView.setOnClickListener { onSelected(channel.code, channel.name) }
    }
}
