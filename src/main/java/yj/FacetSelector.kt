package yj

/** The facets checked on a filter page: each toggle is told ([onItemToggled]), then the whole selection ([onItemsChanged]). */
class FacetSelector<T> {
    // a list, not a set: facets are equal by their ids, while their hash codes take in more
    private val selected = mutableListOf<T>()
    private var itemsChanged: ((List<T>) -> Unit)? = null
    private var itemToggled: ((T, Boolean) -> Unit)? = null

    fun onItemsChanged(listener: (List<T>) -> Unit) {
        itemsChanged = listener
    }

    fun onItemToggled(listener: (T, Boolean) -> Unit) {
        itemToggled = listener
    }

    fun setOnListChanged(listener: (List<T>) -> Unit) = onItemsChanged(listener)

    fun setOnCheckChanged(listener: (T, Boolean) -> Unit) = onItemToggled(listener)

    fun isSelected(item: T) = item in selected

    /** The user checked or unchecked [item]. */
    fun toggle(item: T, checked: Boolean) {
        if (if (checked) item !in selected && selected.add(item) else selected.remove(item)) {
            itemToggled?.invoke(item, checked)
            itemsChanged?.invoke(selected.toList())
        }
    }

    /** Shows [items] checked or not, as the filter says, without telling the listeners. */
    fun set(items: List<T>, checked: Boolean) {
        if (checked) items.filterNot { it in selected }.forEach { selected.add(it) } else selected.removeAll { it in items }
    }

    /** Nothing is checked any more. */
    fun clear() {
        selected.clear()
        itemsChanged?.invoke(emptyList())
    }

    fun clearSelection() = clear()
}
