package adapters

import sizechart.SizeRow

/** The size chart's rows, their cells side by side. */
class SizeAdapter : TextRowsAdapter<SizeRow>() {
    fun submitList(rows: List<SizeRow>) = setItems(rows)

    override fun label(item: SizeRow) = item.cells.joinToString("   ")

    override fun onPicked(item: SizeRow) = Unit
}
