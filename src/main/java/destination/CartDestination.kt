package destination

/** The cart screen, opened on [tab]. */
data class CartDestination(val tab: String)
