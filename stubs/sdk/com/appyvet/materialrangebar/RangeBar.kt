// Stand-in for MaterialRangeBar (com.appyvet.materialrangebar, not on Maven Central): a two-thumb range bar over
// the ticks tickStart..tickEnd (step 1). A drag moves the nearer thumb; each change of the pins is reported to the
// listener with their indices and values. Only the members the playmate filter calls.
package com.appyvet.materialrangebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

class RangeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** onTouchStarted: a drag starts; onTouchEnded: it ends; onRangeChangeListener: the pins moved. */
    interface OnRangeBarChangeListener {
        fun onTouchStarted(rangeBar: RangeBar)
        fun onTouchEnded(rangeBar: RangeBar)
        fun onRangeChangeListener(rangeBar: RangeBar, leftPinIndex: Int, rightPinIndex: Int, leftPinValue: String, rightPinValue: String)
    }

    private val tickStart = 0f
    private var tickEnd = 100f
    private var labels: Array<String>? = null
    private var listener: OnRangeBarChangeListener? = null
    var leftIndex = 0
        private set
    var rightIndex = tickCount() - 1
        private set
    private var dragging: Boolean? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 6f }

    private fun tickCount() = (tickEnd - tickStart).roundToInt() + 1

    fun setTickEnd(end: Float) {
        tickEnd = end
        setPins(leftIndex, rightIndex)
    }

    fun setTickBottomLabels(labels: Array<String>?) {
        this.labels = labels
        invalidate()
    }

    fun setOnRangeBarChangeListener(listener: OnRangeBarChangeListener) {
        this.listener = listener
    }

    /**
     * Values outside the ticks are clamped here, and the left pin is kept at or below the right
     * one; MaterialRangeBar instead throws IllegalArgumentException for pin values out of range.
     */
    fun setRangePinsByValue(left: Float, right: Float) = setPins((left - tickStart).roundToInt(), (right - tickStart).roundToInt())

    private fun setPins(left: Int, right: Int) {
        val last = tickCount() - 1
        rightIndex = right.coerceIn(0, last)
        leftIndex = left.coerceIn(0, rightIndex)
        invalidate()
        listener?.onRangeChangeListener(this, leftIndex, rightIndex, value(leftIndex), value(rightIndex))
    }

    private fun value(index: Int) = (tickStart + index).roundToInt().toString()

    private fun x(index: Int) = paddingLeft + (width - paddingLeft - paddingRight) * index / (tickCount() - 1).coerceAtLeast(1).toFloat()

    private fun index(x: Float) = ((x - paddingLeft) / (width - paddingLeft - paddingRight).coerceAtLeast(1) * (tickCount() - 1)).roundToInt()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = abs(event.x - x(leftIndex)) <= abs(event.x - x(rightIndex)) && !(leftIndex == rightIndex && event.x > x(rightIndex))
                listener?.onTouchStarted(this)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val at = index(event.x)
                if (dragging == true) setPins(at.coerceAtMost(rightIndex), rightIndex) else if (dragging == false) setPins(leftIndex, at.coerceAtLeast(leftIndex))
                if (event.action == MotionEvent.ACTION_UP) { dragging = null; listener?.onTouchEnded(this) }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        paint.color = Color.LTGRAY
        canvas.drawLine(x(0), y, x(tickCount() - 1), y, paint)
        paint.color = Color.rgb(255, 120, 0)
        canvas.drawLine(x(leftIndex), y, x(rightIndex), y, paint)
        canvas.drawCircle(x(leftIndex), y, 14f, paint)
        canvas.drawCircle(x(rightIndex), y, 14f, paint)
    }
}
