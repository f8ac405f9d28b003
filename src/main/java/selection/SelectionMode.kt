package selection

/** How many items a selector keeps selected. */
enum class SelectionMode { SINGLE_SELECTION, MULTIPLE_SELECTION }
