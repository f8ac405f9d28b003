package tracking

/** The screen names the analytics events carry. */
@Suppress("EnumEntryName")
enum class OtpAddressType { onboarding, guest_bottom_sheet, checkout_login, settings, shop, cart, cart_recommendations, shop_search, wishlist }
