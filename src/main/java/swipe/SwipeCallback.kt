package swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Rows swiped left are removed ([setOnSwipeRemove]), swiped right acted on ([setOnSwipeAction]); the row's background is drawn by [setOnChildDraw]. */
class SwipeCallback : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    private var onRemove: (RecyclerView.ViewHolder) -> Unit = {}
    private var onAction: (RecyclerView.ViewHolder) -> Unit = {}
    private var onDraw: ((Canvas, RecyclerView, RecyclerView.ViewHolder, Float, Float, Int, Boolean) -> Unit)? = null
    private var enabled = true

    fun setOnSwipeRemove(handler: (RecyclerView.ViewHolder) -> Unit) {
        onRemove = handler
    }

    fun setOnSwipeAction(handler: (RecyclerView.ViewHolder) -> Unit) {
        onAction = handler
    }

    fun setOnChildDraw(draw: (Canvas, RecyclerView, RecyclerView.ViewHolder, Float, Float, Int, Boolean) -> Unit) {
        onDraw = draw
    }

    fun setSwipeEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isItemViewSwipeEnabled() = enabled

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) =
        if (direction == ItemTouchHelper.LEFT) onRemove(viewHolder) else onAction(viewHolder)

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        onDraw?.invoke(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
