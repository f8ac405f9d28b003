package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.playmate.PlaymatesResponse.PlaymateStatistics.IngameStatistics.MostPlayedChampion
import com.ralralor.core.domain.model.playmate.PlaymatesResponse.PlaymateStatistics.IngameStatistics.PreferredPosition

/** A row of the game statistics' lists: one line of text. */
class StatRowHolder(parent: ViewGroup) : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(16, 8, 16, 8) }) {
    fun bind(text: String) { (itemView as TextView).text = text }
}

private fun <T : Any> sameItem() = object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

/** A League player's preferred roles: each role with how often it is played and won. */
class PreferredRolesAdapter : ListAdapter<PreferredPosition, StatRowHolder>(sameItem()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StatRowHolder(parent)
    override fun onBindViewHolder(holder: StatRowHolder, position: Int) = getItem(position).let {
        holder.bind("${it.name} ${(it.value.playedRatio * 100).toInt()}% / ${(it.value.winRatio * 100).toInt()}%")
    }
}

/** A League player's most played champions: each with wins, losses and KDA. */
class ChampionsAdapter : ListAdapter<MostPlayedChampion, StatRowHolder>(sameItem()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StatRowHolder(parent)
    override fun onBindViewHolder(holder: StatRowHolder, position: Int) = getItem(position).let {
        holder.bind("${it.name} ${it.value.wins}W ${it.value.losses}L ${it.value.kda}")
    }
}
