package screen

/** Where a screen stands: a dashboard tab (ROOT) or a screen opened from one. */
enum class ScreenType { ROOT, CHILD }
