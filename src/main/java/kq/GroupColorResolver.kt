package kq

import android.content.Context
import androidx.core.content.ContextCompat
import com.ralralor.mec.R
import java.lang.ref.WeakReference

/** The colour of a badge group (shop, social, games); another group, or no context left, gets the plain badge colour. */
class GroupColorResolver(private val context: WeakReference<Context>) {

    fun colorFor(groupName: String?): Int {
        val res = when (groupName?.lowercase()) {
            "shop" -> R.color.badge_group_shop
            "social" -> R.color.badge_group_social
            "games" -> R.color.badge_group_games
            else -> R.color.badge_group_other
        }
        return context.get()?.let { ContextCompat.getColor(it, res) } ?: 0
    }
}
