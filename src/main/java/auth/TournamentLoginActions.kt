package auth

import args.ActionArgs

/** A follow of the tournament page waits for the login. */
class FollowLoginAction : ActionArgs()

/** The follow offered by the tournament sheet waits for the login. */
class PopupLoginAction : ActionArgs()
