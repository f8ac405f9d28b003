package badges

import kotlinx.coroutines.flow.MutableStateFlow

/** Counts the screens' menu badges show: the items in the cart. */
object BadgeWrapper {
    val shoppingBadgeCount = MutableStateFlow(0)
}
