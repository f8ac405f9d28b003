package decoration

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/** A divider of [orientation] (0 horizontal, 1 vertical) drawn with [drawableRes]. */
class ItemDividerDecoration(context: Context, orientation: Int, drawableRes: Int) : DividerItemDecoration(context, orientation) {
    init {
        ContextCompat.getDrawable(context, drawableRes)?.let(::setDrawable)
    }
}
