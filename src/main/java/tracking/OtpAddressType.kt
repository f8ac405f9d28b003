package tracking

/** The screen names the analytics events carry. */
@Suppress("EnumEntryName")
enum class OtpAddressType { onboarding }
