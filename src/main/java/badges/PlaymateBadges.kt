package badges

import android.view.Menu
import com.ralralor.core.presentation.view.menuitem.BadgeMenuItem
import com.ralralor.mec.R

/** The Playmate menu's requests button, with the count of incoming requests. */
fun Menu.requestsBadge(): BadgeMenuItem? = findItem(R.id.requests)?.actionView as? BadgeMenuItem

fun BadgeMenuItem.setOnItemClickListener(listener: () -> Unit) {
    onItemClickListener = listener
}

fun BadgeMenuItem.setBadgeCount(count: Int, highlightBadge: Boolean) = setItemQuantity(count, highlightBadge)
