/*
 * Paints the background behind a RecyclerView row while it is being swiped, using
 * RecyclerViewSwipeDecorator. It takes the same argument list as
 * ItemTouchHelper.Callback.onChildDraw and passes it straight to the decorator builder.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.presentation.extensions.colorFrom as getColorCompat
import com.ralralor.mec.R.color as ColorResources
import com.ralralor.mec.R.drawable as DrawableResources
import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator

internal object SwipeDecorationDrawer : (Canvas, RecyclerView, RecyclerView.ViewHolder, Float, Float, Int, Boolean) -> Unit {
    override fun invoke(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        drawSwipe(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    private fun drawSwipe(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // The builder needs the swipe offsets and action state so it can tell which direction is
        // being swiped and how far.
        val decoration = RecyclerViewSwipeDecorator.Builder(
            canvas,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
        // Colors are resolved from the RecyclerView's context on every draw call.
        val primary = recyclerView.context.getColorCompat(ColorResources.primary)
        val secondary = recyclerView.context.getColorCompat(ColorResources.secondary)
        // Left swipes get the primary color and icon, right swipes the secondary ones; decorate()
        // then draws onto the given canvas.
        decoration
            .addSwipeLeftBackgroundColor(primary)
            .addSwipeLeftActionIcon(DrawableResources.ic_swipe_primary)
            .addSwipeRightBackgroundColor(secondary)
            .addSwipeRightActionIcon(DrawableResources.ic_swipe_secondary)
            .create()
            .decorate()
    }
}
