package navigation

/** What the toolbar's navigation button does on a screen. */
enum class NavigationMode { NONE, BACK, ROOT }
