package am

/** The one-fragment screen, as the tournament page's activity names it. */
typealias SingleFragmentActivity = base.SingleFragmentActivity
