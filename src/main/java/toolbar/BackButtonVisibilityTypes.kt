package toolbar

/** What the checkout's toolbar offers on its left: a back arrow, a close cross, or nothing. */
enum class BackButtonVisibilityTypes { BACK, CLOSE, NONE }
