package tabs

/** A dashboard tab, by its tab id ("0" the shop). */
data class TabDestination(val tabId: String)
