/*
 * Shows the platforms as a horizontal row of tabs and keeps one selected position. Binding marks
 * the tab at that position, and a tap moves the selection, then calls the click listener with the
 * platform and its current position. submitList and setOnPlatformSelected are other names for
 * setItems and setOnPlatformClickListener.
 */
package platform

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.account.Platforms
import com.ralralor.mec.R

/** The platform tabs above the pages of games; a tap selects one and reports it with its position. */
class PlatformListAdapter : RecyclerView.Adapter<PlatformListAdapter.Holder>() {
    private var items: List<Platforms> = emptyList()
    /**
     * A position rather than a platform, so it stays unchanged when setItems swaps the list.
     */
    private var selected = 0
    private var onPlatformClick: ((Platforms, Int) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setItems(platforms: MutableList<Platforms>) {
        items = platforms
        notifyDataSetChanged()
    }

    fun submitList(platforms: MutableList<Platforms>) = setItems(platforms)

    fun setOnPlatformClickListener(listener: (Platforms, Int) -> Unit) {
        onPlatformClick = listener
    }

    fun setOnPlatformSelected(listener: (Platforms, Int) -> Unit) = setOnPlatformClickListener(listener)

    /** Marks the tab of [position] as the current one. */
    fun select(position: Int) {
        selected = position
        // Rebinds every row, so the old tab loses its selected state as the new one gains it.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Attaching the adapter sets a horizontal LinearLayoutManager on the list, replacing
        // whatever layout manager it had.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_platform_tab, parent, false) as TextView)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val platform = items[position]
        val context = holder.text.context
        // The tab's text comes from a string resource named platform_<name> when one exists;
        // otherwise getIdentifier returns 0 and the raw name is shown.
        val name = context.resources.getIdentifier("platform_" + platform.platformName, "string", context.packageName)
        holder.text.text = if (name != 0) context.getString(name) else platform.platformName
        holder.text.isSelected = position == selected
        holder.text.setOnClickListener {
            // The position is read at tap time rather than captured at bind, because rows can move
            // after they were bound.
            val tab = holder.bindingAdapterPosition
            select(tab)
            onPlatformClick?.invoke(platform, tab)
        }
    }
}
