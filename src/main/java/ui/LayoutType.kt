package ui

/** Where a screen sits: a ROOT screen starts a flow of its own (no up button), a CHILD one goes back to its opener. */
enum class LayoutType { ROOT, CHILD }
