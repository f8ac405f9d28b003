package tracking

/** The ways to log in, as the analytics events name them. */
@Suppress("EnumEntryName")
enum class SocialProvider { email, facebook, google, twitter, steam }
