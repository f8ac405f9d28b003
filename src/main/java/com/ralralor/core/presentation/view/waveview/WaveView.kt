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
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Draw each bar from the list
        for (bar in bars) {
            canvas.drawRoundRect(bar, cornerRadius, cornerRadius, paint)
        }
    }
}
