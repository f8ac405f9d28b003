package analytics

/** How a product was acted on, as the analytics events name it. */
@Suppress("EnumEntryName")
enum class AnalyticsAction { wishlist_edit, wishlist_swipe }
