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
}
