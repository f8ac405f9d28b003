package selection

/** Keeps which items are selected and tells the listener when a selection changes. */
class ChannelSelector<T>(private val mode: SelectionMode) {
    private val selected = linkedSetOf<T>()
    private var listener: ((old: T?, new: T) -> Unit)? = null

    fun setOnSelectionChanged(listener: (old: T?, new: T) -> Unit) {
        this.listener = listener
    }

    fun isSelected(item: T) = item in selected

    /** Selects [item] (in single mode in place of the one selected); selecting it again changes nothing. */
    fun select(item: T) {
        if (item in selected) return
        val old = selected.lastOrNull()
        if (mode == SelectionMode.SINGLE_SELECTION) selected.clear()
        selected.add(item)
        listener?.invoke(old, item)
    }

    /** The other name the filter pages use for [setOnSelectionChanged]. */
    fun setOnSelectionChangedListener(listener: (old: T?, new: T) -> Unit) = setOnSelectionChanged(listener)

    /** Nothing is selected any more. */
    fun clearSelection() = selected.clear()
}
