package navigation

/** Where a screen that waits for a login leads once it is done (a Feature's route). */
data class NavigationTarget(val route: String)
