package menus

import android.view.Menu
import com.ralralor.core.presentation.extensions.findBadgeMenuItem
import com.ralralor.core.presentation.view.menuitem.BadgeMenuItem

/** The cart's badge in a screen's menu (the count of items in the cart). */
object MenuBadgeUtils {
    fun findCartItemsBadge(menu: Menu): BadgeMenuItem? = menu.findBadgeMenuItem()

    fun findCartCountBadge(menu: Menu): BadgeMenuItem? = menu.findBadgeMenuItem()
}
