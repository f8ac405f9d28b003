/*
 * Wraps ItemTouchHelper's simple callback with swappable handlers: swiping is allowed left and
 * right only, and dragging never. Before a swipe starts, each gesture asks whether swiping is on
 * and whether the row refuses. A finished swipe goes to the remove or the action handler by
 * direction, and drawing goes through an optional hook before the default.
 */
package swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Swipes of a list's rows: to the left removes, to the right acts (moves or adds); each row may refuse swiping. */
class SwipeCallback : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
    private var enabled = true
    /**
     * The defaults let every row swipe and make swipes do nothing until handlers are set.
     */
    private var disabledCheck: (RecyclerView.ViewHolder) -> Boolean = { false }
    private var onRemove: (RecyclerView.ViewHolder) -> Unit = {}
    private var onAction: (RecyclerView.ViewHolder) -> Unit = {}
    private var onChildDraw: ((Canvas, RecyclerView, RecyclerView.ViewHolder, Float, Float, Int, Boolean) -> Unit)? = null

    fun setSwipeEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setSwipeDisabledCheck(check: (RecyclerView.ViewHolder) -> Boolean) {
        disabledCheck = check
    }

    fun setOnSwipeRemove(handler: (RecyclerView.ViewHolder) -> Unit) {
        onRemove = handler
    }

    fun setOnSwipeAction(handler: (RecyclerView.ViewHolder) -> Unit) {
        onAction = handler
    }

    fun setOnChildDraw(draw: (Canvas, RecyclerView, RecyclerView.ViewHolder, Float, Float, Int, Boolean) -> Unit) {
        onChildDraw = draw
    }

    /**
     * Returning 0 stops the row from being swiped at all; otherwise the LEFT and RIGHT flags from
     * the constructor apply.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        if (!enabled || disabledCheck(viewHolder)) 0 else super.getSwipeDirs(recyclerView, viewHolder)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    /**
     * Any direction other than LEFT, here only RIGHT, goes to the action handler.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) =
        if (direction == ItemTouchHelper.LEFT) onRemove(viewHolder) else onAction(viewHolder)

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // The hook draws first, and then the default moves the row by dX.
        onChildDraw?.invoke(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
