package tracking

/** The screen names the analytics events carry. */
@Suppress("EnumEntryName")
enum class OtpAddressType {
    onboarding, guest_bottom_sheet, checkout_login, settings,
    cart, wishlist, wallet, my_orders, support, profile,
    register, photo_upload, complete_register,
    shop, cart_recommendations, shop_search,
    blocked_user_list,
    product_list, product_filter, category_selection,
    address, shipping_address, billing_address, payment, order_summary,
}

/** How a chat was started, for the analytics of a new channel. */
enum class GamePlatform(val value: String) { dm("dm"), connected_games("connected_games") }

/** From where a game's statistics are opened. */
enum class ScreenSource(val key: String) { connected_games("connected_games") }
