/*
 * Replaces the default divider drawable with a 1×1 solid-colour shape, whose size makes the line
 * one pixel thick.
 */
package decorations

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/** A one-pixel line of [dividerColor] between a list's rows. */
class ListDividerDecoration(context: Context, orientation: Int, dividerColor: Int) : DividerItemDecoration(context, orientation) {
    init {
        setDrawable(GradientDrawable().apply {
            // dividerColor must be a colour resource id, resolved through the context; a raw
            // colour int would fail the lookup.
            setColor(ContextCompat.getColor(context, dividerColor))
            setSize(1, 1)
        })
    }
}
