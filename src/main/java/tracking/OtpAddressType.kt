package tracking

/** The screen names the analytics events carry. */
@Suppress("EnumEntryName")
enum class OtpAddressType { onboarding, guest_bottom_sheet, checkout_login, settings, blocked_user_list }
