package tracking

/** What was tapped on a shop page, as the banner-click event names it. */
@Suppress("EnumEntryName")
enum class ShopEventKey {
    shop_rich_text, shop_slider, shop_banner, shop_filter, category_view_all, shop_catalog_add_to_cart, shop_catalog_item,
    shop_category_item, shop_card_item
}

/** The kind of list a product was shown in. */
@Suppress("EnumEntryName")
enum class ListType { list }
