package auth

/** Where a login's credentials come from. */
object LoginSource {
    /** The sign-in services whose token the backend exchanges for a session. */
    @Suppress("EnumEntryName")
    enum class Provider { facebook, google }
}
