package hn

import args.ActionArgs

/** A login asked for by a guest on a screen (the login entry opens). */
class LoginPrompt : ActionArgs()
