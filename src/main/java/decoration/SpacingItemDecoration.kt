/*
 * Gives each item an inset of half the spacing on every side, so neighbours sit a full spacing
 * apart and the outer edge gets half.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Equal space around the items of a list. */
class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    private var spacing = 0

    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Integer halving: a spacing of 9 gives 4 per side; the default 0 adds nothing.
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2)
    }
}
