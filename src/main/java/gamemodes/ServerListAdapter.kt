package gamemodes

import adapters.TextRowsAdapter
import items.ServerItem

/** A game's servers, each selected or not; a tap reports the row to toggle. */
class ServerListAdapter(private val onClick: (ServerItem) -> Unit) : TextRowsAdapter<ServerItem>() {
    val items: List<ServerItem> get() = rows()

    override fun label(item: ServerItem) = (if (item.isSelected) "✓ " else "") + item.name

    override fun onPicked(item: ServerItem) = onClick(item)
}
