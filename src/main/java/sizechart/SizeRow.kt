package sizechart

/** A row of the clothing size chart: the header, then one row a size. */
sealed interface SizeRow {
    val cells: List<String>
}

class SizeHeaderRow : SizeRow {
    override val cells = listOf("Size", "Chest", "Waist")
}

class SizeDataRow(size: String, chest: String, waist: String) : SizeRow {
    override val cells = listOf(size, chest, waist)
}
