package adapters

import model.GameModeItem
import ranks.RankItem
import servers.ServerItem

/** A game's servers (or game modes) to pick one of; a tap reports the row. */
class ServersAdapter(private val onClick: (ServerItem?) -> Unit) : TextRowsAdapter<ServerItem>() {
    fun submitList(list: List<ServerItem>?) = setItems(list.orEmpty())

    override fun label(item: ServerItem) = item.name

    override fun onPicked(item: ServerItem) = onClick(item)
}

/** A game's modes, each checked or not; a tap reports the row to toggle. */
class ModesAdapter(private val onClick: (GameModeItem) -> Unit) : TextRowsAdapter<GameModeItem>() {
    fun getAll() = rows()

    fun set(list: List<GameModeItem>) = setItems(list)

    fun notifyItemChanged(item: GameModeItem) = updateItem(item)

    override fun label(item: GameModeItem) = (if (item.isChecked) "✓ " else "") + item.name

    override fun onPicked(item: GameModeItem) = onClick(item)
}

/** A game's ranks, the one picked checked; a tap reports the row. */
class RankAdapter(private val onClick: (RankItem) -> Unit) : TextRowsAdapter<RankItem>() {
    fun getItems() = rows()

    fun submitItems(list: List<RankItem>) = setItems(list)

    override fun label(item: RankItem) = (if (item.isChecked) "✓ " else "") + item.name

    override fun onPicked(item: RankItem) = onClick(item)
}

/** A game's modes to check several of; each tap toggles the row and reports the ids of the modes checked. */
class ModesBottomSheetAdapter(private val onChosen: (List<String>) -> Unit) : TextRowsAdapter<ServerItem>() {
    private val checked = mutableSetOf<ServerItem>()

    fun set(list: List<ServerItem>?) = setItems(list.orEmpty())

    override fun label(item: ServerItem) = (if (item in checked) "✓ " else "") + item.name

    override fun onPicked(item: ServerItem) {
        if (!checked.remove(item)) checked += item
        updateItem(item)
        onChosen(rows().filter { it in checked }.mapNotNull { it.id })
    }
}
