package login

/** What a login asked for from a screen carries: where to return to after it (none: stay). */
data class LoginParams(val returnTo: String? = null)
