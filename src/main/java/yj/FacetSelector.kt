package yj

/** Whether one item or several may be checked at once. */
enum class SelectionMode { SINGLE_SELECTION, MULTIPLE_SELECTION }

/** The facets checked on a filter page: each toggle is told ([onItemToggled]), then the whole selection ([onItemsChanged]). */
class FacetSelector<T>(private val mode: SelectionMode = SelectionMode.MULTIPLE_SELECTION) {
    // a list, not a set: facets are equal by their ids, while their hash codes take in more
    private val selected = mutableListOf<T>()
    private var itemsChanged: ((List<T>) -> Unit)? = null
    private var itemToggled: ((T, Boolean) -> Unit)? = null
    private var selectionChanging: ((Boolean, T) -> Unit)? = null

    fun onItemsChanged(listener: (List<T>) -> Unit) {
        itemsChanged = listener
    }

    fun onItemToggled(listener: (T, Boolean) -> Unit) {
        itemToggled = listener
    }

    fun setOnListChanged(listener: (List<T>) -> Unit) = onItemsChanged(listener)

    fun setOnCheckChanged(listener: (T, Boolean) -> Unit) = onItemToggled(listener)

    /** Told (checked, item) of each toggle before the selection changes, so [isSelected] still gives the item's old state. */
    fun setOnSelectionChangedListener(listener: (Boolean, T) -> Unit) {
        selectionChanging = listener
    }

    fun isSelected(item: T) = item in selected

    /** The user checked or unchecked [item]; with a single selection, checking one unchecks the others. */
    fun toggle(item: T, checked: Boolean) {
        if (checked == item in selected) return
        selectionChanging?.invoke(checked, item)
        if (checked && mode == SelectionMode.SINGLE_SELECTION) selected.clear()
        if (if (checked) selected.add(item) else selected.remove(item)) {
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
