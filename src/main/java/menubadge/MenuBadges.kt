package menubadge

import android.view.Menu
import com.ralralor.core.presentation.view.menuitem.BadgeMenuItem
import com.ralralor.mec.R

/** The badge items of the product page's menu (product_detail), found by their item ids. */
fun Menu.getCartMenuItem(): BadgeMenuItem? = findItem(R.id.action_cart)?.actionView as? BadgeMenuItem

fun Menu.getWishlistMenuItem(): BadgeMenuItem? = findItem(R.id.action_wishlist)?.actionView as? BadgeMenuItem

fun Menu.getProductMenuItem(): BadgeMenuItem? = findItem(R.id.action_share)?.actionView as? BadgeMenuItem

/** What a tap on the badge item does. */
fun BadgeMenuItem.setOnItemClickListener(listener: () -> Unit) {
    onItemClickListener = listener
}
