package toolbar

import android.view.Menu
import com.ralralor.core.presentation.extensions.findBadgeMenuItem
import com.ralralor.core.presentation.view.menuitem.BadgeMenuItem

/** The menu's badge item (the profile's options). */
fun Menu.findBadgeItem(): BadgeMenuItem? = findBadgeMenuItem()
