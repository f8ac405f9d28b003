/*
 * Converts a dp gap to pixels once and sets it as the bottom offset of every row except the last.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [verticalSpace] dp under each row but the last. */
class SpacingDecoration(context: Context, verticalSpace: Int) : RecyclerView.ItemDecoration() {
    private val space = (verticalSpace * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 4 items, positions 0 to 2 get the gap and 3 does not; with no adapter the count is
        // 0, so none do.
        if (parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1) outRect.bottom = space
    }
}
