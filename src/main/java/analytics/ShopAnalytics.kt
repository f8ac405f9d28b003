package analytics

/** The product lists the analytics tell apart. */
enum class AnalyticsListName { wishlist }

/** Where products were added to the cart from; the backend gets [key]. */
enum class CartSource(val key: String) {
    WISHLIST("wishlist"),
    PDP_RELATED_PRODUCTS("pdp_related_products"),
    SHOP_HOME("shop_home"),
    @Suppress("EnumEntryName") pc_builder_customization("pc_builder_customization"),
    @Suppress("EnumEntryName") pc_builder_landing("pc_builder_landing")
}

/** What was tapped on a shop page. */
@Suppress("EnumEntryName")
enum class ShopClickAction { shop_filter, shop_catalog_item, shop_catalog_add_to_cart }
