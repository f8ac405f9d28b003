package tracking

/** Where in the shop a product was added to the cart; the backend gets [value]. */
enum class ShopSource(val value: String) {
    SHOP_HOME("shop_home"),
    CART_RECOMMENDATION("cart_recommendation"),
    WISHLIST("wishlist"),
    PDP_RELATED_PRODUCTS("pdp_related_products"),
    PRODUCT_DETAIL("product_detail")
}
