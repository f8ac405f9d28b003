package analytics

/** The product lists the analytics tell apart. */
enum class AnalyticsListName { wishlist }

/** Where products were added to the cart from; the backend gets [key]. */
enum class CartSource(val key: String) {
    WISHLIST("wishlist"),
    PDP_RELATED_PRODUCTS("pdp_related_products")
}
