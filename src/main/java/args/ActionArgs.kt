package args

/** What a login opened from a screen leads back to; none given, the login entry opens. */
open class ActionArgs
