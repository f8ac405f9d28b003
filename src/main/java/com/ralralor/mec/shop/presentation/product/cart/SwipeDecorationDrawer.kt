package com.ralralor.mec.shop.presentation.product.cart

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.presentation.extensions.getColorCompat
import res.ColorResources
import res.DrawableResources
import sq.a_2

/**
 * Function object for swipe decoration; invoke passes all seven arguments unchanged to drawSwipe.
 */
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
        val decoration = a_2.a_3(
            canvas,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
        // Both colours are resolved from the RecyclerView's context on every draw rather than
        // cached.
        val primary = recyclerView.context.getColorCompat(ColorResources.primary)
        val secondary = recyclerView.context.getColorCompat(ColorResources.secondary)
        decoration
            .d(primary)
            .c(DrawableResources.ic_swipe_primary)
            .b(secondary)
            .a(DrawableResources.ic_swipe_secondary)
            .e()
            .a()
    }
}
