/*
 * A ViewPager whose height follows the measured height of the child at the current item index,
 * within the limits of the parent's height spec.
 */
package com.ralralor.core.presentation.view.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class DynamicHeightViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The child is measured with the pager's own specs, so its measured height is ready for
        // resolveHeight.
        val view = getChildAt(currentItem)
        view?.measure(widthMeasureSpec, heightMeasureSpec)

        val height = resolveHeight(heightMeasureSpec, view)
        setMeasuredDimension(measuredWidth, height)
    }

    // Sizes the pager to the current page unless the height is fixed by the parent.
    private fun resolveHeight(heightMeasureSpec: Int, view: View?): Int {
        val measureMode = MeasureSpec.getMode(heightMeasureSpec)
        var measureSize = MeasureSpec.getSize(heightMeasureSpec)

        if (measureMode == MeasureSpec.EXACTLY) {
            return measureSize
        }
        // Worked numbers: AT_MOST 500 with a 300 child gives 300, and with a 700 child gives 500.
        // UNSPECIFIED gives the child's height, and no child gives 0.
        val childHeight = if (view != null) view.measuredHeight else 0
        if (measureMode == MeasureSpec.AT_MOST) {
            measureSize = childHeight.coerceAtMost(measureSize)
        } else {
            measureSize = childHeight
        }
        return measureSize
    }

}
