package routing

/** The login modal, shown over the current screen to a signed-out user. */
class LoginRoute
