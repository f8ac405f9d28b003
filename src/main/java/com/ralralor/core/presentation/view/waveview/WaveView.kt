package com.ralralor.core.presentation.view.waveview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.ralralor.mec.R.color as Colors

class WaveView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    val amplitudes = ArrayList<Float>()
    private var paint = Paint()
    private val bars = ArrayList<RectF>()
    private val screenWidth: Float
    private val cornerRadius= 6f
    private val barGap= 9f
    private val barWidth= 6
    private val barCount: Int

    init {
        // Throws if the view is built with a null context, even though the parameter type allows
        // null.
        paint.color =
            ContextCompat.getColor(context!!, Colors.wave_bar)
        screenWidth = resources.displayMetrics.widthPixels.toFloat()
        // Bar count comes from the full screen width, not the view's width. For example, 1080 px /
        // (9 + 6) gives 72 bars.
        barCount = (screenWidth / (barGap + barWidth)).toInt()
    }
    /** A sample added as the newest bar at the right, as tall as its share of the loudest sample; the oldest falls off. */
    fun addAmplitude(amplitude: Float) {
        amplitudes.add(amplitude)
        if (amplitudes.size > barCount) amplitudes.removeAt(0)
        val loudest = amplitudes.maxOrNull()?.takeIf { it > 0f } ?: 1f
        bars.clear()
        amplitudes.forEachIndexed { i, a ->
            val left = screenWidth - (amplitudes.size - i) * (barGap + barWidth)
            val half = maxOf(1f, a / loudest * height / 2f)
            bars.add(RectF(left, height / 2f - half, left + barWidth, height / 2f + half))
        }
        invalidate()
    }

    /** The player's name: a slice of the clip drawn as the newest bar. */
    fun setWaveValue(value: Float) = addAmplitude(value)

    fun clear() {
        amplitudes.clear()
        bars.clear()
        invalidate()
    }

    fun reset() = clear()

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Draw each bar from the list
        for (bar in bars) {
            canvas.drawRoundRect(bar, cornerRadius, cornerRadius, paint)
        }
    }
}
