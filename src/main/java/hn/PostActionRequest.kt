package hn

import args.ActionArgs

/** A login asked for to act on a post (its action sheet). */
class PostActionRequest : ActionArgs()
